// Stand-in for the ZJ ad SDK (not served): the JS app bridge object a page reaches through addJavascriptInterface.
package com.zj.zjsdk.js;

import android.app.Activity;
import android.webkit.WebView;

import com.zj.zjsdk.ZjUser;

public class ZjJSAppSdk {

    public ZjJSAppSdk setJSSDKCallBack(Activity activity, WebView webView, ZjUser user) {
        return this;
    }
}
