// Stand-in for the ZJ ad SDK (not served): banner ad; a placeholder in the banner container, 关闭 removes it.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.internal.Placeholder;

public class ZjBannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final ZjBannerAdListener listener;
    private ViewGroup container;
    private View view;

    public ZjBannerAd(Activity activity, String posId, ZjBannerAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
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
            view = Placeholder.make(Placeholder.label(activity, "横幅", posId), "关闭", () -> {
                Placeholder.remove(view);
                listener.onZjAdClosed();
            });
            Placeholder.put(container, view);
            listener.onZjAdShow();
        });
    }
}
