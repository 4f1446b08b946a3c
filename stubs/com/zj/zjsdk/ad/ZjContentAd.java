// Stand-in for the ZJ ad SDK (not served): short video content ad; a placeholder in the container id given.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zj.zjsdk.internal.Placeholder;

public class ZjContentAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final ZjContentAdListener listener;
    private final String posId;

    public ZjContentAd(Activity activity, ZjContentAdListener listener, String posId) {
        this.activity = activity;
        this.listener = listener;
        this.posId = posId;
    }

    public void showAd(int containerId) {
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
            Placeholder.put(container, Placeholder.make(Placeholder.label(activity, "短视频内容", posId), null, null));
        });
    }
}
