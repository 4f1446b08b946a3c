/*
 * Embeds the ad SDK's news tabs into the container view as soon as the view is created, and one
 * button toggles them between hidden and shown. btnState records whether the tabs are showing; the
 * click handler acts on it, flips it, then refreshes the button label to offer the opposite
 * action. posId must be set through setPosId before onViewCreated runs, since the ad is
 * constructed there.
 */
package uni.UNI9A6104F.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNewsAd;
import com.zj.zjsdk.ad.ZjNewsListener;

import uni.UNI9A6104F.R;

public class NewsMainFragment extends Fragment {

    private String posId;
    private ZjNewsAd zjNewsAd;
    private Button actBtn;
    /**
     * True while the news tabs count as visible, and set true right after the first loadAdTabs
     * call.
     */
    private boolean btnState;

    public NewsMainFragment() {
        //空构造函数
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_main, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        zjNewsAd = new ZjNewsAd(getActivity(), posId, new ZjNewsListener() {
            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                Toast.makeText(getContext(), "onZjAdError:" + zjAdError.getErrorCode() + "-" + zjAdError.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess() {
                Toast.makeText(getContext(), "onSuccess", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onZjAdClicked(String s) {
            }
        });
        zjNewsAd.setUserId("10000000000");
        zjNewsAd.loadAdTabs(R.id.container);
        btnState = true;

        actBtn = view.findViewById(R.id.actBtn);
        actBtn.setOnClickListener(v -> {
            // The hide or reload call runs only when a fragment manager is attached, but the state
            // flip below runs either way.
            if (null != getFragmentManager()) {
                if (btnState) {
                    zjNewsAd.hideAdFragment();
                } else {
                    zjNewsAd.loadAdTabs(R.id.container);
                }
            }
            // Starting from true, the first tap hides the tabs and sets false, and the second tap
            // reloads them into the container and sets true again.
            btnState = !btnState;
            refreshActBtn();
        });
        refreshActBtn();
    }

    private void refreshActBtn() {
        // The label names the action the next tap performs: hide when shown, show when hidden.
        actBtn.setText(btnState ? "隐藏新闻" : "显示新闻");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        zjNewsAd.onDestroy();
    }
}
