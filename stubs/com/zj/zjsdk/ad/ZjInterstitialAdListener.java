// Stand-in for the ZJ ad SDK (not served): callbacks of the interstitial ad.
package com.zj.zjsdk.ad;

public interface ZjInterstitialAdListener extends ZjAdListener {
    void onZjAdClosed();
}
