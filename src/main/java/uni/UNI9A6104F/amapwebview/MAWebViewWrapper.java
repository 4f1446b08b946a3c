/*
 * Adapts MyWebView to the AMap IAMapWebView interface, which only needs the underlying
 * android.webkit.WebView from getWebView.
 */
package uni.UNI9A6104F.amapwebview;

import android.webkit.WebView;

import com.amap.api.maps.IAMapWebView;

/**
 * Hands MyWebView to AMapWrapper.
 */
public class MAWebViewWrapper implements IAMapWebView {
    private final MyWebView webView;

    public MAWebViewWrapper(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }
}
