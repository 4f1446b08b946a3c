/*
 * Builds a bottom-anchored Dialog in code from PromptButton items: an optional gray title, then
 * buttons from index 1 onward, then button 0 last with a wider gap. Tapping a row dismisses the
 * sheet before calling that button's listener. Cancelling the sheet also calls button 0's
 * listener. Only one sheet per instance is tracked in dialog.
 */
package uni.UNI9A6104F.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的按钮菜单
 */
public class PromptDialog {

    private final Activity activity;
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * 第一个按钮（一般是“取消”）单独放在最下面，其余按顺序排在上面；取消对话框也算点了它
     */
    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        // A sheet still showing from an earlier call on this instance is closed first, so this
        // instance never has two sheets up at once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Dialog sheet = new Dialog(activity);
        sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = createItem(title, Color.GRAY, 14);
            root.addView(titleView, itemParams(0));
        }
        for (int i = 1; i < buttons.length; i++) {
            // The top margin is 0 for the first row and 1 dp otherwise, which leaves thin #EEEEEE
            // lines between rows. For example, a title followed by two buttons gets margins 0, 1
            // and 1.
            root.addView(createButton(sheet, buttons[i]), itemParams(root.getChildCount() == 0 ? 0 : 1));
        }
        if (buttons.length > 0) {
            // Button 0 gets an 8 dp gap unless it is the only row. For example, buttons {cancel,
            // a, b} with no title are laid out as a (0), b (1 dp), cancel (8 dp).
            root.addView(createButton(sheet, buttons[0]), itemParams(root.getChildCount() == 0 ? 0 : 8));
            // A back press, or an outside tap when cancelable, arrives here and runs button 0's
            // listener. With no buttons, cancelling calls nothing.
            sheet.setOnCancelListener(d -> click(buttons[0]));
        }

        sheet.setContentView(root);
        sheet.setCancelable(cancelable);
        sheet.setCanceledOnTouchOutside(cancelable);
        Window window = sheet.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog = sheet;
        sheet.show();
    }

    private TextView createButton(Dialog sheet, PromptButton button) {
        TextView view = createItem(button.getText(), button.getTextColor(), 17);
        // dismiss, unlike cancel, does not fire the cancel listener, so tapping button 0 runs its
        // listener once, not twice.
        view.setOnClickListener(v -> {
            sheet.dismiss();
            click(button);
        });
        return view;
    }

    private void click(PromptButton button) {
        if (button.getListener() != null) {
            button.getListener().onClick(button);
        }
    }

    private TextView createItem(String text, int color, int sp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        view.setMinHeight(dp(50));
        return view;
    }

    private LinearLayout.LayoutParams itemParams(int topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(topMarginDp);
        return params;
    }

    private int dp(int value) {
        // Rounds dp to whole pixels. For example, 1 dp at density 1.5 gives 1.5 + 0.5 = 2.0,
        // truncated to 2 px.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
