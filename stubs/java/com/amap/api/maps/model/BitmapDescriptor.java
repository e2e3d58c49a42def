package com.amap.api.maps.model;

import android.view.View;

/**
 * Stand-in for AMap's marker icon (the AMap SDK is not served by any registry): keeps the view.
 */
public class BitmapDescriptor {
    public final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }
}
