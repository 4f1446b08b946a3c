// Stand-in for the ZJ ad SDK (not served): callbacks of the splash ad.
package com.zj.zjsdk.ad;

public interface ZjSplashAdListener extends ZjAdListener {
    void onZjAdLoadTimeOut();

    void onZjAdTickOver();

    void onZjAdDismissed();
}
