/*
 * Static holder for one IWXAPI instance; it stays null until some code assigns it.
 */
package uni.UNI9A6104F;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constants {

    /**
     * 微信 api，发起微信请求时注册，WXEntryActivity 用它处理微信的回调
     */
    public static IWXAPI wx_api;
}
