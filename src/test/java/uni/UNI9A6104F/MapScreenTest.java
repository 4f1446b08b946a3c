/*
 * Checks the store map screen, MarkerActivity, built from its intent extras. It covers the address
 * and name shown, the navigation button that opens the AMap app or its web page, and back handling
 * in its WebView. It also loads WebviewTestActivity's bundled page and confirms that PushService
 * is declared and binds. Installed packages and toasts come from Robolectric's package manager and
 * toast shadows.
 */
package uni.UNI9A6104F;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uni.UNI9A6104F.amap.MarkerActivity;
import uni.UNI9A6104F.amapwebview.WebviewTestActivity;
import uni.UNI9A6104F.jpush.PushService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {

    /**
     * Every store screen must show the address in tv_msg, the name as title and a top drawable on
     * iv_right. Clicking that view's parent starts navigation, so callers read the started intent
     * from the returned activity.
     */
    private MarkerActivity store(String lat, String lng, String address, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkerActivity.class)
                .putExtra("store_lat", lat).putExtra("store_lng", lng)
                .putExtra("store_address", address).putExtra("store_name", name);
        MarkerActivity activity = Robolectric.buildActivity(MarkerActivity.class, intent).setup().get();
        TextView msg = activity.findViewById(R.id.tv_msg);
        assertEquals(address, msg.getText().toString());
        assertEquals(name, ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable.
        assertNotNull(((TextView) activity.findViewById(R.id.iv_right)).getCompoundDrawables()[1]);
        ((View) activity.findViewById(R.id.iv_right).getParent()).performClick();
        return activity;
    }

    @Test
    public void storeWindowOpensMapAppOrWapPage() {
        MarkerActivity first = store("29.61", "106.36", "重庆市渝北区1号", "惠民一店");
        // With no map app installed, the click shows a toast and opens the map web page instead.
        assertEquals("请先安装高德地图APP", ShadowToast.getTextOfLatestToast());
        Intent wap = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wap.getAction());
        assertEquals("http://wap.amap.com/", wap.getDataString());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        // Installing a package under the map app's name switches the click to the app's viewMap
        // uri.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        // Cleared so the null check below only sees toasts from the second screen.
        ShadowToast.reset();
        MarkerActivity second = store("39.9", "116.4", "北京市东城区2号", "惠民 二店&");
        assertNull(ShadowToast.getTextOfLatestToast());
        String uri = shadowOf(second).getNextStartedActivity().getDataString();
        assertTrue(uri, uri.startsWith("androidamap://viewMap?"));
        // The store name is percent-encoded as UTF-8, with space as %20 and & as %26, so it cannot
        // break the query. lat and lon follow unchanged.
        assertTrue(uri, uri.contains("poiname=%E6%83%A0%E6%B0%91%20%E4%BA%8C%E5%BA%97%26&lat=39.9&lon=116.4"));
    }

    @Test
    public void backWalksHistoryThenCloses() {
        MarkerActivity map = store("29.61", "106.36", "地址", "门店");
        WebView web = map.findViewById(R.id.webview);
        shadowOf(web).pushEntryToHistory("about:blank");
        shadowOf(web).pushEntryToHistory("http://wap.amap.com/");
        View back = map.findViewById(R.id.back_btn);
        // With history, the first back goes back in the WebView; with none left, the second closes
        // the screen.
        back.performClick();
        assertFalse(map.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        back.performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void chromeVersionPageAndPushService() throws Exception {
        WebviewTestActivity test = Robolectric.buildActivity(WebviewTestActivity.class).setup().get();
        ViewGroup root = test.findViewById(android.R.id.content);
        // The WebView sits one container below the content root.
        WebView web = (WebView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals("file:///android_asset/show_chrome_version.html", shadowOf(web).getLastLoadedUrl());
        // Throws if the asset is not packaged.
        test.getAssets().open("show_chrome_version.html").close();

        ComponentName push = new ComponentName(test, PushService.class);
        // Throws NameNotFoundException unless the service is declared in the manifest.
        assertNotNull(test.getPackageManager().getServiceInfo(push, 0));
        assertNotNull(Robolectric.buildService(PushService.class).create().startCommand(0, 1).get()
                .onBind(new Intent().setComponent(push)));
    }
}
