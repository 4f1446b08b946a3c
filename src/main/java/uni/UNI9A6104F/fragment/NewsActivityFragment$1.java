package uni.UNI9A6104F.fragment;

import android.widget.Toast;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNewsListener;

/**
 * Listener for the ad that NewsActivityFragment loads. It holds the fragment only to get a Context
 * for its toasts.
 */
class NewsActivityFragment$1 implements ZjNewsListener {
    final NewsActivityFragment fragment;

    NewsActivityFragment$1(NewsActivityFragment fragment) {
        this.fragment = fragment;
    }

    public void onZjAdError(ZjAdError zjAdError) {
        // Joins the code and the message with a dash, for example "onZjAdError:<code>-<msg>".
        Toast.makeText(this.fragment.getContext(), "onZjAdError:" + zjAdError.getErrorCode() + "-" + zjAdError.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    public void onSuccess() {
        Toast.makeText(this.fragment.getContext(), "onSuccess", Toast.LENGTH_SHORT).show();
    }

    public void onZjAdClicked(String s) {
    }
}
