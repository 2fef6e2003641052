/* Stand-in for the AMap SDK's marker options, which no registry serves. */
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    BitmapDescriptorFactory.BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptorFactory.BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
