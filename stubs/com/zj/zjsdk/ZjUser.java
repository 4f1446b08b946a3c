// Stand-in for the ZJ ad SDK (not served): the user handed to suspend, H5 and JS ads.
package com.zj.zjsdk;

public class ZjUser {

    public ZjUser(String userId, String nickName, String avatar, int integral, String ext) {
    }
}
