/*
 * Shows a native video ad in nativeAdContainer each time the load button is pressed, using the
 * "zj_adId" extra as the position id. load destroys any previous ad before creating the next one,
 * so zjNativeMovieAd holds at most one live ad. onResume and onDestroy forward to that ad. The
 * container is hidden when the video completes or is skipped. On error the activity shows the code
 * and message and closes.
 */
package uni.UNI9A6104F.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAd;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;

import uni.UNI9A6104F.R;

public class NativeMovieDrawActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null until the first button press. It is replaced on every load, so lifecycle calls reach
     * only the latest ad.
     */
    ZjNativeMovieAd zjNativeMovieAd;
    FrameLayout nativeAdContainer;
    Button load_ad_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_moive_draw1);
        this.nativeAdContainer = this.findViewById(R.id.nativeAdContainer);
        this.setTitle("视频贴片");
        load_ad_button = this.findViewById(R.id.load_ad_button);
        load_ad_button.setOnClickListener(v -> {
            load();
        });
    }


    private void load() {
        // An earlier completion, skip or error may have hidden the container, so it is made
        // visible again before the new ad fills it.
        nativeAdContainer.setVisibility(View.VISIBLE);
        // Destroying the old ad first keeps two ads from playing into the same container.
        if (zjNativeMovieAd != null) {
            zjNativeMovieAd.destroy();
        }

        zjNativeMovieAd = new ZjNativeMovieAd(this, nativeAdContainer, this.getIntent().getStringExtra("zj_adId"), new ZjNativeMovieAdListener() {
            @Override
            public void onZjAdLoad() {
                Log.d("main", "onZjAdLoad");
            }

            @Override
            public void onZjAdShown() {
                Log.d("main", "onZjAdShown");
            }

            @Override
            public void onZjAdClicked() {
                Log.d("main", "onZjAdClicked");
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                Log.d("main", "onZjAdError");
                Toast.makeText(NativeMovieDrawActivity.this, zjAdError.getErrorCode() + "-" + zjAdError.getErrorMsg(), Toast.LENGTH_SHORT).show();
                // The container is hidden and the activity closed, so a failed load ends the
                // screen instead of leaving a blank area.
                nativeAdContainer.setVisibility(View.GONE);
                NativeMovieDrawActivity.this.finish();
            }

            @Override
            public void onZjVideoCompleted() {
                Log.d("main", "onZjVideoCompleted");
                // Completion and skip only hide the container. The ad object stays alive until the
                // next load or onDestroy.
                nativeAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onZjVideoSkip() {
                Log.d("main", "onZjVideoSkip");
                nativeAdContainer.setVisibility(View.GONE);
            }


        });
        //加载广告
        zjNativeMovieAd.loadAd();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when the button has never been pressed, so there is nothing to resume yet.
        if (zjNativeMovieAd != null) {
            zjNativeMovieAd.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (zjNativeMovieAd != null) {
            zjNativeMovieAd.destroy();
        }
    }
}
