package com.amap.api.maps.model;

import android.view.View;

/**
 * Stand-in for AMap's icon factory (the AMap SDK is not served by any registry).
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }
}
