/*
 * Stores and reads single values in one private preferences file, so keys such as
 * USER_PRIVACY_POLICY keep their values across launches. put picks the typed editor method from
 * the runtime class of the value, and get picks the typed getter from the runtime class of the
 * default, so a value must be read back with a default of the same type it was written with.
 */
package uni.UNI9A6104F;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * sp 数据
 */
public class SPUtils {

  /**
   * Key under which a Boolean true is saved once the user accepts the privacy dialog; it is read
   * back with a Boolean default.
   */
  public static final String USER_PRIVACY_POLICY = "user_privacy_policy"; //用户隐私协议

  public static final String REQUEST_PERMISSION = "request_permission"; //请求权限次数


  /**
   * Name of the preferences file shared by every call; renaming it leaves all earlier stored
   * values unreachable.
   */
  private static final String FILE_NAME = "data";

  /**
   * 存入 float int long boolean String
   *
   * @param context context
   * @param key     key
   * @param value   value
   */
  public static void put(Context context, String key, Object value) {

    // A new editor is opened on each call, so every put is its own separate write.
    SharedPreferences.Editor mEdit = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();

    if (value instanceof String) {
      mEdit.putString(key, (String) value);
    } else if (value instanceof Integer) {
      mEdit.putInt(key, (Integer) value);
    } else if (value instanceof Boolean) {
      mEdit.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      mEdit.putFloat(key, (Float) value);
    } else if (value instanceof Long) {
      mEdit.putLong(key, (Long) value);
    } else if (value instanceof Set) {
      mEdit.putStringSet(key, (Set<String>) value);
    } else if (value == null) {
      // A null value removes the key; a value of any type not listed above matches no branch, and
      // only an empty edit is applied.
      mEdit.remove(key);
    }
    //commit 立即生效，决定是否是UI线程
    mEdit.apply();
  }

  /**
   * Returns the stored value typed after defaultObj, e.g. get(ctx, key, 0) yields an Integer and
   * yields 0 when the key is absent. A null default reads the key as a String, and any other
   * default type, including a Set, returns null. SharedPreferences throws ClassCastException when
   * the stored value has a different type from the one asked for.
   */
  public static Object get(Context context, String key, Object defaultObj) {
    SharedPreferences mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    if (defaultObj instanceof String) {
      return mSp.getString(key, (String) defaultObj);
    } else if (defaultObj instanceof Integer) {
      return mSp.getInt(key, (Integer) defaultObj);
    } else if (defaultObj instanceof Boolean) {
      return mSp.getBoolean(key, (Boolean) defaultObj);
    } else if (defaultObj instanceof Float) {
      return mSp.getFloat(key, (Float) defaultObj);
    } else if (defaultObj instanceof Long) {
      return mSp.getLong(key, (Long) defaultObj);
    } else if (defaultObj == null) {
      return mSp.getString(key, null);
    }
    return null;
  }
}
