// Stand-in for the ZJ ad SDK (not served): the placeholder view or full-screen dialog every stand-in ad shows, and shared checks.
package com.zj.zjsdk.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;

public final class Placeholder {

    private Placeholder() {
    }

    public static boolean noId(String posId) {
        return posId == null || posId.isEmpty();
    }

    public static ZjAdError idError() {
        return new ZjAdError(100, "广告位ID为空");
    }

    public static ZjAdError containerError() {
        return new ZjAdError(101, "广告容器不存在");
    }

    /** A solid label saying 广告, the kind and the position id. */
    public static TextView label(Context context, String kind, String posId) {
        TextView label = new TextView(context);
        label.setText("广告 " + kind + " " + posId);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setBackgroundColor(Color.LTGRAY);
        label.setMinHeight((int) (80 * context.getResources().getDisplayMetrics().density));
        return label;
    }

    /** Wraps the label; a non-null action adds a small child with that text at the top end. */
    public static View make(TextView label, String action, Runnable onAction) {
        FrameLayout frame = new FrameLayout(label.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (action != null) {
            TextView button = new TextView(label.getContext());
            button.setText(action);
            button.setPadding(16, 8, 16, 8);
            button.setOnClickListener(v -> onAction.run());
            frame.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return frame;
    }

    /** Loads a placeholder ad into the container, in the order a real load answers; 关闭 removes it. */
    public static void load(Activity activity, ViewGroup container, String kind, String posId, ZjAdListener listener, Runnable onClosed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noId(posId)) {
                listener.onZjAdError(idError());
                return;
            }
            if (container == null) {
                listener.onZjAdError(containerError());
                return;
            }
            listener.onZjAdLoaded();
            View[] view = new View[1];
            view[0] = make(label(activity, kind, posId), "关闭", () -> {
                remove(view[0]);
                onClosed.run();
            });
            put(container, view[0]);
            listener.onZjAdShow();
        });
    }

    /** Shows the label full screen in a Dialog over the activity; 关闭 dismisses it and runs onClosed. */
    public static void show(Activity activity, String kind, String posId, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        TextView label = label(activity, kind, posId);
        dialog.setContentView(make(label, "关闭", () -> {
            dialog.dismiss();
            onClosed.run();
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        label.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Replaces whatever the container shows with the view. */
    public static void put(ViewGroup container, View view) {
        container.removeAllViews();
        container.addView(view);
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static ViewGroup find(Activity activity, int containerId) {
        View view = activity.findViewById(containerId);
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }
}
