/*
 * Attaches a new headless fragment to the host activity for each request, so results come back to
 * that fragment instead of the activity. request and startForResult both switch to the UI thread,
 * attach the fragment synchronously, store the callback in a field and start the request. The
 * matching result method removes the fragment and then runs the callback. The host must be a
 * FragmentActivity, or attach fails with a ClassCastException.
 */
package uni.UNI9A6104F.utils.permission;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 无界面的 Fragment：代替宿主 Activity 申请权限、打开页面并接收结果，完成后移除自己。
 */
public class PermissionFragment extends Fragment {

    private static final String TAG = "PermissionFragment";
    /**
     * One fixed code serves both kinds of request; each fragment starts only one, so results never
     * need telling apart.
     */
    private static final int REQUEST_CODE = 0x51;

    public interface PermissionResult {
        void onResult(String[] permissions, int[] grantResults);
    }

    private PermissionResult permissionResult;
    private Runnable activityReturn;

    public static void request(Activity activity, String[] permissions, PermissionResult result) {
        activity.runOnUiThread(() -> {
            PermissionFragment fragment = attach(activity);
            fragment.permissionResult = result;
            fragment.requestPermissions(permissions, REQUEST_CODE);
        });
    }

    public static void startForResult(Activity activity, Intent intent, Runnable onReturn) {
        activity.runOnUiThread(() -> {
            PermissionFragment fragment = attach(activity);
            fragment.activityReturn = onReturn;
            fragment.startActivityForResult(intent, REQUEST_CODE);
        });
    }

    private static PermissionFragment attach(Activity activity) {
        PermissionFragment fragment = new PermissionFragment();
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    private void detach() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        detach();
        if (permissionResult != null) {
            permissionResult.onResult(permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        detach();
        if (activityReturn != null) {
            activityReturn.run();
        }
    }
}
