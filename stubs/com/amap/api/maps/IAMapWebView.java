// Stand-in for AMap's WebView light map (not served): the web view the map draws in, as AMapWrapper takes it.
package com.amap.api.maps;

import android.webkit.WebView;

public interface IAMapWebView {
    WebView getWebView();
}
