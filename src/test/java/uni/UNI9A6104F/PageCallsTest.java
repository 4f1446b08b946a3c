/*
 * Sends the page's wanshi calls through MainActivity's DWebView and checks what each one does: the
 * value handed back to the page, toasts, started screens, files written and dialogs shown. Work
 * that leaves the main thread, such as downloads, image saving and payment, is waited for by
 * settle, which sleeps and idles the main looper in turn. Outside apps are faked by installing
 * packages and intent filters into the shadow package manager. Small HTTP servers on a free local
 * port supply downloads. Native graphics mode makes bitmaps encode to real PNG and JPEG bytes.
 */
package uni.UNI9A6104F;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.regex.Matcher;

import uni.UNI9A6104F.dsbridge.DWebView;
import uni.UNI9A6104F.utils.FileUtils;

import static android.Manifest.permission.*;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The page's wanshi calls, sent through MainActivity's DWebView as the page sends them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageCallsTest {
    Application app = RuntimeEnvironment.getApplication();
    PackageManager pm = app.getPackageManager();
    MainActivity a;
    DWebView wv;

    @Before
    public void start() {
        // Granted before the activity is created, so calls that check these permissions find them
        // held. The recording test denies one again to reach the request path.
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        wv = a.findViewById(R.id.webView);
    }

    /** Sends wanshi.m as the page does; returns the last script native ran in the page. */
    String call(String m, Object arg) throws Exception {
        // Text starting with { becomes a JSONObject; anything else, null included, goes as it is.
        Page.call(wv, "wanshi." + m, arg instanceof String && ((String) arg).startsWith("{") ? new JSONObject((String) arg) : arg);
        return Page.lastScript(wv);
    }

    /** Lets work on other threads finish; returns the page's last script. */
    String settle() throws Exception {
        // About one second in all: each pass gives other threads 50 ms, then runs whatever they
        // posted to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return Page.lastScript(wv);
    }

    /** The value a page callback received in script s. */
    static Object data(String s) throws Exception {
        // Takes the JSON between the first and last comma of a _back script. For
        // _back("cb1",{"code":0,"data":"android"},true) that is {"code":0,"data":"android"}, so
        // the result is "android". Handler scripts do not have this shape.
        return new JSONObject(s.substring(s.indexOf(',') + 1, s.lastIndexOf(','))).get("data");
    }

    Object answer(String m, Object arg) throws Exception {
        return data(call(m, arg));
    }

    Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    /** An installed app that handles the action. */
    ComponentName install(String pkg, String action, String category) throws Exception {
        ComponentName c = new ComponentName(pkg, pkg + ".A");
        // Only the component and its filter are added, which is enough for intent resolution to
        // find the app.
        shadowOf(pm).addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(action);
        f.addCategory(category);
        // Implicit intents only resolve to activities whose filter also has the default category.
        f.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(c, f);
        return c;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the base64 on one line, so the data URL has no breaks in it.
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** A server on 127.0.0.1 that answers path with body. */
    static HttpServer serve(String path, byte[] body) throws IOException {
        // Port 0 lets the system choose a free port, and callers read it back from getAddress.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only paths under this context are answered. HttpServer returns 404 for any other path,
        // which the saveImage test uses as a failing download.
        s.createContext(path, x -> {
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        s.start();
        return s;
    }

    @Test
    public void infoCalls() throws Exception {
        Object id = answer("getDeviceId", null);
        // The device id is non-empty and the same on a second call.
        assertFalse(id.toString().isEmpty());
        assertEquals(id, answer("getDeviceId", null));
        assertEquals("1.0.0", answer("getVersion", null));
        assertEquals(100, answer("getVersionCode", null));
        assertTrue(answer("getTbs", null).toString().matches("\\d+"));
    }

    @Test
    public void openCalls() throws Exception {
        call("openOtherApp", "com.x.shop");
        assertEquals("请先安装APP", toast());
        // Without the app, the call shows a toast and opens the download page.
        assertEquals("http://download.example/down/", next().getDataString());
        ComponentName home = install("com.x.shop", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        call("openOtherApp", "com.x.shop");
        // Once an activity answers the launcher intent for that package, the call starts it.
        assertEquals(home, next().getComponent());
        call("callPhone", "10086");
        // Intents lack value equality, so they are compared through their uri form. callPhone uses
        // ACTION_VIEW on a tel: uri.
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:10086")).toUri(0), next().toUri(0));
        call("openUrl", "https://example.com/a");
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a")).toUri(0), next().toUri(0));
    }

    @Test
    public void recording() throws Exception {
        shadowOf(app).denyPermissions(RECORD_AUDIO);
        // With the permission denied, no answer reaches the page and the call asks for
        // RECORD_AUDIO instead.
        assertNull(call("startRecord", null));
        assertEquals(RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        assertEquals("startRecord", answer("startRecord", null));
        File kept = new File((String) answer("getRecordFilePath", null));
        // Recordings go into the app's record directory.
        assertEquals(FileUtils.getAppRecordDir(a), kept.getParentFile());
        assertEquals(kept.getPath(), answer("finishRecord", null));
        answer("startRecord", null);
        File dropped = new File((String) answer("getRecordFilePath", null));
        assertTrue(dropped.exists());
        assertEquals("取消成功", answer("cancelRecord", null));
        // Cancelling deletes only the current recording; the finished one stays, and no path is
        // reported afterwards.
        assertFalse(dropped.exists());
        assertTrue(kept.exists());
        assertEquals(JSONObject.NULL, answer("getRecordFilePath", null));
    }

    @Test
    public void scanAnswersThePage() throws Exception {
        assertEquals("启动扫码成功", answer("startScan", null));
        var r = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(r.intent, RESULT_CANCELED, null);
        // Taken after the cancelled result, so later checks see only new scripts.
        String before = Page.lastScript(wv);
        ScanKitActivity s = Robolectric.buildActivity(ScanKitActivity.class, r.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("6901234567892");
        form.getChildAt(1).performClick();
        // Tapping on the scan screen sends nothing yet. The code reaches yda.scanCallBack only
        // when MainActivity receives the screen's result.
        assertEquals(before, Page.lastScript(wv));
        shadowOf(a).receiveResult(r.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertTrue(Page.lastScript(wv).endsWith("\"yda.scanCallBack\",[\"6901234567892\"])"));
    }

    @Test
    public void pickersGiveThePagePaths() throws Exception {
        // Fake camera apps let the capture intents resolve.
        install("cam", MediaStore.ACTION_IMAGE_CAPTURE, Intent.CATEGORY_DEFAULT);
        install("cam", MediaStore.ACTION_VIDEO_CAPTURE, Intent.CATEGORY_DEFAULT);
        // A cancelled capture shows a toast and gives the page no answer. An accepted one answers
        // with a JSON array holding one file path.
        assertNull(shoot("takeImage", RESULT_CANCELED));
        assertEquals("用户取消", toast());
        assertTrue(shoot("takeImage", RESULT_OK).matches("\\[\"/.*\\.jpg\"]"));
        assertTrue(shoot("takeVideo", RESULT_OK).matches("\\[\"/.*\\.mp4\"]"));
        shoot("openGallery", null);
        // The gallery opens the picture selector's own screen, which is not answered here.
        assertTrue(next().getComponent().getClassName().endsWith(".PictureSelectorSupporterActivity"));
        var chosen = new ArrayList<LocalMedia>();
        for (String p : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.mp4"}) {
            chosen.add(LocalMedia.generateLocalMedia(app, p));
        }
        // the gallery screen's choice, handed to the call's listener
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(chosen);
        // The chosen paths reach the page in the order given.
        assertEquals("[\"/sdcard/DCIM/a.jpg\",\"/sdcard/DCIM/b.mp4\"]", data(Page.lastScript(wv)));
    }

    /** A PictureSelector call; answers its camera with result; returns the page's answer. */
    String shoot(String m, Integer result) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // it ignores taps within 600 ms
        call(m, null);
        // null means no camera result is delivered, as for the gallery call.
        if (result != null) {
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, result, new Intent());
        }
        String s = settle();
        // A null last script means the page heard nothing.
        return s == null ? null : (String) data(s);
    }

    @Test
    public void saveImageWritesJpegToDcim() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs(); // as on a device
        // substring(22) drops the "data:image/png;base64," prefix, leaving the PNG bytes for the
        // server to send.
        HttpServer server = serve("/a.png", Base64.decode(png().substring(22), 0));
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            call("saveImage", url + "/none.png");
            // The server answers 404 for this path, so the save fails.
            assertEquals("保存失败", toast());
            for (String image : new String[]{png(), url + "/a.png"}) {
                // The directory is emptied each round, so the only file listed is the one just
                // saved.
                for (File f : dcim.listFiles()) {
                    f.delete();
                }
                ShadowToast.reset();
                call("saveImage", image);
                assertEquals("保存成功", toast());
                byte[] jpeg = Files.readAllBytes(dcim.listFiles()[0].toPath());
                // Both inputs come out as JPEG, whose first two bytes are FF D8. Masking with 0xFF
                // undoes byte sign extension, so FF,D8 gives 0xFF00 | 0xD8 = 0xFFD8.
                assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void clipboardAndTips() throws Exception {
        call("clipboard", "券码123");
        assertEquals("内容已复制到剪切板", toast());
        assertEquals("券码123", ((ClipboardManager) app.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText());
        // getClipContent reads the clip back and sends it to the page's yda.clipboardData handler.
        assertTrue(call("getClipContent", null).endsWith(",\"yda.clipboardData\",[\"券码123\"])"));
        call("tips", "你好");
        assertEquals("你好", toast());
    }

    @Test
    public void updateAppDialogAndDownload() throws Exception {
        HttpServer server = serve("/app.apk", "APK".getBytes());
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            call("updateApp", "{content:'修复问题',url:'" + url + "',forceUpdate:false}");
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(R.id.versionchecklib_version_dialog_cancel).performClick();
            settle();
            // Without forceUpdate, cancelling simply closes the dialog and shows no other.
            assertFalse(d.isShowing());
            assertSame(d, ShadowDialog.getLatestDialog());
            call("updateApp", "{content:'修复问题',url:'" + url + "',forceUpdate:true}");
            d = ShadowDialog.getLatestDialog();
            assertEquals("修复问题", ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
            d.findViewById(R.id.versionchecklib_version_dialog_cancel).performClick();
            settle();
            Dialog again = ShadowDialog.getLatestDialog();
            // With forceUpdate, a cancel closes this dialog but a new one is shown at once.
            assertNotSame(d, again);
            assertTrue(again.isShowing());
            again.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
            settle();
            assertEquals("下载完成", toast());
            assertFalse(again.isShowing());
            // Committing downloads the file into the app's external files dir under the url's last
            // segment, shows a toast when done and closes the dialog.
            assertEquals("APK", new String(Files.readAllBytes(new File(a.getExternalFilesDir(null), "app.apk").toPath())));
        } finally {
            server.stop(0);
        }
    }

    /** What each WeChat call reads. */
    static String wxArgs() {
        // One argument object carries every field any WeChat call reads, so each method can be
        // sent the same text.
        return "{content:'文字',shareType:0,webUrl:'https://example.com',title:'标题',thumb:'" + png() + "',appId:'wx1',"
                + "partnerId:'p',prepayId:'pp',nonceStr:'n',timeStamp:'1',sign:'s',extData:'e'}";
    }

    @Test
    public void weChatAndAlipayNeedTheirApps() throws Exception {
        for (String m : new String[]{"wxShareText", "wxShareWeb", "wxSharePicture", "wxPay"}) {
            ShadowToast.reset();
            call(m, wxArgs());
            assertEquals("请先安装微信APP", toast());
        }
        call("alipayPay", "app_id=1&sign=s");
        assertEquals("请先安装支付宝APP", toast());
        assertNull(next());
        // Without the apps, nothing starts and the page gets no answer.
        assertNull(Page.lastScript(wv));
    }

    /** WeChat's certificate, which the opensdk checks (a constant of WXApiImplComm). */
    static Signature weChatCert() throws Exception {
        try (InputStream in = WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class")) {
            // ISO-8859-1 maps each byte to one char, so the class bytes can be searched as text;
            // the first hex run with this prefix is used. If none is found, m.group() throws
            // IllegalStateException.
            Matcher m = java.util.regex.Pattern.compile("308202eb[0-9a-f]+").matcher(new String(in.readAllBytes(), "ISO-8859-1"));
            m.find();
            return new Signature(m.group());
        }
    }

    void installPackage(String name, Signature sig) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        // The signature is set so that a check against the installed package's signatures can
        // match.
        p.signatures = new Signature[]{sig};
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        p.applicationInfo.metaData = new Bundle(); // as WeChat's own
        p.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(pm).installPackage(p);
    }

    @Test
    public void weChatAndAlipayWithTheirApps() throws Exception {
        installPackage("com.tencent.mm", weChatCert());
        installPackage("com.eg.android.AlipayGphone", new Signature("00"));
        // Cleared so the calls below must set it again; the assertion after the loop shows they
        // do.
        Constants.wx_api = null;
        String[][] sent = {{"weChatLogIn", "_wxapi_sendauth_req_scope", "snsapi_userinfo"},
                {"wxShareText", "_wxtextobject_text", "文字"},
                {"wxShareWeb", "_wxobject_title", "标题"},
                {"wxSharePicture", "_wxapi_sendmessagetowx_req_media_type", "2"},
                {"wxPay", "_wxapi_payreq_prepayid", "pp"}};
        for (String[] w : sent) {
            call(w[0], wxArgs());
            Intent i = next();
            assertEquals("com.tencent.mm", i.getComponent().getPackageName());
            // Each call starts an activity in WeChat's package carrying the listed extra.
            // String.valueOf lets non-string extras, such as the media type, compare as text.
            assertEquals(w[2], String.valueOf(i.getExtras().get(w[1])));
        }
        assertNotNull(Constants.wx_api);
        // PayTask's answer (no real Alipay here) goes to the page
        call("alipayPay", "app_id=1&sign=s");
        // PayTask's answer arrives from another thread. yda.payCallBack receives "false" and the
        // same message that was shown in the toast.
        assertTrue(settle().endsWith(",\"yda.payCallBack\",[\"false\",\"" + toast() + "\"])"));
    }
}
