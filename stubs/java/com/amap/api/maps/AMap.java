package com.amap.api.maps;

import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's map (the AMap SDK is not served by any registry; no renderer): it keeps
 * the markers added to it and draws nothing.
 */
public class AMap {
    public final List<MarkerOptions> markers = new ArrayList<>();

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        markers.addAll(options);
    }
}
