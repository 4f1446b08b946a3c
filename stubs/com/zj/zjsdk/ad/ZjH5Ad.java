// Stand-in for the ZJ ad SDK (not served): H5 content ad; reports loaded, then shows the full-screen placeholder.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.internal.Placeholder;

public class ZjH5Ad {

    public ZjH5Ad(Activity activity, ZjUser user, ZjH5ContentListener listener, String posId) {
        // The listener has no error callback, so an empty position id gets no answer.
        if (!Placeholder.noId(posId)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onZjAdLoaded(posId);
                Placeholder.show(activity, "H5", posId, () -> {
                });
            });
        }
    }
}
