/*
 * Loads a bundled HTML page in a WebView and exposes three SDK bridge objects to its JavaScript
 * under the names ZjJSSdk, ZjJSAdSdk and ZjJSAppSdk. Each bridge is given the activity, the
 * WebView and one shared fixed ZjUser.
 */
package uni.UNI9A6104F.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.js.ZjJSAdSdk;
import com.zj.zjsdk.js.ZjJSAppSdk;
import com.zj.zjsdk.js.ZjJSSdk;

import uni.UNI9A6104F.R;

public class JsSDKActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jssdk);
        WebView webView = findViewById(R.id.webView);
        // The same user object goes to all three bridges, so they all report one identity.
        ZjUser user = new ZjUser("userid_123456", "DemoUser", "https://www.baidu.com/favicon.ico", 1000, "eeff67df-eeef-761a-dfdb-fecb7bf8a35a");
        webView.addJavascriptInterface(new ZjJSSdk().setJSSDKCallBack(JsSDKActivity.this, webView, user), "ZjJSSdk");
        webView.addJavascriptInterface(new ZjJSAdSdk().setJSSDKCallBack(JsSDKActivity.this, webView, user), "ZjJSAdSdk");
        webView.addJavascriptInterface(new ZjJSAppSdk().setJSSDKCallBack(JsSDKActivity.this, webView, user), "ZjJSAppSdk");
        // JavaScript is enabled before loadUrl, so the page's scripts can call the bridges
        // registered above.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/JSSDKDemo.html");
    }


}
