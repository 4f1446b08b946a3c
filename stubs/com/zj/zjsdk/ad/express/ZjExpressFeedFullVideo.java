// Stand-in for the ZJ ad SDK (not served): express feed full video loader; delivers the count asked in one list.
package com.zj.zjsdk.ad.express;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.internal.Placeholder;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers on the main thread with an id error, or with exactly count placeholder ads in one list;
 * nothing is fetched.
 */
public class ZjExpressFeedFullVideo {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final ZjSize size;
    private final ZjExpressFeedFullVideoListener listener;

    public ZjExpressFeedFullVideo(Activity activity, String posId, ZjSize size, ZjExpressFeedFullVideoListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.size = size;
        this.listener = listener;
    }

    public void loadAd(int count) {
        handler.post(() -> {
            if (Placeholder.noId(posId)) {
                listener.onZjAdError(Placeholder.idError());
                return;
            }
            List<ZjExpressFeedFullVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new ZjExpressFeedFullVideoAd(activity, posId, size));
            }
            listener.onZjFeedFullVideoLoad(ads);
        });
    }
}
