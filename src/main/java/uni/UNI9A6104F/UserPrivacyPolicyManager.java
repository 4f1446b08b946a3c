/*
 * Decides at startup whether the privacy dialog must be shown, and keeps showing it until the user
 * accepts or the app exits. tip reads the saved consent flag through SPUtils and calls the
 * listener at once when the flag is already true; otherwise it shows a first dialog. Declining
 * that dialog opens a second, firmer one whose decline finishes the activity and kills the
 * process. Accepting either dialog goes through agree, which saves the flag and then calls the
 * listener. Both dialogs turn the two bracketed titles inside their string texts into clickable
 * spans that open WebActivity.
 */
package uni.UNI9A6104F;

import android.graphics.Color;
import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

/**
 * 用户协议管理
 */
public class UserPrivacyPolicyManager {

    private final FragmentActivity mActivity;
    private final OnFinishListener mOnFinishListener;
    /**
     * Must appear word for word in both dialog string resources, since indexOf locates it there to
     * place a clickable span.
     */
    private String privacyPolicy = "《隐私政策》";
    private String userAgreement = "《用户协议》";


    public UserPrivacyPolicyManager(FragmentActivity fragmentActivity, OnFinishListener onFinishListener) {
        mActivity = fragmentActivity;
        mOnFinishListener = onFinishListener;
    }

    /**
     * 用户隐私提示
     */
    public void tip() {
        // A Boolean default makes SPUtils use getBoolean, so a first launch with no stored key
        // yields false and the dialog is shown.
        Boolean agreed = (Boolean) SPUtils.get(mActivity, SPUtils.USER_PRIVACY_POLICY, false);
        if (agreed == null || agreed == false) {
            //没同意
            tipUserPrivacyPolicy();
        } else {
            //同意了
            if (mOnFinishListener != null) {
                // Reached without any dialog when consent was saved in an earlier launch.
                mOnFinishListener.onFinish();
            }
        }
    }


    /**
     * 服务条款
     */
    private void tipUserPrivacyPolicy() {

        String text = mActivity.getString(R.string.content_user_privacy_policy_tip);

        // The resource text must contain both titles, because a -1 from indexOf would make setSpan
        // fail. For example, if the title starts at index 10, the span covers 10 to 16, since the
        // bracketed title is 6 characters long.
        int startPrivacyPolicy = text.indexOf(privacyPolicy);
        int lengthPrivacyPolicy = privacyPolicy.length();
        int startUserAgreement = text.indexOf(userAgreement);
        int lengthUserAgreement = userAgreement.length();

        SpannableString ssb = new SpannableString(text);

        // Tapping the privacy-policy title opens the article page in WebActivity on top of the
        // current activity.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startActivity(mActivity, "https://app.example/mobile/index/article");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //点击文字颜色
                ds.setColor(0xFFFF0032);
                //去掉超链接下划线
                ds.setUnderlineText(false);
            }
        };
        // Exclusive on both ends, so the span covers only the title's own characters.
        ssb.setSpan(clickableSpan1, startPrivacyPolicy, (lengthPrivacyPolicy + startPrivacyPolicy), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startActivity(mActivity, "https://app.example/mobile/index/article");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //点击文字颜色
                ds.setColor(0xFFFF0032);
                //去掉超链接下划线
                ds.setUnderlineText(false);
            }
        };
        ssb.setSpan(clickableSpan2, startUserAgreement, (lengthUserAgreement + startUserAgreement), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Back key and outside taps are both disabled, so the dialog can be left only through its
        // two buttons.
        new CustomDialog.Builder(mActivity)
                .setTitle(R.string.title_user_privacy_policy)
                .setContent(ssb)
                .setCancel(R.string.not_agree)
                .setSure(R.string.agree)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnCreateViewListener(view -> {
                    TextView content = view.findViewById(R.id.tv_content);
                    //设置TextView可点击，必须要有这句话
                    content.setMovementMethod(LinkMovementMethod.getInstance());
                    // A transparent highlight keeps the tapped title from being tinted while it is
                    // pressed.
                    content.setHighlightColor(Color.TRANSPARENT);
                    content.setGravity(Gravity.START);
                })
                .setCancelListener((tag, v) -> {
                    // The first refusal does not exit; it leads to a second dialog with its own
                    // text and buttons.
                    tipUserPrivacyPolicyAgain();
                })
                .setSureListener((tag, v) -> {
                    agree();
                })
                .show();
    }


    /**
     * Builds the same two spans over a different text, then shows a dialog whose refusal ends the
     * app instead of asking again.
     */
    private void tipUserPrivacyPolicyAgain() {
        String text = mActivity.getString(R.string.content_user_privacy_policy_tip_again);

        int startPrivacyPolicy = text.indexOf(privacyPolicy);
        int lengthPrivacyPolicy = privacyPolicy.length();
        int startUserAgreement = text.indexOf(userAgreement);
        int lengthUserAgreement = userAgreement.length();

        SpannableString ssb = new SpannableString(text);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startActivity(mActivity, "https://app.example/mobile/index/article");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //点击文字颜色
                ds.setColor(0xFFFF0032);
                //去掉超链接下划线
                ds.setUnderlineText(false);
            }
        };
        ssb.setSpan(clickableSpan1, startPrivacyPolicy, (lengthPrivacyPolicy + startPrivacyPolicy), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startActivity(mActivity, "https://app.example/mobile/index/article");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //点击文字颜色
                ds.setColor(0xFFFF0032);
                //去掉超链接下划线
                ds.setUnderlineText(false);
            }
        };

        ssb.setSpan(clickableSpan2, startUserAgreement, (lengthUserAgreement + startUserAgreement), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        new CustomDialog.Builder(mActivity)
                .setTitle(R.string.title_user_privacy_policy)
                .setContent(ssb)
                .setCancel(R.string.not_agree_and_exit)
                .setSure(R.string.agree_and_continue)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnCreateViewListener(view -> {
                    TextView content = view.findViewById(R.id.tv_content);
                    //设置TextView可点击，必须要有这句话
                    content.setMovementMethod(LinkMovementMethod.getInstance());
                    content.setHighlightColor(Color.TRANSPARENT);
                    content.setGravity(Gravity.START);
                })
                .setCancelListener((tag, v) -> {
                    //不同意，就退出 app
                    mActivity.finish();
                    // Finishing the activity alone would leave the process running, so the process
                    // is killed right after.
                    Process.killProcess(Process.myPid());
                })
                .setSureListener((tag, v) -> {
                    agree();
                })
                .show();
    }

    /**
     * 同意
     */
    private void agree() {
        //存储用户已同意
        SPUtils.put(mActivity, SPUtils.USER_PRIVACY_POLICY, true);

        // The listener runs only after the flag is saved, so a later tip call goes straight to
        // onFinish.
        if (mOnFinishListener != null) {
            mOnFinishListener.onFinish();
        }
    }

    /**
     * 用户同意
     */
    public interface OnFinishListener {
        /**
         * Called once consent is known, either from storage or from the user's tap on agree.
         */
        void onFinish();
    }

}
