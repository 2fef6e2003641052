/*
 * Plain holder for latitude and longitude; both stay 0.0 until set.
 */
package com.quatatec.statistic;

/**
 * 地理位置
 */
class LocationInfo {

    private double latitude;
    private double longitude;

    double getLatitude() {
        return latitude;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    double getLongitude() {
        return longitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
