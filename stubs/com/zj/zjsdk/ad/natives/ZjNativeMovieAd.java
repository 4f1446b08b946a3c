// Stand-in for the ZJ ad SDK (not served): native movie (video patch) ad; the "video" completes after 5 s, 跳过 skips it.
package com.zj.zjsdk.ad.natives;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.internal.Placeholder;

/**
 * Shows a placeholder and reports completion from a fixed 5 s timer rather than playback; skip or
 * destroy cancels it, resume does nothing.
 */
public class ZjNativeMovieAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final ViewGroup container;
    private final String posId;
    private final ZjNativeMovieAdListener listener;
    private View view;

    public ZjNativeMovieAd(Activity activity, ViewGroup container, String posId, ZjNativeMovieAdListener listener) {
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
            listener.onZjAdLoad();
            view = Placeholder.make(Placeholder.label(activity, "视频贴片", posId), "跳过", () -> {
                handler.removeCallbacksAndMessages(null);
                listener.onZjVideoSkip();
            });
            Placeholder.put(container, view);
            listener.onZjAdShown();
            handler.postDelayed(listener::onZjVideoCompleted, 5000);
        });
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        Placeholder.remove(view);
    }
}
