/*
 * Stand-in for AMap search SDK's PoiSearch: keyword and nearby search over the places of
 * LocalData, answered on the main thread with code 1000 (an empty list when nothing matches).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Places of the query's city (any city if none) whose name or address holds the keyword,
     * of one of its "|"-separated types, within the bound (then nearest first); one page. */
    public void searchPOIAsyn() {
        // Searches only the places listed in LocalData and always answers code 1000, unlike the
        // SDK, which queries AMap's service and can report a failure code.
        LocalData.City city = TextUtils.isEmpty(query.city) ? null : LocalData.city(query.city);
        ArrayList<PoiItem> hits = new ArrayList<>();
        for (LocalData.Place p : LocalData.PLACES) {
            if (!TextUtils.isEmpty(query.city) && p.district.city != city) continue;
            if (!TextUtils.isEmpty(query.keyword) && !p.name.contains(query.keyword)
                    && !(p.road + p.number).contains(query.keyword)) continue;
            if (!TextUtils.isEmpty(query.type) && !Arrays.asList(query.type.split("\\|")).contains(p.type)) continue;
            int distance = bound == null ? -1 : (int) LocalData.distance(bound.center, p.point);
            if (bound != null && distance > bound.radius) continue;
            hits.add(LocalData.poiItem(p, distance));
        }
        if (bound != null) hits.sort(Comparator.comparingInt(PoiItem::getDistance));
        int from = Math.min(hits.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
        PoiResult result = new PoiResult(new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + query.pageSize))));
        OnPoiSearchListener l = listener;
        LocalData.post(() -> l.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1; 0 also gives the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        /** A circle: centre and radius in metres. */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
