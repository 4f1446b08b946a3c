// Stand-in for the ZJ ad SDK (not served): reward video ad; no video is played, the events arrive in order.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjsdk.internal.Placeholder;

import java.util.UUID;

public class ZjRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final ZjRewardVideoAdListener listener;
    private String userId;

    public ZjRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener listener) {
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
            listener.onZjAdShow();
            listener.onZjAdTradeId(tradeId, userId, false);
            listener.onZjAdVideoComplete();
            listener.onZjAdReward(tradeId);
            listener.onZjAdClose();
        });
    }
}
