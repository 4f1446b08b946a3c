// Stand-in for the ZJ ad SDK (not served): mini program ad; opens nothing, answers only an empty position id.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjsdk.internal.Placeholder;

public class ZjMiniPrograms {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final ZjMiniListener listener;

    public ZjMiniPrograms(Activity activity, String posId, String userId, ZjMiniListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        if (Placeholder.noId(posId)) {
            handler.post(() -> listener.onZjAdError(Placeholder.idError()));
        }
    }
}
