/*
 * Returns a stable device identifier: ANDROID_ID when the system provides a non-empty value,
 * otherwise a random UUID that is created once and stored through SPUtils, so later calls return
 * the same value.
 */
package uni.UNI9A6104F;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {

    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * 设备 id：ANDROID_ID，取不到时使用保存在本地的 UUID
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = (String) SPUtils.get(context, KEY_DEVICE_ID, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SPUtils.put(context, KEY_DEVICE_ID, id);
            }
        }
        return id;
    }
}
