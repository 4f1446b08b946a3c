/*
 * Loads full-screen feed video ads at 1080x1920 and lists them in a vertical RecyclerView. The
 * adapter is built over ad_lists itself. The load callback therefore only has to append non-null
 * ads to that shared list and call notifyDataSetChanged for new rows to appear. An SDK error shows
 * the code and message and closes the screen. Each loaded ad is told when the activity resumes.
 */
package uni.UNI9A6104F.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideo;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;

import java.util.ArrayList;
import java.util.List;

import uni.UNI9A6104F.R;
import uni.UNI9A6104F.adapter.ExpressFeedFullRecyclerViewAdapter;

public class ExpressFeedFullVideoActivity extends Activity implements AdapterView.OnItemClickListener {

    RecyclerView listView;
    ExpressFeedFullRecyclerViewAdapter adapter;
    /**
     * Shared with the adapter and only added to by the load callback. It is created as an
     * ArrayList, which the cast in onCreate relies on.
     */
    List<ZjExpressFeedFullVideoAd> ad_lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_feed_fullvideo);
        this.setTitle("视频流");
        listView = findViewById(R.id.list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        adapter = new ExpressFeedFullRecyclerViewAdapter(this, (ArrayList<ZjExpressFeedFullVideoAd>) ad_lists);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        ZjSize mZjSize = new ZjSize(1080, 1920);
        ZjExpressFeedFullVideo feedFullVideo = new ZjExpressFeedFullVideo(this, this.getIntent().getStringExtra("zj_adId"), mZjSize, new ZjExpressFeedFullVideoListener() {
            @Override
            public void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> ads) {
                // Null entries in a batch are skipped, so the adapter never binds a null ad.
                for (ZjExpressFeedFullVideoAd ad : ads) {
                    if (ad == null) {
                        continue;
                    }
                    ad_lists.add(ad);
                }
                // One full refresh after the whole batch instead of one per item. If no ad in the
                // batch is valid, the list stays as it was.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onZjAdError(ZjAdError zjError) {
                Toast.makeText(ExpressFeedFullVideoActivity.this, zjError.getErrorCode() + "-" + zjError.getErrorMsg(), Toast.LENGTH_SHORT).show();
                ExpressFeedFullVideoActivity.this.finish();
            }
        });
        // Requests three ads. Results come back only through the listener above, never as a return
        // value.
        feedFullVideo.loadAd(3);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs over whatever has loaded so far, which may be nothing if the load has not finished
        // yet.
        if (ad_lists != null) {
            for (ZjExpressFeedFullVideoAd data : ad_lists) {
                data.onResume();
            }
        }
    }

}
