// Stand-in for AMap's WebView light map (not served): keeps camera and markers; shows one info window over the web view.
package com.amap.api.maps;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapReadyListener {
        void onMapReady(AMap map);
    }

    private final WebView webView;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target;
    private float zoom = 10;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private Marker infoWindowMarker;
    private View infoWindow;

    AMap(WebView webView) {
        this.webView = webView;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    /** The stand-in has nothing to animate: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options, "Marker" + (markers.size() + 1));
        markers.add(marker);
        return marker;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** Used by Marker.showInfoWindow: one window at a time, laid over the web view. */
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            TextView text = new TextView(webView.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            text.setBackgroundColor(0xFFFFFFFF);
            view = text;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        webView.addView(view, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
        // The marker sits at the camera target, the middle of the map: put the window just above it.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int x = Math.max(0, (webView.getWidth() - v.getWidth()) / 2);
                int y = Math.max(0, webView.getHeight() / 2 - v.getHeight());
                AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
                if (params.x != x || params.y != y) {
                    params.x = x;
                    params.y = y;
                    v.setLayoutParams(params);
                }
            }
        });
        infoWindowMarker = marker;
        infoWindow = view;
    }

    /** Used by Marker: true while that marker's window is over the web view. */
    public boolean isInfoWindowShown(Marker marker) {
        return infoWindowMarker == marker && infoWindow != null && infoWindow.getParent() != null;
    }

    /** Used by Marker.remove. */
    public void removeMarker(Marker marker) {
        if (infoWindowMarker == marker) {
            hideInfoWindow();
        }
        markers.remove(marker);
    }

    void hideInfoWindow() {
        if (infoWindow != null) {
            webView.removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowMarker = null;
    }
}
