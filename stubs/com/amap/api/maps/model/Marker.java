/* Stand-in for the AMap SDK's marker, which no registry serves: a position and a title, kept in its map's list until destroyed. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final LatLng position;
    private String title;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public LatLng getGeoPoint() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void destroy() {
        map.removeMarker(this);
    }
}
