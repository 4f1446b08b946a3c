// Stand-in for the ZJ ad SDK (not served): one express feed full video ad; render() hands out a placeholder view.
package com.zj.zjsdk.ad.express;

import android.content.Context;
import android.view.View;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.internal.Placeholder;

public class ZjExpressFeedFullVideoAd {
    private final Context context;
    private final String posId;
    private final ZjSize size;
    private FeedFullVideoAdInteractionListener listener;

    ZjExpressFeedFullVideoAd(Context context, String posId, ZjSize size) {
        this.context = context;
        this.posId = posId;
        this.size = size;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A new view per call, so a recycled row can add it wherever it likes. */
    public void render() {
        if (listener == null) {
            return;
        }
        View view = Placeholder.make(Placeholder.label(context, "视频流", posId), null, null);
        listener.onRenderSuccess(view, size.getWidth(), size.getHeight());
        listener.onAdShow(view, 0);
    }

    public void onResume() {
    }

    public interface FeedFullVideoAdInteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, ZjAdError error);
    }
}
