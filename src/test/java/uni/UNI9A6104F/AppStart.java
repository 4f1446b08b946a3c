/*
 * Manual Robolectric runner that starts an activity the way the launcher would and follows the
 * app's own screen starts. It then prints the visible view tree, any dialog still showing and the
 * latest toast, and saves a PNG of the screen. Options come from system properties: activity,
 * extra.KEY entries, data and seconds. The flow is start, then launch, then follow, with one more
 * follow after each idled second, and finally print and snapshot.
 */
package uni.UNI9A6104F;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android does and prints what is on screen. Not part of the
 * default test run: mvn -q test -Dtest=AppStart [-Dactivity=CLASS] [-Dextra.KEY=VALUE] [-Ddata=URI]
 * [-Dseconds=N]. Without -Dactivity it starts the manifest's launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        // Without -Dactivity, queries the package manager for a MAIN/LAUNCHER activity in the
        // app's package and takes the first match.
        String name = System.getProperty("activity");
        if (name == null) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            name = found.get(0).activityInfo.name;
        }
        intent.setClassName(app, name);
        // Each property named extra.KEY becomes a String extra named KEY; substring(6) strips the
        // six-character prefix. For example, -Dextra.zj_adId=P9 gives zj_adId = "P9".
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                intent.putExtra(key.substring(6), System.getProperty(key));
            }
        }
        if (System.getProperty("data") != null) {
            intent.setData(Uri.parse(System.getProperty("data")));
        }
        Activity activity = launch(intent);
        // seconds defaults to 0. Each loop advances the looper one second and then follows any
        // screen started meanwhile, so timed flows such as a splash leading to another screen are
        // reached.
        long seconds = Long.parseLong(System.getProperty("seconds", "0"));
        for (long i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity = follow(activity);
        }
        System.out.println("== Foreground activity: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "");
        // Only the latest dialog is checked, and it is printed only while still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog:");
            print(dialog.getWindow().getDecorView(), "");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
        }
        snapshot(activity.getWindow().getDecorView());
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        // Loads the class the Intent names. A class that is not an Activity fails in asSubclass
        // with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted during start-up before looking for a started screen.
        shadowOf(Looper.getMainLooper()).idle();
        return follow(activity);
    }

    /** Opens the app's own screen that the foreground activity started, as Android would. */
    private Activity follow(Activity activity) throws ClassNotFoundException {
        // getNextStartedActivity takes the recorded Intent off the queue, so each start is
        // followed only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return activity;
        }
        List<ResolveInfo> found = activity.getPackageManager().queryIntentActivities(next, 0);
        // An implicit Intent is made explicit with the first activity that resolves it. One that
        // resolves to nothing stays implicit and is reported as started outside the app.
        if (next.getComponent() == null && !found.isEmpty()) {
            next.setClassName(activity, found.get(0).activityInfo.name);
        }
        if (next.getComponent() == null) {
            System.out.println("== Started outside the app: " + next);
            return activity;
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " started " + next.getComponent().getShortClassName());
        // Recurses through launch, so a chain of starts is followed until a screen starts nothing
        // more.
        return launch(next);
    }

    private void print(View view, String indent) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids that have no resource entry, so the raw number
            // is printed instead.
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private void snapshot(View root) {
        try {
            // Width and height are kept at least 1 because createBitmap rejects 0, which a view
            // that was never laid out would report.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory.
            File file = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== Screenshot: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("== No screenshot: " + e);
        }
    }
}
