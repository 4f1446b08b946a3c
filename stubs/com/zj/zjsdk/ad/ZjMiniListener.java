// Stand-in for the ZJ ad SDK (not served): callbacks of the mini program ad.
package com.zj.zjsdk.ad;

public interface ZjMiniListener {
    void onZjAdError(ZjAdError error);
}
