package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's reverse-geocoded address (the AMap SDK is not served by any registry).
 */
public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
