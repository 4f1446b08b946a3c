// Stand-in for the ZJ ad SDK (not served): full screen video ad; no video is played, showAd() shows the full-screen placeholder and 关闭 ends it.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjsdk.internal.Placeholder;

public class ZjFullScreenVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final ZjFullScreenVideoAdListener listener;

    public ZjFullScreenVideoAd(Activity activity, String posId, ZjFullScreenVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (Placeholder.noId(posId)) {
                listener.onZjAdError(Placeholder.idError());
                return;
            }
            listener.onZjAdLoaded();
            listener.onZjAdVideoCached();
        });
    }

    public void showAd() {
        handler.post(() -> {
            Placeholder.show(activity, "全屏视频", posId, () -> {
                listener.onZjAdVideoComplete();
                listener.onZjAdClosed();
            });
            listener.onZjAdShow();
        });
    }
}
