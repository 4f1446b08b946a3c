/*
 * Hosts one DWebView page under a title bar with back and close buttons. onCreate wires the views,
 * then setWebView configures the view and loads the intent's "url" extra, or the bundled asset
 * page when that extra is missing; a "title" extra replaces the default title in the same way. The
 * WebView follows the activity's resume and pause calls and is torn down in onDestroy. Both the
 * system back key and the back button step back through the page history before finishing.
 */
package uni.UNI9A6104F;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.smtt.sdk.WebSettings;

import uni.UNI9A6104F.dsbridge.DWebView;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

  private final static String title = "惠民";
  /**
   * Page loaded when the intent carries no url extra.
   */
  private static final String URL = "file:///android_asset/www/index.html";
  private DWebView mWebView;
  private ImageView backBtn, closeBtn;
  private TextView titleTv;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);

    mWebView = findViewById(R.id.webView);

    backBtn = findViewById(R.id.back_btn);
    backBtn.setOnClickListener(this);
    closeBtn = findViewById(R.id.close_btn);
    closeBtn.setOnClickListener(this);
    titleTv = findViewById(R.id.title);
    titleTv.setOnClickListener(this);


    Intent intent = getIntent();
    String url = intent.getStringExtra("url");
    if (url == null) {
      setWebView(URL);
    } else {
      setWebView(url);
    }

  }

  @Override
  protected void onResume() {
    super.onResume();
    mWebView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mWebView.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mWebView != null) {
      // The shown page is replaced with an empty document first, then the view is detached, its
      // cache cleared and it is destroyed. The field is nulled last, so the null checks in
      // onBackPressed and onClick see that the view is gone.
      mWebView.loadDataWithBaseURL(null, "", "html", "utf-8", null);
      ((ViewGroup) mWebView.getParent()).removeView(mWebView);
      mWebView.clearCache(true);
      mWebView.destroy();
      mWebView = null;
    }
  }

  private void setWebView(String url) {
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setSupportMultipleWindows(true);
    webSettings.setAllowContentAccess(true);
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setDomStorageEnabled(true);
    webSettings.setLoadWithOverviewMode(true);
    boolean assetPage = isAssetUrl(url);
    webSettings.setAllowFileAccessFromFileURLs(assetPage);
    webSettings.setAllowUniversalAccessFromFileURLs(assetPage);

    mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
    mWebView.requestFocus();
    mWebView.requestFocusFromTouch();// 去了才能弹出软键盘并输入

    // The title is read here rather than in onCreate, so the title bar is set just before the page
    // starts loading.
    Intent intent = getIntent();
    String titleTxt = intent.getStringExtra("title");
    if (titleTxt == null) {
      titleTv.setText(title);
    } else {
      titleTv.setText(titleTxt);
    }

    mWebView.loadUrl(url);
  }

  static boolean isAssetUrl(String url) {
    Uri uri = Uri.parse(url);
    String path = uri.getPath();
    return "file".equals(uri.getScheme()) && path != null
        && path.startsWith("/android_asset/") && !path.contains("..");
  }

  @Override
  public void onBackPressed() {
    if (mWebView != null && mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      this.finish();
    }

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Behaves the same as onBackPressed: goes back in history while possible, otherwise
      // finishes.
      case R.id.back_btn:
        if (mWebView != null && mWebView.canGoBack()) {
          mWebView.goBack();
        } else {
          this.finish();
        }
        break;
      case R.id.close_btn:
        this.finish();
        break;
    }
  }

}
