/*
 * Shows a layout with one button, and each tap loads a fresh news ad for the position ID set
 * beforehand, reporting load errors and success as toasts. setPosId must be called before the
 * button is tapped, because the ad is built with whatever posId holds at that moment. The click
 * handler and onDestroy share the single ad field, and onDestroy releases only the most recent
 * instance.
 */
package uni.UNI9A6104F.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNewsAd;
import com.zj.zjsdk.ad.ZjNewsListener;

import uni.UNI9A6104F.R;

public class NewsActivityFragment extends Fragment {

    private String posId;
    /**
     * Null until the first button tap, and afterwards holds the most recently created ad.
     */
    private ZjNewsAd zjNewsAd;

    public NewsActivityFragment(){
        //空构造函数
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_activity,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.actBtn).setOnClickListener(v -> {
            // Each click releases the previous ad object before building a new one.
            if (zjNewsAd != null) {
                zjNewsAd.onDestroy();
            }
            zjNewsAd = new ZjNewsAd(getActivity(), posId, new NewsAdListener(this));
            zjNewsAd.loadAd();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 广告只在点击按钮后才创建
        if (zjNewsAd != null) {
            zjNewsAd.onDestroy();
        }
    }

    /**
     * Static nested class that keeps an explicit fragment reference instead of an implicit outer
     * instance, and its toasts use that fragment's context.
     */
    private static class NewsAdListener implements ZjNewsListener {
        final NewsActivityFragment fragment;

        NewsAdListener(NewsActivityFragment fragment) {
            this.fragment = fragment;
        }

        public void onZjAdError(ZjAdError zjAdError) {
            Toast.makeText(this.fragment.getContext(), "onZjAdError:" + zjAdError.getErrorCode() + "-" + zjAdError.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }

        public void onSuccess() {
            Toast.makeText(this.fragment.getContext(), "onSuccess", Toast.LENGTH_SHORT).show();
        }

        /**
         * Ad clicks are ignored.
         */
        public void onZjAdClicked(String s) {
        }
    }
}
