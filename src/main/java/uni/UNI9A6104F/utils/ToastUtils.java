/*
 * Shows Toast.LENGTH_SHORT messages with a context stored once by init, which must run before any
 * call to show.
 */
package uni.UNI9A6104F.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread; the Application hands over its context in init.
 */
public class ToastUtils {
    private static Context appContext;

    public static void init(Context context) {
        // Keeping the application context rather than the passed-in one means no activity is held
        // after it closes.
        appContext = context.getApplicationContext();
    }

    public static void show(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Toasts must be created on a thread with a Looper, so calls from worker threads are
            // posted to the main one.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
