/*
 * Callback with exactly two outcomes for a return from the system settings page; the caller
 * decides which of the two to invoke.
 */
package uni.UNI9A6104F.utils.permission;

/**
 * 从系统设置页返回后的结果
 */
public interface PermissionSystemSettingCallback {
    void onSuccess();

    void onFail();
}
