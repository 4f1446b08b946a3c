package uni.UNI9A6104F.utils.permission;

/**
 * 权限申请结果
 */
public interface PermissionCallback {
    /**
     * 申请被关闭（没有得到结果）
     */
    void onClose();

    /**
     * 权限已全部拥有，无需申请
     */
    void onFinish(boolean allGranted);

    /**
     * 拒绝了第 position 个权限
     */
    void onDeny(String permission, int position);

    /**
     * 同意了第 position 个权限，allAllowed 表示是否已全部同意
     */
    void onGuarantee(String permission, int position, boolean allAllowed);
}
