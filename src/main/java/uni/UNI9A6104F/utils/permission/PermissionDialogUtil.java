/*
 * Uses a dialog that cannot be dismissed to ask the user to open this app's settings page, then
 * reports whether one permission is granted on return. Choosing 去设置 launches the settings screen
 * through PermissionFragment and checks the permission when the user comes back. Choosing 取消 calls
 * onFail at once.
 */
package uni.UNI9A6104F.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * 引导用户去系统设置页开启权限
 */
public class PermissionDialogUtil {

    private final Activity activity;

    private PermissionDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionDialogUtil create(Activity activity) {
        return new PermissionDialogUtil(activity);
    }

    public void startSystemPermissionSetting(String title, String message, String permission,
                                             PermissionSystemSettingCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // ACTION_APPLICATION_DETAILS_SETTINGS with a package: Uri opens this app's
                    // details page, where its permissions can be switched.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    PermissionFragment.startForResult(activity, intent, () -> {
                        // The result code is not used; only the permission's state on return
                        // decides, because the settings screen reports nothing back.
                        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    });
                })
                .setNegativeButton("取消", (dialog, which) -> callback.onFail())
                .show();
    }
}
