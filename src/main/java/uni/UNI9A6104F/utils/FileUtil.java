/*
 * Two helpers for image files. getBitmap downloads and decodes an image with 10-second connect and
 * read timeouts. createFile makes a file in a subfolder, chosen by PATH, under the UNI9A6104F
 * folder of external storage.
 */
package uni.UNI9A6104F.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtil {

    private static final String ROOT_DIR = "UNI9A6104F";

    /**
     * 应用在外部存储中的文件夹
     */
    public enum PATH {
        /**
         * Each constant names one subfolder; ETC_PHOTO resolves to the external storage root, then
         * UNI9A6104F, then photo.
         */
        ETC_PHOTO("photo");

        private final String dirName;

        PATH(String dirName) {
            this.dirName = dirName;
        }
    }

    /**
     * 从网络地址下载图片，失败返回 null（不要在主线程调用）
     */
    public static Bitmap getBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            try (InputStream in = conn.getInputStream()) {
                // decodeStream returns null for data that is not an image, so a null result means
                // either a failed download or undecodable content.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 在对应文件夹中新建文件
     */
    public static File createFile(PATH path, String name) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT_DIR), path.dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        try {
            // An existing file is kept as it is. On an IOException the File is still returned, so
            // the caller cannot tell whether it was created.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
