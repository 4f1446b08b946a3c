/*
 * Builds and shows a dialog with a title, content and two buttons in one call. The Builder
 * collects texts, flags and listeners, and show() inflates R.layout.dialog_custom, fills it, wires
 * the buttons and displays it. Each button first dismisses the dialog and then calls its listener,
 * if one is set, with the dialog and the clicked view. OnCreateViewListener receives the inflated
 * view before it becomes the dialog's content, so callers can restyle or hide parts of it.
 */
package uni.UNI9A6104F;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 标题、内容、取消和确定按钮的通用对话框，点击任一按钮关闭对话框并回调
 */
public class CustomDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.show(). The no-title feature is requested here,
     * before any content is set, because Dialog accepts window features only before
     * setContentView.
     */
    private CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mContent;
        private CharSequence mCancel;
        private CharSequence mSure;
        /**
         * Both default to true, so the back key and a touch outside close the dialog unless
         * switched off; closing this way calls neither button listener.
         */
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private OnCreateViewListener mOnCreateViewListener;
        private OnButtonClickListener mCancelListener;
        private OnButtonClickListener mSureListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * setTitle, setCancel and setSure resolve the string resource at once with the builder's
         * context; only the content takes a CharSequence directly. A text that is never set stays
         * null and shows as empty.
         */
        public Builder setTitle(int resId) {
            mTitle = mContext.getString(resId);
            return this;
        }

        public Builder setContent(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder setCancel(int resId) {
            mCancel = mContext.getString(resId);
            return this;
        }

        public Builder setSure(int resId) {
            mSure = mContext.getString(resId);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setOnCreateViewListener(OnCreateViewListener onCreateViewListener) {
            mOnCreateViewListener = onCreateViewListener;
            return this;
        }

        public Builder setCancelListener(OnButtonClickListener cancelListener) {
            mCancelListener = cancelListener;
            return this;
        }

        public Builder setSureListener(OnButtonClickListener sureListener) {
            mSureListener = sureListener;
            return this;
        }

        public CustomDialog show() {
            CustomDialog dialog = new CustomDialog(mContext);
            // With a null parent, the layout_* attributes on the layout's root are not applied at
            // inflate time.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText(mTitle);
            ((TextView) view.findViewById(R.id.tv_content)).setText(mContent);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            TextView sure = view.findViewById(R.id.tv_sure);
            cancel.setText(mCancel);
            sure.setText(mSure);
            // Because dismiss runs before the listener, the listener cannot keep the dialog open
            // and receives a dialog that is already dismissed.
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onClick(dialog, v);
                }
            });
            sure.setOnClickListener(v -> {
                dialog.dismiss();
                if (mSureListener != null) {
                    mSureListener.onClick(dialog, v);
                }
            });
            // Runs after the texts and click handlers are set, so changes made here replace them.
            if (mOnCreateViewListener != null) {
                mOnCreateViewListener.onCreateView(view);
            }
            dialog.setContentView(view);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            // Showing a window needs a context that can host one, normally an Activity. The
            // returned dialog lets the caller dismiss it later.
            dialog.show();
            return dialog;
        }
    }

    public interface OnCreateViewListener {
        void onCreateView(View view);
    }

    public interface OnButtonClickListener {
        void onClick(Dialog dialog, View v);
    }
}
