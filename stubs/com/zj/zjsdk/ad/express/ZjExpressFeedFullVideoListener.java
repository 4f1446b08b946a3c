// Stand-in for the ZJ ad SDK (not served): callbacks of the express feed full video load.
package com.zj.zjsdk.ad.express;

import com.zj.zjsdk.ad.ZjAdError;

import java.util.List;

public interface ZjExpressFeedFullVideoListener {
    void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> ads);

    void onZjAdError(ZjAdError error);
}
