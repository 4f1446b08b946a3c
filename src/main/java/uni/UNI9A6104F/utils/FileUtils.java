/*
 * Returns the record folder inside the app's private files directory and creates it on first use;
 * no storage permission is needed there.
 */
package uni.UNI9A6104F.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * 录音文件夹（应用私有目录下）
     */
    public static File getAppRecordDir(Context context) {
        File dir = new File(context.getFilesDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
