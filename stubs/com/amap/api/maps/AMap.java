/*
 * Stand-in for the AMap (Gaode) map SDK's map controller, which no registry serves. It keeps the
 * camera, the markers and circles in lists, projects between positions and screen points with the
 * Web Mercator formula, and answers the location layer with a fixed position on the main looper:
 * the one a caller set in standInLocation, or a default one. No tiles are fetched.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** The position the location layer reports; null gives the default one. */
    public static Location standInLocation;
    /** How often the location layer reports, as the SDK does by default. */
    static final long INTERVAL_MS = 2000;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection();
    private OnMyLocationChangeListener locationListener;
    private OnMarkerClickListener markerClickListener;
    private boolean locationEnabled;
    private boolean resumed;
    LatLng center = new LatLng(39.9087, 116.3975);
    float zoom = 10;
    private float minZoom = 3;
    private float maxZoom = 20;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (locationListener != null) {
                Location location = standInLocation;
                if (location == null) {
                    location = new Location("stand-in");
                    location.setLatitude(39.9087);
                    location.setLongitude(116.3975);
                }
                locationListener.onMyLocationChange(new Location(location));
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The style is ignored, so no icon, accuracy circle or location type is applied, unlike AMap,
     * which draws its location layer with these settings.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
        updateLocating();
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        updateLocating();
    }

    private void updateLocating() {
        handler.removeCallbacks(locate);
        if (locationEnabled && resumed) {
            handler.post(locate);
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(minZoom, Math.min(maxZoom, update.zoom));
        }
        view.invalidate();
    }

    public void setMinZoomLevel(float level) {
        minZoom = level;
        zoom = Math.max(zoom, level);
    }

    public void setMaxZoomLevel(float level) {
        maxZoom = level;
        zoom = Math.min(zoom, level);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * The circle is only kept in a list and is never drawn, and nothing is returned, unlike AMap,
     * whose addCircle draws the circle and returns a Circle.
     */
    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    /** A tap at the screen point: the marker nearest to it, within 24 dp, is clicked. */
    boolean onTap(float x, float y) {
        float slop = 24 * view.getResources().getDisplayMetrics().density;
        Marker nearest = null;
        double best = slop;
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= best) {
                best = d;
                nearest = marker;
            }
        }
        return nearest != null && markerClickListener != null && markerClickListener.onMarkerClick(nearest);
    }

    public static class UiSettings {
        /**
         * No location button or zoom controls are ever drawn, whatever is passed, unlike AMap,
         * which shows them when they are enabled.
         */
        public void setMyLocationButtonEnabled(boolean enabled) {
        }

        public void setZoomControlsEnabled(boolean enabled) {
        }
    }

    /** Web Mercator: 256 px tiles, the camera's centre in the middle of the view. */
    public class Projection {
        private double scale() {
            return 256 * Math.pow(2, zoom);
        }

        private double worldX(double lng) {
            return (lng + 180) / 360 * scale();
        }

        private double worldY(double lat) {
            double sin = Math.sin(Math.toRadians(lat));
            return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale();
        }

        public Point toScreenLocation(LatLng latLng) {
            if (latLng == null) {
                return null;
            }
            double x = worldX(latLng.longitude) - worldX(center.longitude) + view.getWidth() / 2.0;
            double y = worldY(latLng.latitude) - worldY(center.latitude) + view.getHeight() / 2.0;
            return new Point((int) Math.round(x), (int) Math.round(y));
        }

        public LatLng fromScreenLocation(Point point) {
            double x = point.x - view.getWidth() / 2.0 + worldX(center.longitude);
            double y = point.y - view.getHeight() / 2.0 + worldY(center.latitude);
            double lng = x / scale() * 360 - 180;
            double n = Math.PI - 2 * Math.PI * y / scale();
            double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
            return new LatLng(lat, lng);
        }
    }
}
