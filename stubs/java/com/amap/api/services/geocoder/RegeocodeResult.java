package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's reverse-geocoding result (the AMap SDK is not served by any registry).
 */
public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
