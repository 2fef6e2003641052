/* Stand-in for the AMap SDK's icon factory, which no registry serves: an icon is its resource id. */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }

    public static class BitmapDescriptor {
        final int resId;

        BitmapDescriptor(int resId) {
            this.resId = resId;
        }
    }
}
