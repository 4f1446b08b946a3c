/*
 * Plays dsbridge's script side in tests by calling the object registered as _dsbridge directly. It
 * then idles the main looper so that native replies posted there have run before the caller looks.
 */
package uni.UNI9A6104F;

import android.os.Looper;

import org.json.JSONObject;

import uni.UNI9A6104F.dsbridge.DWebView;

import static org.robolectric.Shadows.shadowOf;

/** The page side of a DWebView in tests: calls native as dsbridge.js does and reads what comes back. */
public final class Page {
    private Page() {
    }

    /** Calls "namespace.method" with a callback id, as dsBridge.call(method, arg, callback) does. */
    public static String call(DWebView view, String method, Object arg) throws Exception {
        // JSONObject.put with null would drop the key, so null is sent as JSON null. The fixed
        // stub cb1 is the callback id that tests expect in _back scripts.
        String json = new JSONObject().put("data", arg == null ? JSONObject.NULL : arg).put("_dscbstub", "cb1").toString();
        String answer = bridge(view).call(method, json);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** The page's answer to a handler call native made (callHandler id, value). */
    public static void answer(DWebView view, int id, Object value) throws Exception {
        // Answers handler call id in the page's {"data": value} form.
        bridge(view).returnValue(id, new JSONObject().put("data", value).toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last script native ran in the page: a callback value or a handler call. */
    public static String lastScript(DWebView view) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.webkit.WebView) view.getView()).getLastEvaluatedJavascript();
    }

    private static DWebView.JsBridge bridge(DWebView view) {
        // The object that the view registered under _dsbridge.
        return (DWebView.JsBridge) shadowOf((android.webkit.WebView) view.getView()).getJavascriptInterface("_dsbridge");
    }
}
