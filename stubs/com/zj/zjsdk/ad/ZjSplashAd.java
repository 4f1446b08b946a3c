// Stand-in for the ZJ ad SDK (not served): splash ad; a placeholder counts down the fetch time, 跳过 dismisses it.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.zjsdk.internal.Placeholder;

public class ZjSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final ZjSplashAdListener listener;
    private final String posId;
    private final int fetchTime;
    private TextView label;
    private int left;

    public ZjSplashAd(Activity activity, ZjSplashAdListener listener, String posId, int fetchTime) {
        this.activity = activity;
        this.listener = listener;
        this.posId = posId;
        this.fetchTime = fetchTime;
    }

    /** Each fetch replaces the previous one: its countdown stops and the container is refilled. */
    public void fetchAndShowIn(ViewGroup container) {
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            if (Placeholder.noId(posId)) {
                listener.onZjAdError(Placeholder.idError());
                return;
            }
            listener.onZjAdLoaded();
            label = Placeholder.label(activity, "开屏", posId);
            label.setOnClickListener(v -> listener.onZjAdClicked());
            Placeholder.put(container, Placeholder.make(label, "跳过", () -> {
                handler.removeCallbacksAndMessages(null);
                listener.onZjAdDismissed();
            }));
            listener.onZjAdShow();
            left = fetchTime;
            tick();
        });
    }

    private void tick() {
        if (activity.isFinishing()) {
            return;
        }
        if (left <= 0) {
            listener.onZjAdTickOver();
            return;
        }
        label.setText("广告 开屏 " + posId + " " + left + "s");
        left--;
        handler.postDelayed(this::tick, 1000);
    }
}
