package uni.UNI9A6104F.interfaze;

/**
 * <p>Description:广告点击事件监听</p>
 *
 */

public interface OnAdClickListener {
    /**
     * 点击广告
     */
    void onAdClick();
}
