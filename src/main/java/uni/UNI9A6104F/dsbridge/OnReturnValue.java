/*
 * Single-method callback that receives a typed return value once it is available.
 */
package uni.UNI9A6104F.dsbridge;

public interface OnReturnValue<T>{
    void onValue(T retValue);
}
