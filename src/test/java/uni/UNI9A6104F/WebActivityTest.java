/*
 * Robolectric tests of WebActivity's JavaScript bridge and back handling, and of a WeChat login
 * answer travelling from WXEntryActivity into MainActivity's page. The first test calls every
 * JSHook method from a worker thread, as page script would, then idles the main looper and checks
 * each visible effect: clipboard, requested permissions, update dialog and the static
 * Constants.wx_api. The second test builds WeChat answer intents with a valid checksum. It checks
 * that failing codes only finish the entry activity, while a success code shows up in the script
 * last run on MainActivity's DWebView.
 */
package uni.UNI9A6104F;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import uni.UNI9A6104F.dsbridge.DWebView;
import uni.UNI9A6104F.wxapi.WXEntryActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void pageObjectAndBack() throws Exception {
        String url = "https://a.example/p";
        WebActivity a = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
        // The WebView is looked up as the first child of R.id.container, so a layout that puts
        // another view first would break this cast.
        WebView web = (WebView) ((ViewGroup) a.findViewById(R.id.container)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The bridge object is registered on the page under the name "test".
        WebActivity.JSHook js = (WebActivity.JSHook) shadowOf(web).getJavascriptInterface("test");
        Throwable[] err = {null};
        // Constants.wx_api is static and outlives single tests; clearing it makes the later
        // assertNotNull prove that a bridge call in this run created it.
        Constants.wx_api = null;
        Thread t = new Thread(() -> { // as the JS thread calls
            js.clipboard("复制");
            js.livePermissions();
            js.updateApp("修复", "http://127.0.0.1:9/a.apk");
            js.weChatLogIn();
            js.wxShareText("文字", 0);
            js.wxShareWeb(url, "t", "d", 1);
            js.wxPay("wx1", "p", "pp", "n", "1", "s", "e");
        });
        // An exception thrown on another thread does not fail a JUnit test by itself, so it is
        // caught here and asserted after join.
        t.setUncaughtExceptionHandler((th, e) -> err[0] = e);
        t.start();
        t.join();
        // Work the bridge calls post to the main thread, such as the dialog and the permission
        // request, runs only when the paused Robolectric looper is drained here.
        shadowOf(getMainLooper()).idle();
        assertNull(err[0]);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // List equality is order-sensitive, so the permissions must be requested in exactly this
        // order.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO), Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        // The latest dialog is the update prompt, whose message is updateApp's first argument.
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertEquals("修复", msg.getText().toString());
        assertNotNull(Constants.wx_api);

        // With two history entries, the first back press calls goBack and keeps the activity open.
        // After that the history holds one entry, so the second press finishes it.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "/2");
        a.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // WeChat's answer: SendAuth bundle, token, checksum
    private static Intent answer(int err, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = err;
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The checksum is computed with the SDK's own routine from the same content, SDK version
        // and package that go into the extras, so these three values must stay in step.
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        return new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x27000D41)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x27000D41, pkg));
    }

    @Test
    public void weChatLoginAnswerReachesPage() {
        // MainActivity is built first because the test reads the script its DWebView last ran.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        DWebView web = m.findViewById(R.id.webView);
        // Snapshot of the page's last script, used to show that failing answers add none.
        String before = Page.lastScript(web);
        for (int err : new int[]{-2, -4}) {
            // For each failing code, the entry activity still finishes at once and the page's last
            // script stays unchanged.
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer(err, null)).setup().get().isFinishing());
            assertEquals(before, Page.lastScript(web));
        }
        WXEntryActivity w = Robolectric.buildActivity(WXEntryActivity.class, answer(0, "CODE42")).setup().get();
        assertTrue(w.isFinishing());
        // On success the code reaches the page as the argument array of "yda.wxAuthCode"; the
        // message prints the actual script when the check fails.
        assertTrue(Page.lastScript(web), Page.lastScript(web).contains("\"yda.wxAuthCode\",[\"CODE42\"]"));
    }
}
