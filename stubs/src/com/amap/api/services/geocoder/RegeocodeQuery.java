/*
 * Stand-in for AMap search SDK's RegeocodeQuery: the point to reverse-geocode (the radius and
 * coordinate type are taken and not used: the nearest place is always the answer).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    /**
     * The radius and type are ignored here, unlike the SDK.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
