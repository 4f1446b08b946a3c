/*
 * Robolectric tests for MainActivity's web file chooser. Calling onShowFileChooser on the page's
 * WebView opens a sheet, and each test taps one of its buttons and checks the value handed back to
 * the page's callback. Camera and gallery picks deliver a one-element Uri array once the result
 * arrives, and every kind of cancel delivers null. A refused camera permission leads to a settings
 * dialog whose negative button also delivers null, along with a toast.
 */
package uni.UNI9A6104F;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import uni.UNI9A6104F.dsbridge.DWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {
    MainActivity a;
    /**
     * Last value given to the chooser callback. The string "none" means the callback has not run
     * since choose reset it.
     */
    Object got;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The page's file input opens the sheet; the user taps one of its buttons, or null: presses back. */
    ShadowActivity choose(String button) {
        got = "none";
        // DWebView wraps the real WebView, reached through getView, and that view's
        // WebChromeClient receives the chooser call.
        WebView view = (WebView) ((DWebView) a.findViewById(R.id.webView)).getView();
        // The lambda stores whatever the page would receive. The FileChooserParams argument is
        // null here.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, v -> got = v, null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        if (button == null) {
            sheet.onBackPressed();
        } else {
            sheet.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        // Either path must close the sheet before any activity result or permission request is
        // examined.
        assertFalse(sheet.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a);
    }

    /**
     * The started Intent must be a chooser; the Intent it wraps under EXTRA_INTENT is returned for
     * checking.
     */
    static Intent target(ShadowActivity.IntentForResult r) {
        assertEquals(Intent.ACTION_CHOOSER, r.intent.getAction());
        return r.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void cameraPhotoGoesToPage() {
        // With the camera granted, the photo option starts a capture Intent whose output Uri uses
        // the uni.UNI9A6104F.fileProvider authority. A RESULT_OK with no data returns that same
        // Uri to the page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.IntentForResult r = choose("拍照").getNextStartedActivityForResult();
        Intent camera = target(r);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("uni.UNI9A6104F.fileProvider", photo.getAuthority());
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, (Uri[]) got);
    }

    @Test
    public void galleryPickGoesToPageAndCancelsGiveNull() {
        // With storage granted, the gallery option starts an ACTION_PICK chooser, and the picked
        // Uri from the result data goes to the page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.IntentForResult r = choose("从相册选择").getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, target(r).getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, (Uri[]) got);
        // Three ways of giving nothing: a cancelled pick, the 取消 button and back. Each leaves got
        // as null rather than "none", which shows the callback did run.
        r = choose("从相册选择").getNextStartedActivityForResult();
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        assertNull(got);
        choose("取消");
        assertNull(got);
        choose(null);
        assertNull(got);
    }

    @Test
    public void refusedCameraLeadsToSettingsDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // With the camera denied, the tap requests the permission instead. The test answers -1,
        // which is PackageManager.PERMISSION_DENIED.
        ShadowActivity.PermissionsRequest p = choose("拍照").getLastRequestedPermission();
        a.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请在设置中开启相机权限，以便拍照", shadowOf(settings).getMessage().toString());
        // While the settings dialog is up, the callback has not run yet.
        assertEquals("none", got);
        // The negative button ends the request: the page gets null, and a toast says no permission
        // was obtained.
        settings.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(got);
        assertEquals("未获取到权限", ShadowToast.getTextOfLatestToast());
    }
}
