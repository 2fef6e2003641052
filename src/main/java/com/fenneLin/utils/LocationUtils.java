package com.fenneLin.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.fenneLin.a.AppConstants;

public class LocationUtils {

    /** The newest last-known fix of any provider, or null (none, or no permission). */
    public static Location getLastLocation() {
        try {
            LocationManager lm = (LocationManager) AppConstants.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location loc = lm.getLastKnownLocation(provider);
                if (loc != null && (best == null || loc.getTime() > best.getTime())) {
                    best = loc;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }
}
