/* Stand-in for the AMap SDK's location-layer style, which no registry serves: it only holds the settings. */
package com.amap.api.maps.model;

/**
 * These settings never take effect, because AMap.setMyLocationStyle ignores the style it is given.
 */
public class MyLocationStyle {
    BitmapDescriptorFactory.BitmapDescriptor icon;
    int strokeColor;
    int radiusFillColor;
    int type;

    public MyLocationStyle myLocationIcon(BitmapDescriptorFactory.BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }
}
