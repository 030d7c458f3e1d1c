/*
 * Stand-in for AMap search SDK's DistrictSearch: looks a city or district of LocalData up by
 * name (with or without its suffix) or adcode; a city's boundary is the outline of its bounds.
 */
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalData;

import java.util.ArrayList;
import java.util.Locale;

public class DistrictSearch {
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: code 1000 with the matches, or 1901 and no item. */
    public void searchDistrictAsyn() {
        ArrayList<DistrictItem> items = new ArrayList<>();
        for (LocalData.City c : LocalData.CITIES) {
            if (matches(c.name, c.adcode)) {
                items.add(new DistrictItem(c.name, c.adcode, c.centre, query.showBoundary ? new String[]{outline(c)} : new String[0]));
            }
            for (LocalData.District d : c.districts) {
                if (matches(d.name, d.adcode)) items.add(new DistrictItem(d.name, d.adcode, d.centre, new String[0]));
            }
        }
        DistrictResult result = new DistrictResult(items, items.isEmpty()
                ? new AMapException(AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER, "没有这个行政区: " + query.keywords)
                : new AMapException(AMapException.CODE_AMAP_SUCCESS, "success"));
        OnDistrictSearchListener l = listener;
        LocalData.post(() -> l.onDistrictSearched(result));
    }

    private boolean matches(String name, String adcode) {
        String k = query.keywords;
        return adcode.equals(k) || !k.isEmpty() && name.startsWith(k);
    }

    /** The bounds as one polygon of 128 "lng,lat" points joined by ";". */
    private static String outline(LocalData.City c) {
        // A city's boundary here is only the rectangle of its bounds traced with 128 points, and
        // districts get none even when asked, unlike the SDK, which returns the real
        // administrative outline.
        StringBuilder sb = new StringBuilder();
        double[][] corners = {{c.south, c.west}, {c.south, c.east}, {c.north, c.east}, {c.north, c.west}, {c.south, c.west}};
        for (int side = 0; side < 4; side++) {
            for (int i = 0; i < 32; i++) {
                double t = i / 32.0;
                double lat = corners[side][0] + (corners[side + 1][0] - corners[side][0]) * t;
                double lng = corners[side][1] + (corners[side + 1][1] - corners[side][1]) * t;
                sb.append(sb.length() == 0 ? "" : ";").append(String.format(Locale.ROOT, "%.6f,%.6f", lng, lat));
            }
        }
        return sb.toString();
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
