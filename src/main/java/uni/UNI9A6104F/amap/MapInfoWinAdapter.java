/*
 * Supplies the AMap map with a custom info window for a marker. Each getInfoWindow call copies the
 * marker's position, title and snippet into fields, then inflates a fresh marker_infowindow view
 * and fills it from those fields. getInfoContents returns null, so getInfoWindow alone supplies
 * the window view.
 */
package uni.UNI9A6104F.amap;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import uni.UNI9A6104F.R;

public class MapInfoWinAdapter extends Activity implements AMap.InfoWindowAdapter, View.OnClickListener {

    private Context mContext = null;
    private TextView mIvRight = null;
    private TextView title = null;
    private String mTitle;
    private String mSnippet;
    private TextView mTvMsg;
    private LatLng latLng;

    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);
        return initView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * The instance is created with new rather than started as an activity, so inflation goes
     * through this passed context.
     */
    public MapInfoWinAdapter(Context context) {
        mContext = context;
    }

    private void initData(Marker marker) {
        latLng = marker.getPosition();
        mSnippet = marker.getSnippet();
        mTitle = marker.getTitle();
    }

    private View initView() {
        View infoWindow;

        infoWindow = LayoutInflater.from(mContext).inflate(R.layout.marker_infowindow, null);
        mTvMsg = infoWindow.findViewById(R.id.tv_msg);
        title = infoWindow.findViewById(R.id.title);
        mIvRight = infoWindow.findViewById(R.id.iv_right);
        Drawable[] drawables = mIvRight.getCompoundDrawables();
        // Index 1 is the top compound drawable, and the layout must give iv_right one or this
        // throws. It is sized to 60 by 60 pixels and set back alone, which clears any left, right
        // or bottom drawable.
        drawables[1].setBounds(0, 0, 60, 60);
        mIvRight.setCompoundDrawables(null, drawables[1], null, null);

        // The marker title lands in tv_msg and the snippet in the title view.
        mTvMsg.setText(mTitle);
        title.setText(mSnippet);
        return infoWindow;
    }

    @Override
    public void onClick(View v) {
    }
}
