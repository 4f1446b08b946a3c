/*
 * Configures a plain android.webkit.WebView the same way from both constructors, so a view
 * inflated from XML and one built in code behave alike; init() runs after the superclass
 * constructor has finished.
 */
package uni.UNI9A6104F.amapwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view the light map is drawn in: scripts on, and pages open inside it, so its history
 * can be walked back.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
