// Stand-in for the ZJ ad SDK (not served): callbacks of the reward video ad.
package com.zj.zjsdk.ad;

public interface ZjRewardVideoAdListener {
    void onZjAdLoaded(String expireTime);

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdShowError(ZjAdError error);

    void onZjAdTradeId(String tradeId, String userId, boolean isSSV);

    void onZjAdClick();

    void onZjAdVideoComplete();

    void onZjAdReward(String info);

    void onZjAdClose();

    void onZjAdError(ZjAdError error);
}
