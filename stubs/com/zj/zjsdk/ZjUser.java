// Stand-in for the ZJ ad SDK (not served): the user handed to suspend, H5 and JS ads.
package com.zj.zjsdk;

public class ZjUser {
    public final String userId;
    public final String nickName;
    public final String avatar;
    public final int integral;
    public final String ext;

    public ZjUser(String userId, String nickName, String avatar, int integral, String ext) {
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.integral = integral;
        this.ext = ext;
    }
}
