/*
 * Drives SplashActivity under Robolectric through the consent dialog, the splash ad and the
 * hand-off to MainActivity. Timed steps are watched by advancing the main looper in whole seconds.
 * launch builds each activity and keeps its controller in c, so a test can pause and resume the
 * latest one. next reads what an activity started and insists it started exactly one screen.
 * Consent is stored through SPUtils, so a second launch in the same test sees the stored answer.
 */
package uni.UNI9A6104F;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.zjsdk.ad.ZjAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import uni.UNI9A6104F.activity.SplashActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    private ActivityController<SplashActivity> c;

    private SplashActivity launch(Intent i, boolean root) {
        c = Robolectric.buildActivity(SplashActivity.class, i);
        // The task-root flag is set on the shadow before setup runs onCreate, so the activity
        // already sees it when it decides whether to finish at once.
        shadowOf(c.get()).setIsTaskRoot(root);
        return c.setup().get();
    }

    private SplashActivity launch() {
        return launch(main(), true);
    }

    private static Intent main() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static TextView dlg(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void idle(int s) {
        // One-second steps let delayed tasks fire in order. idle(6) covers the whole splash wait,
        // which the first test pins between five and six seconds after consent.
        for (int i = 0; i < s; i++) shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean agreed(Activity a) {
        // Defaults to false, so an unset preference reads as not agreed.
        return (Boolean) SPUtils.get(a, SPUtils.USER_PRIVACY_POLICY, false);
    }

    // the only start: class, url
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // A second start would make this non-null, so callers check both the target and that
        // nothing else was launched. "null" in the result means there was no url extra.
        assertNull(shadowOf(a).getNextStartedActivity());
        return i.getComponent().getShortClassName() + " " + i.getStringExtra("url");
    }

    @Test
    public void firstLaunchAgreeRunsAdThenMain() {
        SplashActivity a = launch();
        assertEquals("用户协议和隐私政策", dlg(R.id.tv_title).getText().toString());
        dlg(R.id.tv_sure).performClick();
        assertTrue(agreed(a));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(1);
        // One second after consent, the ad view has been added to the container.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.splash_container)).getChildCount());
        idle(4);
        // Nothing starts before five seconds; the sixth second brings MainActivity.
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(1);
        assertEquals(".MainActivity null", next(a));
        assertTrue(a.isFinishing());
        // A later launch skips the dialog; one into a running task finishes at once.
        ShadowDialog.reset();
        a = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(launch(main(), false).isFinishing());
        idle(6);
        assertEquals(".MainActivity null", next(a));
    }

    @Test
    public void consentLinksOpenArticle() {
        SplashActivity a = launch();
        TextView content = dlg(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The consent text holds two tappable links, and both open the same article page in
        // WebActivity.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String word = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            assertTrue(word, word.matches("《(隐私政策|用户协议)》"));
            link.onClick(content);
            assertEquals(".WebActivity https://app.example/mobile/index/article", next(a));
        }
    }

    @Test
    public void disagreeTwiceExitsAgainAgrees() {
        SplashActivity a = launch();
        dlg(R.id.tv_cancel).performClick();
        // The first refusal keeps the dialog up with a relabelled cancel button. The second
        // refusal ends the activity and kills the process without storing consent.
        assertEquals("不同意并退出", dlg(R.id.tv_cancel).getText().toString());
        dlg(R.id.tv_cancel).performClick();
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(agreed(a));

        a = launch();
        dlg(R.id.tv_cancel).performClick();
        // Agreeing from this second-stage dialog still stores consent and continues to
        // MainActivity.
        assertEquals("同意并继续", dlg(R.id.tv_sure).getText().toString());
        dlg(R.id.tv_sure).performClick();
        assertTrue(agreed(a));
        idle(6);
        assertEquals(".MainActivity null", next(a));
    }

    @Test
    public void adTimeoutErrorSkipOrClickReturnOpensMain() {
        // Storing consent first skips the dialog, so each round goes straight to the ad.
        SPUtils.put(RuntimeEnvironment.getApplication(), SPUtils.USER_PRIVACY_POLICY, true);
        for (int k = 0; k < 4; k++) {
            SplashActivity a = launch();
            idle(1);
            if (k == 0) a.onZjAdLoadTimeOut();
            if (k == 1) a.onZjAdError(new ZjAdError(5004, "无广告"));
            // Clicks the second child inside the ad view that was added to the splash container.
            if (k == 2) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.splash_container)).getChildAt(0)).getChildAt(1).performClick();
            if (k == 3) {
                a.onZjAdClicked();
                // After an ad click, the splash waits while paused and opens MainActivity only on
                // resume.
                c.pause();
                idle(6);
                assertNull(shadowOf(a).getNextStartedActivity());
                c.resume();
            }
            assertEquals(".MainActivity null", next(a));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void deepLinkOpensPageAddress() {
        SPUtils.put(RuntimeEnvironment.getApplication(), SPUtils.USER_PRIVACY_POLICY, true);
        // A view intent is not a launcher launch, so a non-root task does not end it early. Its
        // url parameter is decoded and placed after the index page's fragment marker.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("yda://app/open?url=https%3A%2F%2Fexample.com%2Fa"));
        SplashActivity a = launch(i, false);
        idle(6);
        assertEquals(".MainActivity file:///android_asset/www/index.html#https://example.com/a", next(a));
        // The form with open as host is accepted too. Here %25 decodes once to a plain percent
        // sign, which is passed on as it is.
        a = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("yda://open?url=%2Fpages%2Fsale%3Ft%3D50%25off")), false);
        idle(6);
        assertEquals(".MainActivity file:///android_asset/www/index.html#/pages/sale?t=50%off", next(a));
    }
}
