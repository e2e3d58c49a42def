package com.amap.api.location;

/**
 * Stand-in for AMap's location listener (the AMap SDK is not served by any registry).
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
