// Stand-in for the ZJ ad SDK (not served): callbacks of the banner ad.
package com.zj.zjsdk.ad;

public interface ZjBannerAdListener extends ZjAdListener {
    void onZjAdClosed();
}
