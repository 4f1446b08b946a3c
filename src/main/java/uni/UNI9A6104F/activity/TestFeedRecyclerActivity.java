/*
 * A demo feed that mixes placeholder text rows with native express ads in a RecyclerView ending in
 * a load-more row. Each request (the first posted 500 ms after setup, later ones from the list's
 * load-more listener) appends 15 placeholder beans and then asks the SDK for one list ad; any
 * loaded ads are appended as ad beans. The activity and FeedRecyclerAdapter hold the same
 * mFeedList instance, so both sides add or remove beans and then call notifyDataSetChanged. The
 * adapter chooses a row's view type from whether its bean holds an ad object.
 */
package uni.UNI9A6104F.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import uni.UNI9A6104F.MainActivity;
import uni.UNI9A6104F.R;
import uni.UNI9A6104F.view.LoadMoreRecyclerView;
import uni.UNI9A6104F.view.LoadMoreView;

/**
 * 自定义模板 开发者根据此Demo，实现自定义模板的广告渲染
 */
public class TestFeedRecyclerActivity extends Activity {

    private Context mContext;
    private LoadMoreRecyclerView mRecyclerView;
    private long mPosId;
    /**
     * Created once in initView and never reassigned, because the adapter keeps this same
     * reference.
     */
    private List<TestBean> mFeedList;
    private FeedRecyclerAdapter mFeedRecyclerAdapter;
    /**
     * Bound to the main looper so posted requests run on the UI thread; onDestroy clears whatever
     * is still pending.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_test_feed_recycler);
        initView();
    }

    private void initView() {
        // 初始化 RecyclerView
        mRecyclerView = findViewById(R.id.feed_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mFeedList = new ArrayList<>();
        mFeedRecyclerAdapter = new FeedRecyclerAdapter(this, mFeedList);
        mRecyclerView.setAdapter(mFeedRecyclerAdapter);
        // Every load-more trigger runs a full requestAd, so each scroll to the end adds 15 more
        // placeholders plus whatever ads arrive.
        mRecyclerView.setLoadMoreListener(() -> requestAd());
        // 首次请求广告
        mHandler.postDelayed(() -> requestAd(), 500);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so the delayed first request
        // cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
    private void requestAd() {
        // 填充空数据
        for (int i = 0; i < 15; i++) {
            // The bean's object is null, which getItemViewType maps to a normal text row.
            mFeedList.add(new TestBean(null, FeedRecyclerAdapter.ItemViewType.ITEM_VIEW_TYPE_NORMAL));
        }
        mFeedRecyclerAdapter.notifyDataSetChanged();

        // The ad id comes from the launching intent's "zj_adId" extra; if that extra is absent,
        // null is passed.
        ZjNativeExpressAd  ad = new ZjNativeExpressAd(TestFeedRecyclerActivity.this, getIntent().getStringExtra("zj_adId"), new ZjNativeExpressAdListListener() {
            @Override
            public void onZjAdLoaded(List<ZjNativeAd> ads) {
                if (mRecyclerView != null) {
                    // The list's loading state is ended before the result is checked, so it is
                    // also ended when no ads arrive.
                    mRecyclerView.setLoadingFinish();
                }

                // A null or empty result leaves only the placeholders added above.
                if (null == ads || ads.isEmpty()) {
                    return;
                }
                for (ZjNativeAd zjNativeAd : ads) {
                    if (null == zjNativeAd) {
                        continue;
                    }
                    // Inserting at size() appends, so ads follow the placeholders of this request;
                    // null entries are skipped.
                    mFeedList.add(mFeedList.size(),new TestBean(zjNativeAd, FeedRecyclerAdapter.ItemViewType.ITEM_VIEW_TYPE_AD));
                }

                Log.d("main","test111");
                mFeedRecyclerAdapter.notifyDataSetChanged();

            }
            @Override
            public void onZjAdError(ZjAdError adError) {
                Log.e("FeedRecyclerActivity", "onZjAdError:" + adError.getErrorCode() + " | " + adError.getErrorMsg());
                if (mRecyclerView != null) {
                    // The error path logs the SDK's code and message and moves the list into its
                    // loading-error state instead of the finished state.
                    mRecyclerView.setLoadingError();
                }
            }

            @Override
            public void onZjAdShow() {

            }

            @Override
            public void onZjAdClicked() {

            }

            @Override
            public void onZjAdClosed() {

            }
        });
        // The ad is configured before loading, so these settings apply to the ads it returns.
        ad.setVolumeOn(false);


        // The width is the decor view's pixel width converted by MainActivity.toDp, minus 32, and
        // the height is 0. The decor view reports width 0 until the window has been laid out.
        ad.setSize(new ZjSize(MainActivity.toDp(this, getWindow().getDecorView().getWidth()) - 32, 0));//支持屏幕宽度自适应：实现方式
        // Requests one ad per call.
        ad.loadListAd(1);

    }

    /**
     * 自定义广告展示的模板
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout mAdContainer;
        AdViewHolder(View itemView) {
            super(itemView);
            mAdContainer = itemView.findViewById(R.id.feed_container);
        }
    }

    /**
     * 自定义普通信息流展示的模板
     */
    private static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        NormalViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * 自定义加载更多模板
     */
    private static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LoadMoreViewHolder(View itemView) {
            super(itemView);
            // LoadMoreView is created in code with no parent layout, so full-width, wrap-height
            // params are set here.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 自定义 RecyclerViewAdapter
     */
    private static class FeedRecyclerAdapter extends RecyclerView.Adapter {
        /**
         * The same list the activity fills; entries removed here on ad close disappear from the
         * activity's list too.
         */
        private List<TestBean> mDataList;
        private Context mContext;

        FeedRecyclerAdapter(Context context, List<TestBean> data) {
            mContext = context;
            mDataList = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @ItemViewType int viewType) {
            RecyclerView.ViewHolder holder;
            // Java matches cases by value, so ITEM_VIEW_TYPE_LOAD_MORE still reaches its own case
            // even though it follows default.
            switch (viewType) {
                case ItemViewType.ITEM_VIEW_TYPE_AD:
                    holder = new AdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.feed_list_item_ad_container, parent, false));
                    break;
                case ItemViewType.ITEM_VIEW_TYPE_NORMAL:
                default:
                    holder = new NormalViewHolder(LayoutInflater.from(mContext).inflate(R.layout.native_item_normal, parent, false));
                    break;
                case ItemViewType.ITEM_VIEW_TYPE_LOAD_MORE:
                    holder = new LoadMoreViewHolder(new LoadMoreView(mContext));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LoadMoreViewHolder) {
                // The footer row has no data to bind.
                return;
            } else if (holder instanceof NormalViewHolder) {
                NormalViewHolder oHolder = (NormalViewHolder) holder;
                // The number is the adapter position, which counts ad rows too; e.g. after 15
                // placeholders and one ad, the next request's first placeholder shows "item 16".
                oHolder.textView.setText(String.format("RecyclerView item %d", position));
            } else if (holder instanceof AdViewHolder) {
                //单独处理广告数据===========================
                AdViewHolder oHolder = (AdViewHolder) holder;
                // The view type was AD, so this bean's object is a non-null ZjNativeAd.
                TestBean testBean = mDataList.get(position);
                ZjNativeAd zjNativeAd = (ZjNativeAd) testBean.object;
                zjNativeAd.setExpressInteractionListener(new ZjNativeAd.FeedFullVideoAdInteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d("main","onRenderSuccess");
                    }
                    @Override
                    public void onRenderFail(View view, ZjAdError adError) {

                    }
                    @Override
                    public void onAdShow(View view, int type) {

                    }
                    @Override
                    public void onAdClicked(View view, int type) {

                    }
                    @Override
                    public void onZjAdClose() {
                        // Removing by bean reference instead of by position still finds the right
                        // entry after earlier rows have shifted.
                        mDataList.remove(testBean);
                        notifyDataSetChanged();
                    }
                });
                // The ad renders into the holder's container.
                zjNativeAd.render(oHolder.mAdContainer);
            }
        }

        @Override
        public int getItemCount() {
            // The extra slot is the load-more footer at index mDataList.size(), so an empty list
            // still shows one row.
            return mDataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the index equal to the list size reaches this branch, since getItemCount adds
            // exactly one row.
            if (position >= mDataList.size()) {
                return ItemViewType.ITEM_VIEW_TYPE_LOAD_MORE;
            }
            ZjNativeAd expressAd = (ZjNativeAd) mDataList.get(position).object;
            return null == expressAd ? ItemViewType.ITEM_VIEW_TYPE_NORMAL : ItemViewType.ITEM_VIEW_TYPE_AD;
        }

        /**
         * Source retention only checks at compile time that annotated int parameters use one of
         * these constants.
         */
        @Retention(RetentionPolicy.SOURCE)
        @Target(ElementType.PARAMETER)
        @IntDef({ItemViewType.ITEM_VIEW_TYPE_NORMAL, ItemViewType.ITEM_VIEW_TYPE_AD, ItemViewType.ITEM_VIEW_TYPE_LOAD_MORE})
        @interface ItemViewType {
            int ITEM_VIEW_TYPE_NORMAL = 0;
            int ITEM_VIEW_TYPE_AD = 1;
            // -1 keeps the footer type distinct from both data row types.
            int ITEM_VIEW_TYPE_LOAD_MORE = -1;
        }
    }

    /**
     * The type field is stored but never read; getItemViewType derives a row's type from whether
     * object is null.
     */
    class TestBean {
        Object object;
        int type;
        private TestBean(Object object, int type) {
            this.object = object;
            this.type = type;
        }
    }
}
