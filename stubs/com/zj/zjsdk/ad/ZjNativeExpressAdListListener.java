// Stand-in for the ZJ ad SDK (not served): callbacks of the native express ad (list form).
package com.zj.zjsdk.ad;

import java.util.List;

public interface ZjNativeExpressAdListListener {
    void onZjAdLoaded(List<ZjNativeAd> ads);

    void onZjAdError(ZjAdError error);

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();
}
