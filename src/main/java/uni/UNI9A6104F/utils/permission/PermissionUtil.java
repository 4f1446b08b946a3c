/*
 * Checks one runtime permission and requests it only when it is missing, then routes the answer to
 * a PermissionCallback. A permission that is already granted ends with onFinish(true) straight
 * away. A request goes through PermissionFragment.request and ends in onClose, onGuarantee or
 * onDeny. Each instance wraps one Activity and is obtained through create.
 */
package uni.UNI9A6104F.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 单个权限的检查与申请
 */
public class PermissionUtil {

    private final Activity activity;

    private PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtil create(Activity activity) {
        return new PermissionUtil(activity);
    }

    public void checkCameraePermission(PermissionCallback callback) {
        checkSinglePermission(Manifest.permission.CAMERA, callback);
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onFinish(true);
            return;
        }
        // An empty result array is treated as a closed request. Otherwise only index 0 is read,
        // because exactly one permission was requested, and it is reported with index 0.
        PermissionFragment.request(activity, new String[]{permission}, (permissions, grantResults) -> {
            if (grantResults.length == 0) {
                callback.onClose();
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permission, 0, true);
            } else {
                callback.onDeny(permission, 0);
            }
        });
    }
}
