// Stand-in for the ZJ ad SDK (not served): callbacks of the news ad.
package com.zj.zjsdk.ad;

public interface ZjNewsListener {
    void onZjAdError(ZjAdError error);

    void onSuccess();

    void onZjAdClicked(String info);
}
