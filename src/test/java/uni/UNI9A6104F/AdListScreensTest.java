/*
 * Robolectric tests that start SplashActivity2 and TestFeedRecyclerActivity with a zj_adId extra,
 * then advance the main looper's clock to check timed behaviour. The splash tests cover finishing
 * on its own, a click that holds the screen until it resumes, and a launcher start that ends in
 * MainActivity. The feed tests check row counts after loading more and after closing an ad, and
 * the error footer. Views are found by text through PageAdsTest.find.
 */
package uni.UNI9A6104F;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import uni.UNI9A6104F.activity.SplashActivity2;
import uni.UNI9A6104F.activity.TestFeedRecyclerActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static uni.UNI9A6104F.PageAdsTest.find;

/** SplashActivity2 and TestFeedRecyclerActivity from their start. */
@RunWith(RobolectricTestRunner.class)
public class AdListScreensTest {

    /**
     * Advances the paused main looper by the given milliseconds and runs every task due within
     * that window. idle(0) runs only the tasks that are already due.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds an explicit Intent carrying the ad slot id as zj_adId. A null id is still put in as a
     * null extra.
     */
    private static Intent open(Class<?> c, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("zj_adId", id);
    }

    @Test
    public void splashShowsTwiceThenReturns() {
        ActivityController<SplashActivity2> c = Robolectric.buildActivity(SplashActivity2.class, open(SplashActivity2.class, "sp1")).setup();
        SplashActivity2 s = c.get();
        idle(0);
        assertNotNull(find(s.findViewById(R.id.splash_container), "广告 开屏 sp1"));
        // After 6 s the splash is still up; after 12 s it has finished. Without a launcher Intent
        // it starts no other activity.
        idle(6000);
        assertFalse(s.isFinishing());
        idle(6000);
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());

        // a click on the ad (the stand-in has no click, so the SDK's call is made here), away and back
        c = Robolectric.buildActivity(SplashActivity2.class, open(SplashActivity2.class, "sp1")).setup();
        s = c.get();
        idle(0);
        // Simulates the ad click and then pauses as if the user had left. Even 12 s later the
        // screen stays, and it finishes only on resume.
        s.onZjAdClicked();
        c.pause();
        idle(12000);
        assertFalse(s.isFinishing());
        c.resume();
        assertTrue(s.isFinishing());
    }

    @Test
    public void splashAsLauncherOpensMain() {
        Intent l = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity2.class);
        SplashActivity2 s = Robolectric.buildActivity(SplashActivity2.class, l).setup().get();
        idle(0);
        assertNotNull(find(s.findViewById(R.id.splash_container), "广告 开屏 J7844642774 "));
        // The first tap on 跳过 does not finish the screen; only the second does. Because the
        // launcher Intent was used, MainActivity is started next.
        find(s.findViewById(R.id.splash_container), "跳过").performClick();
        idle(0);
        assertFalse(s.isFinishing());
        find(s.findViewById(R.id.splash_container), "跳过").performClick();
        assertTrue(s.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedRowsAdsMoreAndClose() {
        TestFeedRecyclerActivity f = Robolectric.buildActivity(TestFeedRecyclerActivity.class, open(TestFeedRecyclerActivity.class, "fd1")).setup().get();
        RecyclerView list = f.findViewById(R.id.feed_list);
        idle(500);
        // The first load gives 17 items. Scrolling to the end loads more, giving 33. Closing the
        // feed ad removes one row, leaving 32.
        assertEquals(17, list.getAdapter().getItemCount());
        assertEquals("RecyclerView item 0", ((TextView) list.getChildAt(0)).getText());
        list.scrollBy(0, 100000);
        idle(100);
        assertEquals(33, list.getAdapter().getItemCount());
        TextView ad = find(list, "广告 信息流 fd1");
        // The ad's text view sits two levels below the row whose id is feed_container.
        assertEquals(R.id.feed_container, ((View) ad.getParent().getParent()).getId());
        find(list, "关闭").performClick();
        assertEquals(32, list.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "h1280dp")
    public void feedLoadErrorOnFooter() {
        TestFeedRecyclerActivity f = Robolectric.buildActivity(TestFeedRecyclerActivity.class, open(TestFeedRecyclerActivity.class, null)).setup().get();
        RecyclerView list = f.findViewById(R.id.feed_list);
        idle(600);
        assertEquals("RecyclerView item 0", ((TextView) list.getChildAt(0)).getText());
        assertNotNull(find(list, "加载失败，上滑重试"));
    }
}
