// Stand-in for AMap's WebView light map (not served): a marker on the map; its info window is shown by the AMap.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private float zIndex;

    public Marker(AMap map, MarkerOptions options, String id) {
        this.map = map;
        this.id = id;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getId() {
        return id;
    }

    /**
     * The stub only stores this; real AMap markers use it to order overlapping markers.
     */
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    public void remove() {
        map.removeMarker(this);
    }
}
