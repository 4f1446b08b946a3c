// Stand-in for the ZJ ad SDK (not served): banner ad; a placeholder in the banner container, 关闭 removes it.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.internal.Placeholder;

public class ZjBannerAd {
    private final Activity activity;
    private final String posId;
    private final ZjBannerAdListener listener;
    private ViewGroup container;

    public ZjBannerAd(Activity activity, String posId, ZjBannerAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        Placeholder.load(activity, container, "横幅", posId, listener, listener::onZjAdClosed);
    }
}
