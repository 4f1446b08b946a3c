// Stand-in for the ZJ ad SDK (not served): the requested ad size (0 height = automatic).
package com.zj.zjsdk.ad;

public class ZjSize {
    private final int width;
    private final int height;

    public ZjSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
