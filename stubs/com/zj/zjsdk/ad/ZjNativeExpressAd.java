// Stand-in for the ZJ ad SDK (not served): native express ad; one placeholder into a container, or a list of ZjNativeAd.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zj.zjsdk.internal.Placeholder;

import java.util.ArrayList;
import java.util.List;

public class ZjNativeExpressAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final ZjNativeExpressAdListener listener;
    private final ViewGroup container;
    private final ZjNativeExpressAdListListener listListener;
    private ZjSize size = new ZjSize(0, 0);

    public ZjNativeExpressAd(Activity activity, String posId, ZjNativeExpressAdListener listener, ViewGroup container) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.container = container;
        this.listListener = null;
    }

    public ZjNativeExpressAd(Activity activity, String posId, ZjNativeExpressAdListListener listListener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = null;
        this.container = null;
        this.listListener = listListener;
    }

    public void setSize(ZjSize size) {
        this.size = size;
    }

    /**
     * An empty body in this stub, so volumeOn is ignored; the ad SDK applies it to the ad's video
     * sound.
     */
    public void setVolumeOn(boolean volumeOn) {
    }

    public void loadAd() {
        Placeholder.load(activity, container, "信息流", posId, listener, listener::onZjAdClosed);
    }

    public void loadListAd(int count) {
        handler.post(() -> {
            if (Placeholder.noId(posId)) {
                listListener.onZjAdError(Placeholder.idError());
                return;
            }
            List<ZjNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new ZjNativeAd(activity, posId, size));
            }
            listListener.onZjAdLoaded(ads);
        });
    }
}
