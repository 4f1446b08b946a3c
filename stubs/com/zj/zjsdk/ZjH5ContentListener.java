// Stand-in for the ZJ ad SDK (not served): callbacks of the H5 content ad.
package com.zj.zjsdk;

public interface ZjH5ContentListener {
    void onIntegralNotEnough(ZjUser zjUser, int familyId);

    void onIntegralExpend(ZjUser zjUser, int deltaIntegral);

    void onFinishTasks(ZjUser zjUser, int completedCount);

    void onGameExit(ZjUser zjUser);

    void onZjAdReward(ZjUser zjUser, int integral);

    void onZjAdReward(String info);

    void onZjAdLoaded(String posId);

    void onZjAdTradeId(String tradeId);

    void onZjAdClick();

    void onZjUserBehavior(String behavior);
}
