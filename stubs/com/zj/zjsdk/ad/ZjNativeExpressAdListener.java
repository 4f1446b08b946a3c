// Stand-in for the ZJ ad SDK (not served): callbacks of the native express ad (container form).
package com.zj.zjsdk.ad;

public interface ZjNativeExpressAdListener extends ZjAdListener {
    void onZjAdClosed();
}
