// Stand-in for the ZJ ad SDK (not served): news ad; loadAdTabs puts placeholder tabs into the container id given, loadAd shows the news page full screen.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.internal.Placeholder;

public class ZjNewsAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final ZjNewsListener listener;
    private View tabs;

    public ZjNewsAd(Activity activity, String posId, ZjNewsListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
    }

    /** The container is looked up when the answer runs, so a fragment's view is attached by then. */
    public void loadAdTabs(int containerId) {
        handler.post(() -> {
            if (Placeholder.noId(posId)) {
                listener.onZjAdError(Placeholder.idError());
                return;
            }
            ViewGroup container = Placeholder.find(activity, containerId);
            if (container == null) {
                listener.onZjAdError(Placeholder.containerError());
                return;
            }
            tabs = Placeholder.make(Placeholder.label(activity, "新闻频道", posId), null, null);
            Placeholder.put(container, tabs);
            listener.onSuccess();
        });
    }

    public void hideAdFragment() {
        Placeholder.remove(tabs);
        tabs = null;
    }

    public void loadAd() {
        handler.post(() -> {
            if (Placeholder.noId(posId)) {
                listener.onZjAdError(Placeholder.idError());
            } else {
                Placeholder.show(activity, "新闻", posId, () -> {
                });
                listener.onSuccess();
            }
        });
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
