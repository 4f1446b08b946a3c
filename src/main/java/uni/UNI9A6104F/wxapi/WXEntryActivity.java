/*
 * Receives the SDK's callback Intent, hands it to the shared Constants.wx_api and finishes itself
 * once the SDK has answered. Only a successful SendAuth response forwards its code, to
 * MainActivity.wxLoginCallBack. Every other response, and every request, just closes the screen.
 */
package uni.UNI9A6104F.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import uni.UNI9A6104F.Constants;
import uni.UNI9A6104F.MainActivity;

/**
 * 微信回调页面：登录授权成功后把 code 交给 MainActivity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the shared API when nothing has set it yet, so handleIntent below always has an
        // instance.
        if (Constants.wx_api == null) {
            Constants.wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        }
        // When handleIntent returns false, the screen closes at once instead of waiting for onReq
        // or onResp.
        if (!Constants.wx_api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback when this activity instance
        // is reused.
        setIntent(intent);
        if (!Constants.wx_api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            MainActivity.wxLoginCallBack(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
