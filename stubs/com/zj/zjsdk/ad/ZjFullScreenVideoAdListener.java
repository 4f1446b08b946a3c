// Stand-in for the ZJ ad SDK (not served): callbacks of the full screen video ad.
package com.zj.zjsdk.ad;

public interface ZjFullScreenVideoAdListener extends ZjAdListener {
    void onZjAdVideoCached();

    void onZjAdVideoComplete();

    void onZjAdClosed();
}
