/*
 * Shows a splash ad for the "zj_adId" extra. When that extra is missing or empty it uses a fixed
 * default id and acts as the launcher, later starting MainActivity. Timeout, error, countdown end,
 * dismissal and the return after a click all go through handleEvent. handleEvent shows the splash
 * once more if the first showing ended without a click; otherwise it calls toMainActivity. A click
 * followed by onPause sets isPause, so onResume, not the countdown, decides when to leave.
 */
package uni.UNI9A6104F.activity;

import android.content.Intent;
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

/**
 * 描述：Demo Splash页面
 */

public class SplashActivity2 extends AppCompatActivity implements ZjSplashAdListener  {

    private final String TAG = "ZjSplashAd";
    private ViewGroup container;
private ZjSplashAd zjSplashAd;
    /**
     * Counts finished showings as handleEvent checks them. Only the first unclicked one leads to a
     * repeat.
     */
    private int impressions = 0; // 展示次数
    private boolean isAdClicked = false;// 是否点击过广告
    private boolean isLauncher = false;// 是否作为启动页打开
    private boolean isPause = false; // 点击广告后返回应用暂停状态

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        String posId = this.getIntent().getStringExtra("zj_adId");
        // A missing or empty id switches to the default and marks this run as the launcher, so
        // toMainActivity will start MainActivity.
        if(posId==null||posId.isEmpty()){
            isLauncher = true;
            posId =  "J7844642774";
        }
        showAd(posId);
    }

    private void showAd(String positionId) {
        // Kept in a field so handleEvent can fetch again into the same container.
        zjSplashAd= new ZjSplashAd(this, this, positionId,5);
        zjSplashAd.fetchAndShowIn(container);
    }

    @Override
    public void onZjAdLoaded() {
        Log.d(TAG, "onZjAdLoaded");
    }

    @Override
    public void onZjAdLoadTimeOut() {
        Log.d(TAG, "onZjAdLoadTimeOut");
        handleEvent();

    }

    @Override
    public void onZjAdShow() {
        Log.d(TAG, "onZjAdShow");
    }

    @Override
    public void onZjAdClicked() {
        Log.d(TAG, "onZjAdClicked");
        //需要点击后的几秒自动进入应用，可以在onclick的时候切换这个变量，也可以在timerover的时候进行相应参数的传递。
        isAdClicked = true;

    }

    @Override
    public void onZjAdTickOver() {
        Log.d(TAG, "onZjAdTickOver");
        if (!isPause) {
            handleEvent();
        }
    }

    @Override
    public void onZjAdDismissed() {
        Log.d(TAG, "onZjAdDismissed");
        if (!isPause) {
            handleEvent();
        }
    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {
        Log.d(TAG, "onZjAdError...code = " + zjAdError.getErrorCode() + "& msg = " + zjAdError.getErrorMsg());
        Toast.makeText(this, zjAdError.getErrorCode() + "-" + zjAdError.getErrorMsg(), Toast.LENGTH_SHORT).show();
        handleEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // There is no consent check here: any pause after a click counts as going into the ad, and
        // onResume then leaves.
        if (isAdClicked) {
            isPause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            handleEvent();
        }
    }

    /**
     * 未点击且首次结束时再展示一次开屏，否则进入main页
     */
    private void handleEvent(){
         // First unclicked end: impressions is 0, so 0 > 0 is false, the counter becomes 1 and the
         // ad is fetched again. Second end: 1 > 0 is true, so the screen leaves. Once isAdClicked
         // is true, the check stops before impressions++ and the counter is not touched.
         if(zjSplashAd==null || container==null||isAdClicked || impressions++ > 0){
             toMainActivity();
         } else{
            zjSplashAd.fetchAndShowIn(container);
         }
    }


    /**
     * 广告关闭之后进入main页
     */
    private void toMainActivity() {
        // Only a launcher start opens MainActivity. Otherwise finishing simply returns to the
        // screen that started this one.
        if (isLauncher){
            startActivity(new Intent(this, MainActivity.class));
        }

        finish();
    }

}
