/*
 * Builds WeChat share requests for text, web pages and images, and sends each through a new IWXAPI
 * registered under APP_ID; scene selects the target, such as a chat or the timeline. For a web
 * share, a thumbnail at a network address is downloaded on a new thread, and the request is sent
 * from that thread. A data URL or a null thumbnail is handled at once on the calling thread.
 */
package uni.UNI9A6104F.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：文本、网页、图片
 */
public class WxShareUtils {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final int THUMB_SIZE = 150;

    public static void shareText(Context context, String text, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
        msg.description = text;
        send(context, "text", msg, scene);
    }

    /**
     * thumb 可为 null、图片地址或 data url；图片地址在子线程下载
     */
    public static void shareWeb(Context context, String url, String title, String description, String thumb, int scene) {
        // isNetworkUrl accepts only http and https addresses, so anything else, including a data
        // URL, goes to dataUrlToBitmap.
        if (thumb != null && URLUtil.isNetworkUrl(thumb)) {
            // If the download fails, getBitmap returns null and the page is still shared, without
            // a thumbnail.
            new Thread(() -> sendWeb(context, url, title, description, FileUtil.getBitmap(thumb), scene)).start();
        } else {
            sendWeb(context, url, title, description, dataUrlToBitmap(thumb), scene);
        }
    }

    public static void sharePicture(Context context, Bitmap bitmap, int scene) {
        if (bitmap == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is forced to 150x150 whatever the aspect ratio, while the full bitmap goes
        // in the image object.
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        send(context, "img", msg, scene);
    }

    private static void sendWeb(Context context, String url, String title, String description, Bitmap thumb, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        send(context, "webpage", msg, scene);
    }

    private static void send(Context context, String type, WXMediaMessage msg, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the share type followed by the current millisecond clock, so each
        // request carries a distinct tag naming its kind.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private static Bitmap dataUrlToBitmap(String dataUrl) {
        if (TextUtils.isEmpty(dataUrl)) {
            return null;
        }
        try {
            // Everything after the first comma is decoded as Base64. A string without a comma is
            // decoded whole, because indexOf returns -1 and substring then starts at 0. Invalid
            // Base64 gives null, and so does data that is not an image.
            byte[] bytes = Base64.decode(dataUrl.substring(dataUrl.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
