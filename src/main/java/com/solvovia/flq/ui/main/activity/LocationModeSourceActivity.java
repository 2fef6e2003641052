/*
 * Shows a map centred on the device's location and, on the first fix, decorates it with two
 * circles and nine titled markers placed at fixed on-screen offsets from that fix. onCreate
 * forwards the activity lifecycle to the MapView, and initMap sets up the location icon and
 * registers this activity as the location listener. onMyLocationChange runs the one-time setup
 * guarded by isFirstLocate and afterwards only logs each fix. The markers are added half a second
 * later through handler, whose pending posts onDestroy clears. addOffsetMarker turns a dp offset
 * on screen back into a map position through the map projection.
 */
package com.solvovia.flq.ui.main.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.solvovia.flq.R;

public class LocationModeSourceActivity extends Activity implements AMap.OnMyLocationChangeListener {
    private MapView mapView;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;

    /**
     * Cleared on the first non-null fix, so camera, zoom limits, circles and markers are set up
     * once even though fixes keep arriving.
     */
    boolean isFirstLocate = true;
    LatLng centerLatLng;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.locationmodesource_activity);
        mapView = findViewById(R.id.map);
        // The MapView gets each lifecycle callback of this activity, here and in the overrides
        // below.
        mapView.onCreate(savedInstanceState);

        initMap();
    }


    private void initMap() {
        // The null check keeps the style setup to one run if initMap is called again; the listener
        // is registered either way.
        if (aMap == null) {
            // 初始化地图控制器对象
            aMap = mapView.getMap();
            // 初始化定位蓝点样式类
            initLocationStyle();
        }
        //设置定位监听
        aMap.setOnMyLocationChangeListener(this);

    }

    private void initLocationStyle() {
        // 初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.center));
        // 设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 显示定位蓝点
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        Log.e("ZSY","onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Markers still waiting for the first fix's camera are not added to a destroyed map.
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
    }


    /**
     * 定位成功后回调函数
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            Log.e("amap", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
            if (isFirstLocate) {
                Log.e("ZSY","onMyLocationChange");
                isFirstLocate = false;
                centerLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Zoom is clamped to 15–17 and the camera jumps without animation to the fix at
                // 15, the minimum, so from here the user can only zoom in.
                aMap.setMinZoomLevel(15);
                aMap.setMaxZoomLevel(17);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 15));

                // Two circles share the fix as centre: a faint 40 km wash and a mostly opaque
                // white 900 m disc on top of it; a stroke width of 0 hides both outlines.
                aMap.addCircle(new CircleOptions().center(centerLatLng)
                        .radius(40000)
                        .strokeColor(Color.argb(50, 1, 1, 1))
                        .fillColor(Color.argb(50, 1, 1, 1))
                        .strokeWidth(0));
                aMap.addCircle(new CircleOptions().center(centerLatLng)
                        .radius(900)
                        .strokeColor(Color.argb(100, 255, 255, 255))
                        .fillColor(Color.argb(180, 255, 255, 255))
                        .strokeWidth(0));

                // addOffsetMarker reads the projection when it runs, so the markers' map positions
                // depend on the camera at the moment this runs, 500 ms after moveCamera.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Offsets are in dp, with positive x to the right and positive y downward
                        // on screen. The walletvideo group sits right of and below the fix, the
                        // walletcp group mostly above it, and the walletinvite group left of and
                        // below it.
                        addOffsetMarker(centerLatLng, R.mipmap.walletvideo,"视频红包1", 50, 50);
                        addOffsetMarker(centerLatLng, R.mipmap.walletvideo,"视频红包2", 10, 100);
                        addOffsetMarker(centerLatLng, R.mipmap.walletvideo,"视频红包3", 70, 120);

                        addOffsetMarker(centerLatLng, R.mipmap.walletcp,"插屏红包1", 50, -25);
                        addOffsetMarker(centerLatLng, R.mipmap.walletcp,"插屏红包2", 10, -60);
                        addOffsetMarker(centerLatLng, R.mipmap.walletcp,"插屏红包3", -70, -70);

                        addOffsetMarker(centerLatLng, R.mipmap.walletinvite,"邀请红包1", -70, 25);
                        addOffsetMarker(centerLatLng, R.mipmap.walletinvite,"邀请红包2", -40, 80);
                        addOffsetMarker(centerLatLng, R.mipmap.walletinvite,"邀请红包3", -20, 50);
                    }
                }, 500);
            }

            Bundle bundle = location.getExtras();
            if (bundle != null) {
                // getInt returns 0 for an absent key; these values are only logged.
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                // 定位类型，可能为GPS WIFI等，具体可以参考官网的定位SDK介绍
                int locationType = bundle.getInt("locationType");

                Log.e("amap", "定位信息， code: " + errorCode + " errorInfo: " + errorInfo + " locationType: " + locationType);
            } else {
                Log.e("amap", "定位信息， bundle is null ");
            }

        } else {
            Log.e("amap", "定位失败");
        }
    }

    /**
     * Converts the fix's screen position from px to dp, adds the offset, converts back to px and
     * unprojects that pixel to a LatLng. Example at density 3: point (540, 960) px gives (180,
     * 320) dp; an offset of (50, 50) gives (230, 370) dp, which is (690, 1110) px, 150 px right
     * and down. The round trip snaps the position to whole dp.
     */
    public void addOffsetMarker(LatLng latLngs, int resId, String title,int offsetX,int offsetY) {
        Point point = aMap.getProjection().toScreenLocation(latLngs);

        //在这里设置你自己在屏幕上的偏移量，肉眼调整
        int right = pxToDip(point.x);
        right += offsetX;
        right = dipToPx(right);

        int bottom = pxToDip(point.y);
        bottom += offsetY;
        bottom = dipToPx(bottom);

        //偏移量
        Point offsetPoint = new Point(right, bottom);
        LatLng offsetLatLng = aMap.getProjection().fromScreenLocation(offsetPoint);
        Marker market = aMap.addMarker(new MarkerOptions().position(offsetLatLng)
                .icon(BitmapDescriptorFactory.fromResource(resId)));
        market.setTitle(title);

        // setOnMarkerClickListener sets the map's one listener, so each call replaces the previous
        // one. Every marker ends up handled by the last listener, which toasts the clicked
        // marker's own title.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener(){

            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.getGeoPoint();
                Toast.makeText(LocationModeSourceActivity.this, marker.getTitle()+"",Toast.LENGTH_SHORT).show();


                return true;
            }

        });
    }

    //dip转换成px
    public int dipToPx(float dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The + 0.5 rounds to nearest before the int cast truncates; e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dipValue * metrics.density + 0.5f);
    }

    //px转换成dip
    public int pxToDip(float pxValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Same rounding in the other direction: 100 px at density 3 gives 33.33 + 0.5, cast to 33
        // dp.
        return (int) (pxValue / metrics.density + 0.5f);
    }
}
