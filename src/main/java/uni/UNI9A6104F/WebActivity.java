/*
 * Shows the URL passed as the "url" extra in a plain WebView that is built in code and added to
 * the container layout. A JSHook instance is exposed to page scripts under the name "test".
 * Through it the page can copy text to the clipboard, ask for camera and audio permissions, start
 * an app download with a custom dialog, and hand login, share and payment requests to the WeChat
 * SDK. Back steps through the page history before leaving, and onDestroy detaches and destroys the
 * view.
 */
package uni.UNI9A6104F;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import uni.UNI9A6104F.utils.BaseDialog;
import uni.UNI9A6104F.utils.PermissionsUtils;
import uni.UNI9A6104F.utils.WxShareUtils;

public class WebActivity extends AppCompatActivity {

    private WebView mWebView;

    /**
     * Opens the activity from any screen; the url travels as the "url" extra that onCreate reads.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String url = getIntent().getStringExtra("url");

        FrameLayout frameLayout = findViewById(R.id.container);
        mWebView = new WebView(this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 是否支持JavaScript代码计算

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        frameLayout.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.loadUrl(url);


        // Page scripts call the @JavascriptInterface methods of JSHook through the global object
        // named test.
        mWebView.addJavascriptInterface(new JSHook(), "test");

    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            // Loading is stopped and JavaScript turned off before the view is cleared and
            // destroyed, so no page script runs during teardown.
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    class JSHook {


        @SuppressLint("ServiceCast")
        @JavascriptInterface
        public void clipboard(String content) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The text is copied as plain text; "Label" is only the clip's description.
            ClipData clip = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clip);
        }

        /**
         * 获取直播权限
         */
        @JavascriptInterface
        public void livePermissions() {
            // Asks for the three permissions together; the result listener is empty, so nothing
            // happens once the user answers.
            PermissionsUtils.getInstance(WebActivity.this).requestEachCombined(
                    Manifest.permission.CAMERA,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.RECORD_AUDIO
            ).setOnResultListener(() -> {
            }).request();

        }


        /**
         * 下载更新
         */
        @JavascriptInterface
        public void updateApp(String title, String url) {
            // downloadOnly skips any version query and starts from the given download URL. The
            // page's title argument becomes the dialog text, and the builder is kept in the
            // builder field.
            builder = AllenVersionChecker
                    .getInstance()
                    .downloadOnly(createUIData(title, url));
            builder.setCustomVersionDialogListener(createCustomDialogTwo());
            // Downloads again even when a file from an earlier download is already present.
            builder.setForceRedownload(true);
            builder.executeMission(WebActivity.this);
        }


        /**
         * 微信登录
         */
        @JavascriptInterface
        public void weChatLogIn() {
            // Each call creates a new API object and replaces whatever Constants.wx_api held
            // before.
            Constants.wx_api = WXAPIFactory.createWXAPI(WebActivity.this, "YOUR_WX_APP_ID", true);
            Constants.wx_api.registerApp("YOUR_WX_APP_ID");//注册appid

            final SendAuth.Req req = new SendAuth.Req();
            // The scope asks WeChat for the user's profile; the state string is sent back
            // unchanged with the login response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            Constants.wx_api.sendReq(req);
        }

        /**
         * 分享文本到微信
         */
        @JavascriptInterface
        public void wxShareText(String text, int scene) {
            WxShareUtils.shareText(WebActivity.this, text, scene);
        }

        /**
         * 分享web到微信
         */
        @JavascriptInterface
        public void wxShareWeb(String url, String title, String description, int scene) {
            // The scene value is passed through from the page unchanged.
            WxShareUtils.shareWeb(WebActivity.this, url, title, description, null, scene);
        }

        /**
         * 微信支付
         */
        @JavascriptInterface
        public void wxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign, String extData) {
            // Every payment field except packageValue comes from the page. The values must match
            // the ones the server signed, or WeChat rejects the request.
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(WebActivity.this, null);
            iwxapi.registerApp("YOUR_WX_APP_ID"); //注册appid

            PayReq payReq = new PayReq();
            payReq.appId = appId;
            payReq.partnerId = partnerId;
            payReq.prepayId = prepayId;
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = nonceStr;
            payReq.timeStamp = timeStamp;
            payReq.sign = sign;
            payReq.extData = extData;
            iwxapi.sendReq(payReq);
        }

    }

    /**
     * Holds the builder from the latest updateApp call.
     */
    private DownloadBuilder builder;

    /**
     * The dialog heading is fixed; the caller's title argument becomes the body text.
     */
    private UIData createUIData(String title, String url) {
        UIData uiData = UIData.create();
        uiData.setTitle("新版本");
        uiData.setDownloadUrl(url);
        uiData.setContent(title);
        return uiData;
    }

    private CustomVersionDialogListener createCustomDialogTwo() {
        return (context, versionBundle) -> {
            // Shows the body text carried by versionBundle in a custom layout; unlike the privacy
            // dialogs, an outside tap dismisses it.
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            textView.setText(versionBundle.getContent());
            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }


}
