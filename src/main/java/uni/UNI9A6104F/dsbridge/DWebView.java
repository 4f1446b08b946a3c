/*
 * Keeps two tables that drive the bridge. javascriptObjects maps a namespace to the object whose
 * annotated methods the page may call, and returnHandlers maps a call id to the callback waiting
 * for the page's answer. JsBridge.call looks up the target and either returns a result at once or
 * passes a CompletionHandler whose later results send delivers. callHandler and returnValue form
 * the reverse path and are matched by the ids from callId. All script evaluation goes through
 * runOnMain, because the page can call the bridge from a thread other than the main one.
 */
package uni.UNI9A6104F.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * X5 WebView with a JS bridge; the page side is assets/dsbridge.js.
 * Page -> native: _dsbridge.call("namespace.method", '{"data": arg, "_dscbstub": "cbId"}') returns
 * {"code":0,"data":value} for a method without CompletionHandler, {"code":0} for one with it (its
 * values come later through dsBridge._back(cbId, {"code":0,"data":value}, done)), or
 * {"code":-1,"data":"message"} on an error.
 * Native -> page: callHandler evaluates dsBridge._handle(id, name, args); the page answers through
 * _dsbridge.returnValue(id, '{"data": value}').
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    /**
     * Keyed by namespace; a method name without a dot is looked up under the empty namespace "".
     * Adding an object under an existing namespace replaces the earlier one.
     */
    private final Map<String, Object> javascriptObjects = new ConcurrentHashMap<>();
    /**
     * An entry is removed only in returnValue, when the page answers; a call whose answer never
     * arrives stays here.
     */
    private final Map<Integer, OnReturnValue> returnHandlers = new ConcurrentHashMap<>();
    /**
     * incrementAndGet starts at 1, so ids are unique within this view until the int wraps around.
     */
    private final AtomicInteger callId = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        // Exposes JsBridge as window._dsbridge. Both constructors do this, so views inflated from
        // XML get the bridge too.
        addJavascriptInterface(new JsBridge(), "_dsbridge");
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new JsBridge(), "_dsbridge");
    }

    /**
     * Lookups happen when a call arrives, so an object added after the page has loaded is still
     * found by later calls.
     */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace, object);
    }

    /**
     * The handler is registered before the script runs, so even a fast answer from the page finds
     * it. With a null handler the id is still used, but nothing waits for the answer. args must
     * not be null, because Arrays.asList rejects it. Example: callHandler("add", new Object[]{1,
     * 2}, h) with id 3 evaluates window.dsBridge&&dsBridge._handle(3,"add",[1,2]).
     */
    public <T> void callHandler(String name, Object[] args, OnReturnValue<T> handler) {
        int id = callId.incrementAndGet();
        if (handler != null) {
            returnHandlers.put(id, handler);
        }
        JSONArray list = new JSONArray(Arrays.asList(args));
        // The window.dsBridge&& guard turns the call into a no-op before dsbridge.js has loaded;
        // in that case no answer ever arrives.
        runOnMain(() -> evaluateJavascript("window.dsBridge&&dsBridge._handle(" + id + ","
                + JSONObject.quote(name) + "," + list + ")", null));
    }

    private void runOnMain(Runnable r) {
        // On the main thread the work runs inline and keeps its order; from any other thread it is
        // posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * Builds the {"code":...,"data":...} reply, with JSONObject.wrap converting collections,
     * arrays and maps and null becoming JSON null. If put throws, for example for a NaN double,
     * the reply is built again as code -1 with the exception's message.
     */
    private static String result(int code, Object value) {
        try {
            return new JSONObject().put("code", code)
                    .put("data", value == null ? JSONObject.NULL : JSONObject.wrap(value)).toString();
        } catch (JSONException e) {
            return result(-1, e.getMessage());
        }
    }

    /**
     * Logs the full stack trace but sends the page only the message, or the exception's toString
     * when the message is null.
     */
    private static String error(Throwable t) {
        Log.e(TAG, "bridge call failed", t);
        return result(-1, t.getMessage() != null ? t.getMessage() : t.toString());
    }

    private static Method find(Object target, String name, Class<?>... types) {
        try {
            Method m = target.getClass().getMethod(name, types);
            if (!m.isAnnotationPresent(JavascriptInterface.class)) {
                return null;
            }
            m.setAccessible(true); // the namespace objects are often non-public inner classes
            return m;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * A null cbId means the page sent no callback stub, so asynchronous results are dropped. done
     * is false only for setProgressData updates.
     */
    private void send(String cbId, String json, boolean done) {
        if (cbId != null) {
            runOnMain(() -> evaluateJavascript("window.dsBridge&&dsBridge._back("
                    + JSONObject.quote(cbId) + "," + json + "," + done + ")", null));
        }
    }

    /** The object the page reaches as window._dsbridge. */
    public class JsBridge {
        @JavascriptInterface
        public String call(String method, String argJson) {
            try {
                JSONObject arg = new JSONObject(argJson);
                Object data = arg.opt("data");
                // JSONObject.NULL is turned into Java null, so target methods never receive the
                // sentinel.
                if (data == JSONObject.NULL) {
                    data = null;
                }
                // The null fallback leaves cbId null when the stub is absent, which send relies on
                // to skip replies.
                final String cbId = arg.optString("_dscbstub", null);
                int dot = method.lastIndexOf('.');
                Object target = javascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
                String name = method.substring(dot + 1);
                Method m = target == null ? null : find(target, name, Object.class, CompletionHandler.class);
                if (m != null) {
                    m.invoke(target, data, new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object retValue) {
                            send(cbId, result(0, retValue), true);
                        }

                        @Override
                        public void complete() {
                            send(cbId, "{\"code\":0}", true);
                        }

                        @Override
                        public void setProgressData(Object value) {
                            send(cbId, result(0, value), false);
                        }
                    });
                    // Returned at once. The method's values arrive later through send, and
                    // complete may be called from any thread, because send moves the script to the
                    // main thread.
                    return "{\"code\":0}";
                }
                m = target == null ? null : find(target, name, Object.class);
                if (m == null) {
                    return result(-1, "方法不存在: " + method);
                }
                // For a void method invoke returns null, so the page receives data null.
                return result(0, m.invoke(target, data));
            } catch (InvocationTargetException e) {
                return error(e.getCause());
            } catch (Exception e) {
                // Covers malformed argument JSON, a null method name and reflection access
                // failures; each reaches the page as code -1.
                return error(e);
            }
        }

        @JavascriptInterface
        public void returnValue(int id, String json) {
            // remove makes each id answer only once; a repeated or unknown id is ignored.
            final OnReturnValue handler = returnHandlers.remove(id);
            if (handler == null) {
                return;
            }
            // Malformed JSON leaves value null, so the handler still runs and receives null.
            Object value = null;
            try {
                value = new JSONObject(json).opt("data");
            } catch (JSONException e) {
                Log.w(TAG, "bad return value: " + json);
            }
            final Object answer = value == JSONObject.NULL ? null : value;
            // The handler runs on the main thread. Because of generic erasure, a value of the
            // wrong type fails with ClassCastException when the handler is entered; that exception
            // is logged instead of thrown.
            runOnMain(() -> {
                try {
                    handler.onValue(answer);
                } catch (ClassCastException e) {
                    Log.w(TAG, "unexpected return value type: " + answer, e);
                }
            });
        }
    }
}
