/*
 * Routes the web view's file-picker requests to an OpenFileChooserCallBack. The single-Uri
 * openFileChooser hook and the Uri-array onShowFileChooser hook go to separate callback methods,
 * and the callback is responsible for answering the ValueCallback.
 */
package uni.UNI9A6104F;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import uni.UNI9A6104F.interfaze.OpenFileChooserCallBack;

/**
 * 把网页的文件选择交给 OpenFileChooserCallBack（MainActivity）
 */
public class MyWebChromeClient extends WebChromeClient {

    private final OpenFileChooserCallBack mOpenFileChooserCallBack;

    public MyWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mOpenFileChooserCallBack.openFileChooser5CallBack(webView, filePathCallback, fileChooserParams);
        // Returning true claims the request, so the callback must eventually call
        // filePathCallback, even with null, or the page's chooser stays pending.
        return true;
    }
}
