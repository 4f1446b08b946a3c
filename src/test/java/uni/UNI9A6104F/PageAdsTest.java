/*
 * Calls newAdSdk.showNewAd and searchGateway through MainActivity's bridge and checks where each
 * ad type shows up. The evidence is handler scripts sent to the page, log lines from the ad SDK,
 * views added to containers, dialogs or started screens. A shadow WebView keeps every evaluated
 * script, so the order and numbering of page callbacks can be checked. Each test clears that
 * shared script list and then starts a fresh MainActivity.
 */
package uni.UNI9A6104F;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.zj.zjsdk.search.SearchGatewayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import uni.UNI9A6104F.activity.*;
import uni.UNI9A6104F.dsbridge.DWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** newAdSdk.showNewAd and searchGateway, called as the page does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageAdsTest.Js.class)
public class PageAdsTest {
    /** Keeps every script run in the page (ShadowWebView keeps only the last). */
    @Implements(WebView.class)
    public static class Js extends ShadowWebView {
        /**
         * Static, so it outlives each WebView and each test; start clears it.
         */
        static final List<String> all = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String s, ValueCallback<String> c) {
            // The call to super still stores the last script, so Page.lastScript keeps working.
            all.add(s);
            super.evaluateJavascript(s, c);
        }
    }

    private MainActivity a;
    private DWebView web;

    @Before
    public void start() {
        Js.all.clear();
        a = Robolectric.setupActivity(MainActivity.class);
        web = a.findViewById(R.id.webView);
    }

    private void ad(String type, String id) throws Exception {
        // Every ad call sends the unit id, the ad type and a fixed user id as one JSON object.
        Page.call(web, "newAdSdk.showNewAd", new JSONObject().put("unitId", id).put("adType", type).put("userId", "user7"));
    }

    /** The first TextView under v whose text starts with prefix. */
    static TextView find(View v, String prefix) {
        // Searches depth-first, parent before children, and returns the first match or null.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), prefix);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Clicks 关闭 on the full-screen placeholder that shows the label. */
    static void close(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(find(d.getWindow().getDecorView(), label));
        // Idling lets the close handling posted to the main thread run before the dialog is
        // checked.
        find(d.getWindow().getDecorView(), "关闭").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void rewardVideoEventsReachPage() throws Exception {
        ad("RewardVideo", "r1");
        // Showing the reward video sends one callback at once; closing it adds the reward and
        // close callbacks.
        assertEquals(1, Js.all.size());
        close("广告 激励视频 r1");
        assertEquals(3, Js.all.size());
        String h = "window.dsBridge&&dsBridge._handle(";
        // Handler call ids count up from 1 across the whole test. onAdShow's third argument is 36
        // characters of hex digits and dashes.
        assertTrue(Js.all.get(0), Js.all.get(0).matches("\\Q" + h + "\\E1,\"yda.adCallBack\",\\[\"r1\",\"onAdShow\",\"[-0-9a-f]{36}\"]\\)"));
        assertTrue(Js.all.get(1).startsWith(h + "2,\"yda.adCallBack\",[\"r1\",\"onReward\","));
        assertEquals(h + "3,\"yda.adCallBack\",[\"r1\",\"onAdClose\",\"ZjRewardVideoAd\"])", Js.all.get(2));

        ad("RewardVideo", "");
        // An empty unit id still reaches the page, as onAdError with id 4, and also shows the
        // SDK's code-prefixed message as a toast.
        assertEquals(h + "4,\"yda.adCallBack\",[\"\",\"onAdError\",\"广告展示出错\"])", Js.all.get(3));
        assertEquals("100-广告位ID为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsShowWherePageAsks() throws Exception {
        ad("Interstitial", "i1");
        // Interstitial and H5 ads are seen only through the tags the SDK logs under.
        assertEquals("onZjAdShow", ShadowLog.getLogsForTag("ZjInterstitialAd").get(0).msg);
        ad("FullScreenVideo", "v1");
        // loaded, cached, shown; complete and closed once 关闭 is clicked
        assertEquals(3, ShadowLog.getLogsForTag("ZjFullScreenVideoAd").size());
        close("广告 全屏视频 v1");
        assertEquals(5, ShadowLog.getLogsForTag("ZjFullScreenVideoAd").size());
        ad("Banner", "b1");
        // Banner and floating ads are added into their own containers in MainActivity's layout.
        assertNotNull(find(a.findViewById(R.id.bannerContainer), "广告 横幅 b1"));
        ad("Suspend", "s1");
        assertNotNull(find(a.findViewById(R.id.floatContainer), "广告 悬浮 s1"));
        ad("H5", "h1");
        assertEquals("onZjAdLoaded", ShadowLog.getLogsForTag("ZjH5Ad").get(0).msg);
        ad("MiniProgram", "m1");
        // No toast means the mini-program ad raised no error.
        assertNull(ShadowToast.getTextOfLatestToast());

        View box = a.findViewById(R.id.nativeExpressContainer);
        ad("NativeExpress", "n1");
        assertEquals(View.VISIBLE, box.getVisibility());
        assertNotNull(find(box, "广告 信息流 n1"));
        find(box, "关闭").performClick();
        // Closing the native express ad hides its container, and a new request shows it again.
        assertEquals(View.GONE, box.getVisibility());
        ad("NativeExpress", "n1");
        assertEquals(View.VISIBLE, box.getVisibility());

        for (String t : new String[]{"Interstitial", "FullScreenVideo", "Banner", "Suspend", "MiniProgram", "NativeExpress"}) {
            ShadowToast.reset();
            ad(t, "");
            // Each type rejects an empty unit id with the same toast.
            assertEquals(t, "100-广告位ID为空", ShadowToast.getTextOfLatestToast());
        }
        // The empty NativeExpress request also hid the container that n1 had shown.
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void screensOpenWithUnitId() throws Exception {
        Object[][] cases = {{"NEWS", NewsActivity.class}, {"NativeExpressList", TestFeedRecyclerActivity.class},
                {"NativeMovie", NativeMovieDrawActivity.class}, {"ContentVideo", ContentListActivity.class},
                {"ExpressFeedFullVideo", ExpressFeedFullVideoActivity.class}, {"Splash", SplashActivity2.class}};
        for (Object[] c : cases) {
            ad((String) c[0], "id" + c[0]);
            Intent it = shadowOf(a).getNextStartedActivity();
            // The intent is matched through the package manager, so implicit intents are checked
            // too. Each screen gets the unit id as zj_adId.
            assertEquals(((Class<?>) c[1]).getName(), a.getPackageManager().resolveActivity(it, 0).activityInfo.name);
            assertEquals("id" + c[0], it.getStringExtra("zj_adId"));
        }
        ad("Native", "x");
        assertNull(shadowOf(a).getNextStartedActivity());
        // Native opens nothing and only logs its type.
        assertEquals("Native", ShadowLog.getLogsForTag("Native").get(0).msg);
    }

    @Test
    public void searchGatewayOpensSearchScreen() throws Exception {
        Page.call(web, "newAdSdk.searchGateway", new JSONObject().put("uId", "u9").put("pId", "p9").put("task_id", "12").put("task_key", "k9"));
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, it.getAction());
        assertEquals(a.getPackageName(), it.getPackage());
        assertEquals(SearchGatewayActivity.class.getName(), a.getPackageManager().resolveActivity(it, 0).activityInfo.name);
        SearchGatewayActivity s = Robolectric.buildActivity(SearchGatewayActivity.class, it).setup().get();
        // task_id was sent as the string "12" but is shown as the number 12 in the extra JSON.
        assertNotNull(find(s.getWindow().getDecorView(), "pid：p9\nuid：u9\nextra：{\"task_id\":12,\"task_key\":\"k9\"}"));
    }
}
