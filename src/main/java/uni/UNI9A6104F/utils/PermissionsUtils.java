/*
 * Checks a set of permissions and asks only for those not yet granted. getInstance returns a fresh
 * instance, the chained calls set the permissions and the listener, and request() does the work.
 * With nothing missing, the listener fires at once on the calling thread; otherwise
 * PermissionFragment asks the user, and the listener fires only if every requested permission was
 * granted. A denial or an interrupted request produces no callback at all.
 */
package uni.UNI9A6104F.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import uni.UNI9A6104F.utils.permission.PermissionFragment;

/**
 * 一次申请多个权限，全部同意后回调
 */
public class PermissionsUtils {

    public interface OnResultListener {
        void onAllGranted();
    }

    private final Activity activity;
    /**
     * Empty by default, so request() without requestEachCombined counts as all granted.
     */
    private String[] permissions = new String[0];
    private OnResultListener listener;

    private PermissionsUtils(Activity activity) {
        this.activity = activity;
    }

    public static PermissionsUtils getInstance(Activity activity) {
        return new PermissionsUtils(activity);
    }

    public PermissionsUtils requestEachCombined(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionsUtils setOnResultListener(OnResultListener listener) {
        this.listener = listener;
        return this;
    }

    public void request() {
        List<String> lacking = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lacking.add(permission);
            }
        }
        if (lacking.isEmpty()) {
            if (listener != null) {
                listener.onAllGranted();
            }
            return;
        }
        PermissionFragment.request(activity, lacking.toArray(new String[0]), (requested, grantResults) -> {
            // Empty arrays mean the request was interrupted before the user answered; this is
            // treated like a denial.
            if (grantResults.length == 0) {
                return;
            }
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            if (listener != null) {
                listener.onAllGranted();
            }
        });
    }
}
