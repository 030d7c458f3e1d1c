/*
 * Stand-in for AMap search SDK's RegeocodeRoad: a road near a reverse-geocoded point.
 */
package com.amap.api.services.geocoder;

public class RegeocodeRoad {
    private final String name;

    RegeocodeRoad(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
