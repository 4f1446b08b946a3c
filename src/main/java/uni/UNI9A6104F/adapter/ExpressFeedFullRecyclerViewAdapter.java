/*
 * Binds a list of full-video express feed ads into rows, one ad per row. On each bind the holder
 * allows video interruption, attaches an interaction listener, and calls render; when rendering
 * succeeds the returned view replaces the container's contents. The row count equals the list
 * size, and a null entry skips loading.
 */
package uni.UNI9A6104F.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

import java.util.ArrayList;

import uni.UNI9A6104F.R;

public class ExpressFeedFullRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is stored as given, so changes to it show here after the caller notifies
     * the adapter.
     */
    ArrayList<ZjExpressFeedFullVideoAd> adData;
    Context context;


    public ExpressFeedFullRecyclerViewAdapter(Context context, ArrayList<ZjExpressFeedFullVideoAd> ad) {
        adData = ad;
        this.context = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewGroup adContainer;

        ViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.list_adContainer);
        }

        /**
         * The listener must be attached before render so the render callbacks reach this holder.
         */
        public void load(ZjExpressFeedFullVideoAd ad) {
            ad.setCanInterruptVideoPlay(true);
            ad.setExpressInteractionListener(new ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener() {
                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Clearing first keeps a recycled row from stacking the previous ad's view
                    // beneath the new one.
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }

                @Override
                public void onRenderFail(View view, ZjAdError errorInfo) {
                    // On failure only the message is logged, and the container keeps whatever it
                    // held before.
                    Log.d("test", "ZjExpressFullVideoFeed2.error=" + errorInfo.getErrorMsg());

                }
            });
            ad.render();

        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same layout, so viewType is ignored.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_express_feed_fullvideo, parent, false));
    }

    @Override
    public int getItemCount() {
        return adData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ZjExpressFeedFullVideoAd expressAd = adData.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry returns before load, so the recycled container keeps its earlier content.
        if (expressAd == null) {
            return;
        }
        viewHolder.load(expressAd);
    }
}
