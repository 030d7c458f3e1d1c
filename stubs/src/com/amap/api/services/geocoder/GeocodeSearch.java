/*
 * Stand-in for AMap search SDK's GeocodeSearch: reverse geocoding to the nearest place of
 * LocalData, with its district and city.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LocalData;

import java.util.Collections;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public GeocodeSearch(Context context) {
    }

    /** Blocking, like the SDK's: callers run it off the main thread. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        // Always answers with the nearest listed place however far away and never fails, unlike
        // the SDK, which asks AMap's service within the query radius.
        LocalData.Place p = LocalData.nearest(query.point);
        LocalData.City city = p.district.city;
        RegeocodeAddress a = new RegeocodeAddress();
        a.province = city.province;
        a.city = city.name;
        a.cityCode = city.adcode;
        a.district = p.district.name;
        a.adCode = p.district.adcode;
        a.township = p.township;
        a.roads = Collections.singletonList(new RegeocodeRoad(p.road));
        a.streetNumber = new StreetNumber(p.number);
        a.building = p.name;
        a.formatAddress = (city.province.equals(city.name) ? "" : city.province) + city.name
                + a.district + a.township + p.road + p.number;
        return a;
    }
}
