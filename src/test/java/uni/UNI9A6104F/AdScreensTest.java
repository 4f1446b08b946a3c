/*
 * Robolectric tests that start each ad demo screen with an optional zj_adId extra, idle the main
 * looper, then check views, toasts and whether the screen is finishing. A missing or empty id is
 * expected to finish the screen with the toast "100-广告位ID为空". The news test also walks the bottom
 * navigation and its pager. The last test builds MainButtonAdapter on a bare Activity and checks
 * every row against DataCenter's items.
 */
package uni.UNI9A6104F;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.*;

import uni.UNI9A6104F.activity.*;
import uni.UNI9A6104F.adapter.MainButtonAdapter;
import uni.UNI9A6104F.data.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    /**
     * Adds the extra only for a non-null id, so start(type, null) sends no zj_adId at all. This
     * differs from an empty string, which is sent. setup runs create through resume, and idle runs
     * any work posted meanwhile.
     */
    private static <T extends Activity> T start(Class<T> type, String adId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (adId != null) {
            intent.putExtra("zj_adId", adId);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the latest toast of the whole test, so a check right after start reads the toast
     * raised during that start.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newsPagesFollowBottomNavigation() {
        NewsActivity news = start(NewsActivity.class, "P9");
        ViewPager2 pager = news.findViewById(R.id.newsViewPager2);
        // The pager ignores swipes, so pages change only through the bottom navigation.
        assertFalse(pager.isUserInputEnabled());
        TextView toggle = news.findViewById(R.id.actBtn);
        ViewGroup tabs = news.findViewById(R.id.container);
        assertEquals("隐藏新闻", toggle.getText().toString());
        // The toggle hides and shows the news tab view. container has one child when the view is
        // shown and none when hidden, and the label names the next action.
        assertEquals(1, tabs.getChildCount());
        toggle.performClick();
        idle();
        assertEquals("显示新闻", toggle.getText().toString());
        assertEquals(0, tabs.getChildCount());
        toggle.performClick();
        idle();
        assertEquals("隐藏新闻", toggle.getText().toString());
        assertEquals(1, tabs.getChildCount());

        ((BottomNavigationView) news.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.nav_activity);
        idle();
        assertEquals(1, pager.getCurrentItem());
        View page = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(1);
        page.findViewById(R.id.actBtn).performClick();
        idle();
        // The button on the second page reports success with a toast reading onSuccess.
        assertEquals("onSuccess", toast());
    }

    @Test
    public void contentAdShowsOrClosesOnError() {
        ContentListActivity ok = start(ContentListActivity.class, "P11");
        // With a valid id, the ad view is the only child of main_frame_layout and the screen stays
        // open.
        assertEquals(1, ((ViewGroup) ok.findViewById(R.id.main_frame_layout)).getChildCount());
        assertFalse(ok.isFinishing());
        assertTrue(start(ContentListActivity.class, null).isFinishing());
        assertEquals("100-广告位ID为空", toast());
    }

    @Test
    public void feedVideoRendersThreeRows() {
        ExpressFeedFullVideoActivity feed = start(ExpressFeedFullVideoActivity.class, "P7");
        RecyclerView list = feed.findViewById(R.id.list_view);
        // Each of the three rows holds exactly one child view.
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            ViewGroup row = (ViewGroup) list.getLayoutManager().findViewByPosition(i);
            assertEquals(1, row.getChildCount());
        }
        // An empty-string id is expected to behave like a missing one.
        assertTrue(start(ExpressFeedFullVideoActivity.class, "").isFinishing());
        assertEquals("100-广告位ID为空", toast());
    }

    @Test
    public void movieContainerShownOnLoadHiddenOnEnd() {
        NativeMovieDrawActivity movie = start(NativeMovieDrawActivity.class, "P8");
        ViewGroup box = movie.findViewById(R.id.nativeAdContainer);
        View load = movie.findViewById(R.id.load_ad_button);
        // Each load shows the container. Tapping the ad's second child hides it. After a second
        // load, 6 s of looper time also hides it with no tap.
        load.performClick();
        idle();
        assertEquals(View.VISIBLE, box.getVisibility());
        ViewGroup ad = (ViewGroup) box.getChildAt(0);
        ad.getChildAt(1).performClick(); // 跳过
        assertEquals(View.GONE, box.getVisibility());
        load.performClick();
        idle();
        assertEquals(View.VISIBLE, box.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, box.getVisibility());

        // Without an id, the failure appears only after the load button is pressed, not at start.
        NativeMovieDrawActivity bad = start(NativeMovieDrawActivity.class, null);
        bad.findViewById(R.id.load_ad_button).performClick();
        idle();
        assertTrue(bad.isFinishing());
        assertEquals("100-广告位ID为空", toast());
    }

    @Test
    public void jsSdkPageGetsThreeBridges() throws Exception {
        // The page loads the bundled JSSDKDemo.html and registers three JavaScript interfaces by
        // name. Opening the asset checks that the file is packaged.
        JsSDKActivity js = start(JsSDKActivity.class, null);
        android.webkit.WebView web = js.findViewById(R.id.webView);
        assertEquals("file:///android_asset/JSSDKDemo.html", shadowOf(web).getLastLoadedUrl());
        for (String name : new String[]{"ZjJSSdk", "ZjJSAdSdk", "ZjJSAppSdk"}) {
            assertNotNull(name, shadowOf(web).getJavascriptInterface(name));
        }
        js.getAssets().open("JSSDKDemo.html").close();
    }

    @Test
    public void buttonsShowItemsAndReportClicks() {
        // A plain Activity hosts the list, so the adapter is tested on its own.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdItem> items = DataCenter.getData1();
        // The list from getData1 must accept addAll. The two data sets together give the 21 rows
        // checked below.
        items.addAll(DataCenter.getData2());
        List<String> clicks = new ArrayList<>();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new MainButtonAdapter(items, (type, posId) -> clicks.add(type + " " + posId)));
        host.setContentView(list);
        // An exact 1080 x 20000 px measure lays out all 21 rows at once, so child i matches item
        // i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        assertEquals(21, list.getChildCount());
        for (int i = 0; i < items.size(); i++) {
            AdItem item = items.get(i);
            View row = list.getChildAt(i);
            assertEquals(item.title, ((TextView) row.findViewById(R.id.title)).getText().toString());
            // Each row's icon must come from imgResId, and its GradientDrawable background colour
            // must equal bgColor parsed as a colour.
            assertEquals(item.imgResId, shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
            assertEquals(android.graphics.Color.parseColor(item.bgColor),
                    ((GradientDrawable) row.getBackground()).getColor().getDefaultColor());
            // Each click reports adType and posId through the adapter callback. Clicks are
            // recorded in order, so click i is clicks.get(i).
            row.performClick();
            assertEquals(item.adType + " " + item.posId, clicks.get(i));
        }
    }
}
