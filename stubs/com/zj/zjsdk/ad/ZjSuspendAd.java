// Stand-in for the ZJ ad SDK (not served): suspend (floating) ad; a placeholder in the float container, 关闭 removes it.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.internal.Placeholder;

public class ZjSuspendAd {
    private final Activity activity;
    private final ViewGroup container;
    private final String posId;
    private final ZjAdListener listener;

    public ZjSuspendAd(Activity activity, ViewGroup container, String posId, ZjUser user, ZjAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        Placeholder.load(activity, container, "悬浮", posId, listener, () -> {
        });
    }
}
