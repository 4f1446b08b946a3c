// Stand-in for AMap's WebView light map (not served): builds camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Only zoomTo and newLatLng exist in this stub; AMap's factory also offers others, such as
 * newLatLngZoom, newCameraPosition, zoomIn and zoomOut.
 */
public final class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }
}
