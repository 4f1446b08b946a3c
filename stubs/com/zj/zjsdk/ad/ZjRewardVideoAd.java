// Stand-in for the ZJ ad SDK (not served): reward video ad; no video is played, showAD() shows the full-screen placeholder and 关闭 rewards and ends it.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjsdk.internal.Placeholder;

import java.util.UUID;

public class ZjRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final ZjRewardVideoAdListener listener;
    private String userId;

    public ZjRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void loadAd() {
        handler.post(() -> {
            if (Placeholder.noId(posId)) {
                listener.onZjAdError(Placeholder.idError());
                return;
            }
            listener.onZjAdLoaded(String.valueOf(System.currentTimeMillis() + 3600_000L));
            listener.onZjAdVideoCached();
        });
    }

    public void showAD() {
        handler.post(() -> {
            String tradeId = UUID.randomUUID().toString();
            Placeholder.show(activity, "激励视频", posId, () -> {
                listener.onZjAdVideoComplete();
                listener.onZjAdReward(tradeId);
                listener.onZjAdClose();
            });
            listener.onZjAdShow();
            listener.onZjAdTradeId(tradeId, userId, false);
        });
    }
}
