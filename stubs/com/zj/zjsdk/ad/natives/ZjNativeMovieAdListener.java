// Stand-in for the ZJ ad SDK (not served): callbacks of the native movie (video patch) ad.
package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

public interface ZjNativeMovieAdListener {
    void onZjAdLoad();

    void onZjAdShown();

    void onZjAdClicked();

    void onZjAdError(ZjAdError error);

    void onZjVideoCompleted();

    void onZjVideoSkip();
}
