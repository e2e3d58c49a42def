package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location fix (the AMap SDK is not served by any registry): an Android
 * Location with AMap's error code (0 = a fix), error text, type and description.
 */
public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(Location fix) {
        super(fix == null ? new Location("none") : fix);
        errorCode = fix == null ? 12 : 0;
        errorInfo = fix == null ? "no location available" : "success";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return "gps".equals(getProvider()) ? 1 : 5;
    }

    public String getDescription() {
        return getProvider();
    }
}
