// Stand-in for the ZJ ad SDK (not served): interstitial ad; showAd() shows the full-screen placeholder, 关闭 closes it.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjsdk.internal.Placeholder;

public class ZjInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final ZjInterstitialAdListener listener;

    public ZjInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * An empty body in this stub, so volumeOn is ignored; the ad SDK applies it to the ad's video
     * sound.
     */
    public void setVolumeOn(boolean volumeOn) {
    }

    public void loadAd() {
        handler.post(() -> {
            if (Placeholder.noId(posId)) {
                listener.onZjAdError(Placeholder.idError());
            } else {
                listener.onZjAdLoaded();
            }
        });
    }

    public void showAd() {
        handler.post(() -> {
            Placeholder.show(activity, "插屏", posId, listener::onZjAdClosed);
            listener.onZjAdShow();
        });
    }
}
