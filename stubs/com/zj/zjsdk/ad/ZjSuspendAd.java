// Stand-in for the ZJ ad SDK (not served): suspend (floating) ad; a placeholder in the float container, 关闭 removes it.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.internal.Placeholder;

public class ZjSuspendAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final ViewGroup container;
    private final String posId;
    private final ZjAdListener listener;
    private View view;

    public ZjSuspendAd(Activity activity, ViewGroup container, String posId, ZjUser user, ZjAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (Placeholder.noId(posId)) {
                listener.onZjAdError(Placeholder.idError());
                return;
            }
            if (container == null) {
                listener.onZjAdError(Placeholder.containerError());
                return;
            }
            listener.onZjAdLoaded();
            view = Placeholder.make(Placeholder.label(activity, "悬浮", posId), "关闭", () -> Placeholder.remove(view));
            Placeholder.put(container, view);
            listener.onZjAdShow();
        });
    }
}
