/*
 * Serializable holder for one ad entry: title, image resource, ad format, placement id and
 * background colour.
 */
package uni.UNI9A6104F.data;

import java.io.Serializable;

public class AdItem implements Serializable {
    public String title;
    public String posId;
    public String bgColor;
    public int imgResId;
    public AdType adType;

    /**
     * posId and bgColor come last here, unlike the field order.
     */
    public AdItem(String title, int imgResId, AdType adType, String posId, String bgColor) {
        this.title = title;
        this.imgResId = imgResId;
        this.adType = adType;
        this.posId = posId;
        this.bgColor = bgColor;
    }
}
