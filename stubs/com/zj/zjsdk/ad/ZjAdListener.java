// Stand-in for the ZJ ad SDK (not served): the common ad callbacks.
package com.zj.zjsdk.ad;

public interface ZjAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdError(ZjAdError error);
}
