/*
 * Test screen that builds a LinearLayout in code, fills it with a MyWebView as the whole content,
 * and loads a bundled HTML page.
 */
package uni.UNI9A6104F.amapwebview;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class WebviewTestActivity extends Activity {
    MyWebView webView = null;
    private LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainLayout = new LinearLayout(this);
        webView = new MyWebView(this);
        mainLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        setContentView(mainLayout);
        webView.loadUrl("file:///android_asset/show_chrome_version.html");
    }
}
