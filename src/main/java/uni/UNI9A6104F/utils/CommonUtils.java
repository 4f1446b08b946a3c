/*
 * Returns IMG_ followed by the yyyyMMdd_HHmmss time in the default locale; two calls within the
 * same second return the same name.
 */
package uni.UNI9A6104F.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * 以时间命名的照片文件名（不含扩展名）
     */
    public static String getPhotoFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    }
}
