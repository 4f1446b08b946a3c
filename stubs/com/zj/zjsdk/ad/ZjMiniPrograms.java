// Stand-in for the ZJ ad SDK (not served): mini program ad; shows the full-screen placeholder, or answers an empty position id.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjsdk.internal.Placeholder;

public class ZjMiniPrograms {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final ZjMiniListener listener;

    public ZjMiniPrograms(Activity activity, String posId, String userId, ZjMiniListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (Placeholder.noId(posId)) {
                listener.onZjAdError(Placeholder.idError());
            } else {
                Placeholder.show(activity, "小程序", posId, () -> {
                });
            }
        });
    }
}
