// Stand-in for AMap's WebView light map (not served): drives the map's web view and hands out the AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.webkit.WebView;

public class AMapWrapper {
    private final WebView webView;
    private final AMap aMap;

    public AMapWrapper(Context context, IAMapWebView mapWebView) {
        webView = mapWebView.getWebView();
        aMap = new AMap(webView);
    }

    public void onCreate() {
        // The real map renders its tiles through a page; the stand-in shows a blank one.
        webView.loadUrl("about:blank");
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        // The stand-in keeps no state worth restoring.
    }

    public void onDestroy() {
        aMap.hideInfoWindow();
        webView.destroy();
    }

    /** Returns false, so the web view (and the info window over it) handles the touch itself. */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void getMapAsyn(AMap.OnMapReadyListener listener) {
        listener.onMapReady(aMap);
    }
}
