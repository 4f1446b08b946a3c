/*
 * Exercises MainActivity and TestActivity around the DWebView bridge. It checks which page each
 * one loads, how back presses walk history or exit, and how page calls named "namespace.method"
 * reach native code and answer. Calls go in through Page, which plays the page's script side, and
 * started screens are read back from the shadow activity. Some tests rebuild the started screen
 * from the captured intent to check what it shows.
 */
package uni.UNI9A6104F;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import uni.UNI9A6104F.amap.MarkerActivity;
import uni.UNI9A6104F.cpu.CpuAdActivity;
import uni.UNI9A6104F.dsbridge.DWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The bundled page that MainActivity loads when no url extra is given.
     */
    static final String INDEX = "file:///android_asset/www/index.html";
    MainActivity a;
    DWebView wv;

    void start(Intent i) {
        a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        wv = a.findViewById(R.id.webView);
    }

    static ShadowWebView sv(DWebView v) {
        // DWebView wraps an android WebView, whose shadow records loads, history and evaluated
        // scripts.
        return shadowOf((WebView) v.getView());
    }

    /** The page was loaded, then a link was followed. */
    static void browse(DWebView v) {
        // Two entries make the shadow report a page to go back to, so one back press is consumed
        // by goBack.
        sv(v).pushEntryToHistory("a");
        sv(v).pushEntryToHistory("b");
    }

    String call(String m, String json) throws Exception {
        // Text starting with a brace is parsed as a JSON object, where org.json accepts unquoted
        // keys and values. Any other text goes as a plain string.
        return Page.call(wv, m, json.startsWith("{") ? new JSONObject(json) : json);
    }

    Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    static String title(android.app.Activity t) {
        return ((TextView) t.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void loadsPageAndBackExits() throws Exception {
        start(new Intent().putExtra("url", INDEX + "#x"));
        assertEquals(INDEX + "#x", sv(wv).getLastLoadedUrl());
        start(null);
        assertEquals(INDEX, sv(wv).getLastLoadedUrl());
        browse(wv);
        a.onBackPressed();
        assertEquals(1, sv(wv).getGoBackInvocations());
        // Going back inside the page shows no exit hint.
        assertNull(ShadowToast.getLatestToast());
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // MainActivity times presses with the wall clock
        a.onBackPressed();
        // A press 2100 ms after the hint shows it again instead of exiting. A quick press right
        // after that finishes the activity.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageCallsReachEachNamespace() throws Exception {
        start(null);
        assertEquals("{\"code\":0}", call("wanshi.getPlatform", ""));
        // The value goes back through _back with the page's callback id cb1 and true as the last
        // argument.
        assertEquals("window.dsBridge&&dsBridge._back(\"cb1\",{\"code\":0,\"data\":\"android\"},true)", Page.lastScript(wv));
        call("newAdSdk.searchGateway", "{uId:u,pId:p,task_id:1,task_key:k}");
        assertEquals(Intent.ACTION_SEARCH, next().getAction());
        call("bdAdSdk.showAd", "{}");
        // The started intent is replayed into CpuAdActivity to check that its content WebView
        // loads the cpu_feed_url resource.
        CpuAdActivity cpu = Robolectric.buildActivity(CpuAdActivity.class, next()).setup().get();
        WebView feed = (WebView) ((ViewGroup) cpu.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(cpu.getString(R.string.cpu_feed_url), shadowOf(feed).getLastLoadedUrl());
        call("amap.basicMap", "{lat:'29.6',lng:'106.3',address:A,name:N}");
        Intent i = next();
        assertEquals(MarkerActivity.class.getName(), i.getComponent().getClassName());
        // The coordinates stay strings, as the page sent them, and all four values reach
        // MarkerActivity as store_* extras.
        assertEquals("29.6 106.3 A N", i.getStringExtra("store_lat") + " " + i.getStringExtra("store_lng") + " "
                + i.getStringExtra("store_address") + " " + i.getStringExtra("store_name"));
    }

    @Test
    public void goWebViewOpensTestActivity() throws Exception {
        TestActivity t = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Without extras, TestActivity shows its default title and the bundled page.
        assertEquals("惠民", title(t));
        assertEquals(INDEX, sv(t.findViewById(R.id.webView)).getLastLoadedUrl());
        t.findViewById(R.id.close_btn).performClick();
        assertTrue(t.isFinishing());
        start(null);
        call("wanshi.goWebView", "{url:'" + INDEX + "#t',title:百度}");
        t = Robolectric.buildActivity(TestActivity.class, next()).setup().get();
        DWebView tv = t.findViewById(R.id.webView);
        assertEquals("百度", title(t));
        assertEquals(INDEX + "#t", sv(tv).getLastLoadedUrl());
        browse(tv);
        // The back button goes back in page history while there is any, and finishes the screen
        // after that.
        t.findViewById(R.id.back_btn).performClick();
        assertEquals(1, sv(tv).getGoBackInvocations());
        assertFalse(t.isFinishing());
        t.findViewById(R.id.back_btn).performClick();
        assertTrue(t.isFinishing());
    }

    @Test
    public void olderTestActivityKeepsItsPage() {
        ActivityController<TestActivity> older = Robolectric.buildActivity(TestActivity.class).setup().pause().stop();
        Robolectric.buildActivity(TestActivity.class).setup().pause().stop().destroy();
        // Destroying a second instance must not disturb the first: back on the older screen still
        // goes back in its own WebView.
        older.restart().resume();
        DWebView v = older.get().findViewById(R.id.webView);
        browse(v);
        older.get().onBackPressed();
        assertEquals(1, sv(v).getGoBackInvocations());
    }

    @Test
    public void outsideLinksLeaveTheBridgePage() {
        start(null);
        android.webkit.WebViewClient c = sv(wv).getWebViewClient();
        c.shouldOverrideUrlLoading((WebView) wv.getView(), "https://other.example/");
        // An outside link is not loaded here; it opens TestActivity with the link as its url
        // extra. A link under the bundled page loads in place.
        assertEquals(INDEX, sv(wv).getLastLoadedUrl());
        Intent i = next();
        assertEquals(TestActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://other.example/", i.getStringExtra("url"));
        c.shouldOverrideUrlLoading((WebView) wv.getView(), INDEX + "#p");
        assertEquals(INDEX + "#p", sv(wv).getLastLoadedUrl());
    }

    @Test
    public void bridgeErrorsAnswerInsteadOfCrashing() throws Exception {
        start(null);
        assertEquals("{\"code\":0,\"data\":null}", call("wanshi.weChatLogIn", ""));
        assertEquals("请先安装微信APP", ShadowToast.getTextOfLatestToast());
        // Bad arguments come back as code -1 with the exception message as data, instead of
        // throwing into the page.
        assertTrue(call("wanshi.goWebView", "x").matches("\\{\"code\":-1,\"data\":\".*cannot be cast.*"));
        assertEquals("{\"code\":-1,\"data\":\"No value for name\"}", call("amap.basicMap", "{lat:1,lng:2,address:A}"));
        assertEquals("{\"code\":-1,\"data\":\"方法不存在: wanshi.nope\"}", call("wanshi.nope", ""));
        // None of the failed calls started a screen.
        assertNull(next());
        Object[] got = {0};
        // Calls from native into the page are numbered from 1 in this WebView, and Page.answer
        // with the same id reaches this callback.
        wv.callHandler("yda.x", new Object[]{1}, v -> got[0] = v);
        assertEquals("window.dsBridge&&dsBridge._handle(1,\"yda.x\",[1])", Page.lastScript(wv));
        Page.answer(wv, 1, "ok");
        assertEquals("ok", got[0]);
        MainActivity.clipboardDataCallBack("c");
        // Answers id 2, the handler call after id 1, with a value of the wrong type. The test only
        // requires that this does not throw.
        Page.answer(wv, 2, "not a Boolean");
    }

    @Test
    public void locationAsksPermissionsThenSendsFix() throws Exception {
        start(null);
        call("amap.location", "");
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertNotNull(a.mLocationClient);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(29.6);
        fix.setLongitude(106.3);
        fix.setCity("重庆市");
        // A fix sends latitude, longitude and city as strings to the page's yda.location handler.
        a.onLocationChanged(fix);
        String sent = "window.dsBridge&&dsBridge._handle(1,\"yda.location\",[\"29.6\",\"106.3\",\"重庆市\"])";
        assertEquals(sent, Page.lastScript(wv));
        fix.setErrorCode(12);
        // A fix with a nonzero error code sends nothing new.
        a.onLocationChanged(fix);
        assertEquals(sent, Page.lastScript(wv));
        // Releases the location client that the call created.
        a.mLocationClient.onDestroy();
    }
}
