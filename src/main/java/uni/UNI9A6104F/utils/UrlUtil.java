/*
 * Decodes percent escapes as UTF-8 and plus signs as spaces; for example "a%20b+c" becomes "a b
 * c".
 */
package uni.UNI9A6104F.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlUtil {

    /**
     * URL 解码（UTF-8），null 返回空字符串，不是合法转义时原样返回
     */
    public static String getURLDecoderString(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return str;
        }
    }
}
