/*
 * Shows a WebView built in code as the whole screen, with JavaScript and DOM storage turned on,
 * and loads the address from the cpu_feed_url string resource.
 */
package uni.UNI9A6104F.cpu;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import uni.UNI9A6104F.R;

/**
 * 百度内容联盟（CPU）资讯页，以网页形式展示
 */
public class CpuAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("内容资讯");
        WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Without a WebViewClient, link clicks would leave the app for an external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getString(R.string.cpu_feed_url));
    }
}
