package com.amap.api.services.core;

/**
 * Stand-in for AMap's search coordinate (the AMap SDK is not served by any registry).
 */
public class LatLonPoint {
    final double latitude;
    final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
