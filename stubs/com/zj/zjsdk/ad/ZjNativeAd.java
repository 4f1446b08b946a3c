// Stand-in for the ZJ ad SDK (not served): one native express ad of a list; render() shows a placeholder.
package com.zj.zjsdk.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.internal.Placeholder;

public class ZjNativeAd {
    private final Context context;
    private final String posId;
    private final ZjSize size;
    private FeedFullVideoAdInteractionListener listener;

    ZjNativeAd(Context context, String posId, ZjSize size) {
        this.context = context;
        this.posId = posId;
        this.size = size;
    }

    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the placeholder in the container (replacing what it held); 关闭 reports onZjAdClose. */
    public void render(ViewGroup container) {
        View view = Placeholder.make(Placeholder.label(context, "信息流", posId), "关闭", () -> {
            if (listener != null) {
                listener.onZjAdClose();
            }
        });
        Placeholder.put(container, view);
        if (listener != null) {
            listener.onRenderSuccess(view, size.getWidth(), size.getHeight());
            listener.onAdShow(view, 0);
        }
    }

    public interface FeedFullVideoAdInteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, ZjAdError error);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onZjAdClose();
    }
}
