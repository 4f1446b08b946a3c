/*
 * Hosts a short-video content page from the ad SDK inside main_frame_layout, using the "zj_adId"
 * intent extra as the position id. onCreate builds the ZjContentAd together with its listener,
 * then asks it to show. On an SDK error the listener logs the message, shows the code and message
 * in a toast and closes the screen. The page and playback callbacks are accepted but do nothing
 * here.
 */
package uni.UNI9A6104F.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kwad.sdk.api.KsContentPage;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentAd;
import com.zj.zjsdk.ad.ZjContentAdListener;

import uni.UNI9A6104F.R;

public class ContentListActivity extends AppCompatActivity {

    ZjContentAd contentAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_list);
        this.setTitle("短视频内容");
        // The listener is given at construction, so errors raised while showing reach onZjAdError.
        // A missing extra makes getStringExtra return null, and that null is passed straight to
        // the SDK.
        contentAd = new ZjContentAd(ContentListActivity.this, new ZjContentAdListener() {
            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                Log.d("ContentListActivity", "onZjAdError.error=" + zjAdError.getErrorMsg());
                Toast.makeText(ContentListActivity.this, zjAdError.getErrorCode() + "-" + zjAdError.getErrorMsg(), Toast.LENGTH_SHORT).show();
                // Finishing sends the user back to the previous screen rather than leaving an
                // empty frame.
                ContentListActivity.this.finish();
            }

            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {

            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {

            }
        }, this.getIntent().getStringExtra("zj_adId"));
        // Takes the id of a view in the layout, so setContentView must run before this call.
        contentAd.showAd(R.id.main_frame_layout);

    }
}
