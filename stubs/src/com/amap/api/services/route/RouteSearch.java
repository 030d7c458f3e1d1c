/*
 * Stand-in for AMap search SDK's RouteSearch: a driving route is the straight line from start to
 * end (one step of a few points), its length in metres, at an average 30 km/h.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread with code 1000. */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        List<LatLonPoint> polyline = new ArrayList<>();
        // Five evenly spaced points from start to end, not a road's shape.
        for (int i = 0; i <= 4; i++) {
            polyline.add(new LatLonPoint(from.getLatitude() + (to.getLatitude() - from.getLatitude()) * i / 4,
                    from.getLongitude() + (to.getLongitude() - from.getLongitude()) * i / 4));
        }
        float distance = (float) LocalData.distance(from, to);
        // The SDK's times come from the server; here 1000 m gives round(1000 / 8.33) = 120 s.
        long duration = Math.round(distance / (30 / 3.6));
        DrivePath path = new DrivePath(Collections.singletonList(new DriveStep(polyline, distance, duration)), distance, duration);
        DriveRouteResult result = new DriveRouteResult(Collections.singletonList(path), from, to);
        OnRouteSearchListener l = listener;
        LocalData.post(() -> l.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** Mode, waypoints, avoided areas and road are taken and not used. */
    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }
}
