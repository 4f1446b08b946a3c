/*
 * Acts as a splash screen. After the privacy prompt is agreed to, it waits one second and then
 * fetches a splash ad into the splash container. The isAdClicked and isPause flags are set by the
 * click callback and onPause. While the user is away in a clicked ad, they stop the countdown-end
 * and dismiss callbacks from leaving, so the return through onResume decides instead.
 */
package uni.UNI9A6104F.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;

import uni.UNI9A6104F.MainActivity;
import uni.UNI9A6104F.R;
import uni.UNI9A6104F.UserPrivacyPolicyManager;
import uni.UNI9A6104F.utils.UrlUtil;

/**
 * Shows a splash ad one second after the privacy consent. Timeout, error, countdown end, dismissal
 * and a return after a click all end in toMainActivity.
 */
public class SplashActivity extends AppCompatActivity implements ZjSplashAdListener {

    private final String TAG = "ZjSplashAd";
    private ViewGroup container;

    /**
     * Set only by onZjAdClicked. onPause reads it to tell a trip into the ad from any other pause.
     */
    private boolean isAdClicked = false;// 是否点击过广告

    /**
     * Once true, onZjAdTickOver and onZjAdDismissed stop leaving, and the next onResume calls
     * toMainActivity.
     */
    private boolean isPause = false; // 点击广告后返回应用暂停状态

    private boolean isLauncher = false;
    private boolean isAgree = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Another activity already sits below this one in the task. A fresh launcher start then
        // just closes this copy instead of showing a second splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.activity_splash);
        container = findViewById(R.id.splash_container);
        // The privacy consent comes first; once agreed, the ad starts 1000 ms later, always with
        // the same position id.
        new UserPrivacyPolicyManager(this, () -> {
            isAgree = true;
            // The ad is fetched only after this delay. Before consent nothing is fetched at all.
            container.postDelayed(() -> {
                        // 进行广告展示的代码
                        showAd("J3019805198");
                    }, 1000
            );
        }).tip();

    }

    private void showAd(String positionId) {
        // The listener is this activity, so every ad event comes back to the callbacks below.
        ZjSplashAd zjSplashAd = new ZjSplashAd(this, this, positionId, 5);
        zjSplashAd.fetchAndShowIn(container);
    }

    @Override
    public void onZjAdLoaded() {
        Log.d(TAG, "onZjAdLoaded");
    }

    @Override
    public void onZjAdLoadTimeOut() {
        Log.d(TAG, "onZjAdLoadTimeOut");
        Toast.makeText(this, "加载超时", Toast.LENGTH_SHORT).show();
        toMainActivity();

    }

    @Override
    public void onZjAdShow() {
        Log.d(TAG, "onZjAdShow");
    }

    @Override
    public void onZjAdClicked() {
        Log.d(TAG, "onZjAdClicked");
        // Only records the click. Leaving happens later, through onPause and then onResume.
        isAdClicked = true;
    }

    @Override
    public void onZjAdTickOver() {
        Log.d(TAG, "onZjAdTickOver");
        // After a click followed by a pause, the countdown end is ignored and onResume leaves
        // instead.
        if (!isPause) {
            toMainActivity();
        }
    }

    @Override
    public void onZjAdDismissed() {
        Log.d(TAG, "onZjAdDismissed");
        if (!isPause) {
            toMainActivity();
        }
    }

    /**
     * 加载失败
     */
    @Override
    public void onZjAdError(ZjAdError zjAdError) {
        Log.d(TAG, "onZjAdError...code = " + zjAdError.getErrorCode() + "& msg = " + zjAdError.getErrorMsg());
        Toast.makeText(this, zjAdError.getErrorCode() + "-" + zjAdError.getErrorMsg(), Toast.LENGTH_SHORT).show();
        toMainActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Until the consent is given, onPause and onResume do nothing.
        if (!isAgree) { // 是否同意
            return;
        }
        // A pause without an earlier click, such as pressing home, does not count as going into
        // the ad.
        if (isAdClicked) { // 判断用户是否点击过广告
            isPause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isAgree) { // 是否同意
            return;
        }
        if (isPause) {
            toMainActivity();
        }
    }
    /**
     * 广告关闭之后进入main页
     */
    private void toMainActivity() {
        // isLauncher can itself start MainActivity with a url extra and return false. In that case
        // no second start happens here.
        if (isLauncher()) {
            startActivity(new Intent(this, MainActivity.class));
        }

        // finish runs on every path, so the splash never stays behind in the back stack.
        finish();
        // 关闭时不显示切换动画
        overridePendingTransition(0, 0);
    }

    /**
     * 带url参数时直接打开对应页面并返回false，否则判断是否由桌面图标启动
     */
    private boolean isLauncher() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            String url = null;
            // With a data uri carrying url=abc, MainActivity is opened with the asset index page,
            // a '#', and abc as returned by UrlUtil.getURLDecoderString.
            if(uri!=null){
                url = uri.getQueryParameter("url");
            }
           if (url!=null){
               Intent intent2 = new Intent(SplashActivity.this, MainActivity.class);
               intent2.putExtra("url","file:///android_asset/www/index.html#"+UrlUtil.getURLDecoderString(url));
               startActivity(intent2);
               return false;
           }else{
               // Without a url, only a MAIN action with the LAUNCHER category counts as a home
               // screen start. Any other intent, or a null one, gives false.
               if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                   return true;
               } else {
                   return false;
               }
           }
        }

        return false;
    }
}
