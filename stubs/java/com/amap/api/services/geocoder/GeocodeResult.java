package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's geocoding result (the AMap SDK is not served by any registry); a type only.
 */
public class GeocodeResult {
}
