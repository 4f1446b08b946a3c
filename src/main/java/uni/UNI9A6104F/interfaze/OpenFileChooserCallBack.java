/*
 * Passes web-page file-chooser requests to the host: one method takes a single-URI callback and an
 * accept type, the other a URI-array callback with chooser parameters.
 */
package uni.UNI9A6104F.interfaze;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public interface OpenFileChooserCallBack {
    void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

    void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams);
}
