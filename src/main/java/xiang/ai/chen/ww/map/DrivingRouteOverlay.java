/*
 * Turns a driving route or a recorded track into map lines and markers, and keeps what it adds so
 * it can take it off again. The constructors only convert and store points. addToMap draws
 * everything, and removeFromMap removes all that was drawn since the last removal. zoomToSpan
 * frames the stored points whether or not they are drawn. setNodeIconVisibility and
 * setIsColorfulline take effect only on the next addToMap. Calling addToMap twice without
 * removeFromMap draws a second copy, and the next removeFromMap clears both.
 */
package xiang.ai.chen.ww.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.example.x.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route drawn on the map: the line (one piece per step of a DrivePath, one piece for a
 * plain point list), a start and an end marker (icon 0 = no marker), markers at the through
 * points and, when node icons are visible, at the first point of each step after the first.
 * Nothing is drawn before addToMap.
 */
public class DrivingRouteOverlay {
    private static final int LINE_COLOR = Color.parseColor("#46c4f3");
    // Used in turn for the steps when the line is colourful.
    private static final int[] STEP_COLORS = {Color.parseColor("#46c4f3"), Color.parseColor("#32c864"),
            Color.parseColor("#fa5a32"), Color.parseColor("#f5a623")};
    private final Context context;
    private final AMap aMap;
    /**
     * One point list per step, in route order. addToMap chains them into lines, and boundsUpdate
     * frames them.
     */
    private final List<List<LatLng>> steps = new ArrayList<>();
    private final List<LatLng> throughPoints = new ArrayList<>();
    private final LatLng start;
    private final LatLng end;
    private final int startIconRes;
    private final int endIconRes;
    private boolean nodeIconVisible = true;
    private boolean colorfulline;
    /**
     * Everything the map handed back from addToMap, so removeFromMap can take it off. Both lists
     * are emptied after removal.
     */
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();

    /**
     * Each step's points are converted to map coordinates one by one. Start and end are stored
     * apart and joined to the first and last steps only when drawing. A null throughPoints means
     * no through markers.
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints, int startIconRes, int endIconRes) {
        this.context = context;
        this.aMap = aMap;
        for (DriveStep step : path.getSteps()) {
            List<LatLng> points = new ArrayList<>();
            for (LatLonPoint point : step.getPolyline()) {
                points.add(MapUtil.getInstance().convertToLatLng(point));
            }
            steps.add(points);
        }
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                this.throughPoints.add(MapUtil.getInstance().convertToLatLng(point));
            }
        }
        this.start = MapUtil.getInstance().convertToLatLng(start);
        this.end = MapUtil.getInstance().convertToLatLng(end);
        this.startIconRes = startIconRes;
        this.endIconRes = endIconRes;
    }

    /**
     * A recorded track: it starts at its first point and ends at its last; it has a single step.
     */
    public DrivingRouteOverlay(Context context, AMap aMap, List<LatLng> points, List<LatLng> throughPoints,
                               int startIconRes, int endIconRes) {
        this.context = context;
        this.aMap = aMap;
        // The caller's list is copied, so later changes to it do not alter the drawn line. points
        // must hold at least one entry, because start and end come from its first and last.
        steps.add(new ArrayList<>(points));
        if (throughPoints != null) this.throughPoints.addAll(throughPoints);
        // With a single point, start and end are that same point.
        this.start = points.get(0);
        this.end = points.get(points.size() - 1);
        this.startIconRes = startIconRes;
        this.endIconRes = endIconRes;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        colorfulline = colorful;
    }

    public void addToMap() {
        // Each piece starts where the one before ended, so the line has no gaps.
        LatLng last = start;
        // For example, with steps A = [a1, a2] and B = [b1], the first line is start, a1, a2 and
        // the second is a2, b1, end. With one step it is start, the step's points, end.
        for (int i = 0; i < steps.size(); i++) {
            List<LatLng> line = new ArrayList<>();
            line.add(last);
            line.addAll(steps.get(i));
            // Only the last piece gets the end point, so end is on the line even when the last
            // step stops short of it.
            if (i == steps.size() - 1) line.add(end);
            // For an empty step the piece is just the previous point (plus end on the last step),
            // so last stays where it was.
            last = line.get(line.size() - 1);
            // With four colours, the fifth step (i = 4) reuses the first colour.
            int color = colorfulline ? STEP_COLORS[i % STEP_COLORS.length] : LINE_COLOR;
            Polyline polyline = aMap.addPolyline(new PolylineOptions().addAll(line).width(18).color(color));
            if (polyline != null) polylines.add(polyline);
            // Marks where each step after the first begins. An empty step is passed over because
            // it has no first point.
            if (nodeIconVisible && i > 0 && !steps.get(i).isEmpty()) {
                addMarker(steps.get(i).get(0), new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            }
        }
        for (LatLng point : throughPoints) {
            addMarker(point, new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
        }
        // An icon of 0 means no marker at that end. The line is still drawn through it.
        if (startIconRes != 0) addMarker(start, new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(startIconRes)));
        if (endIconRes != 0) addMarker(end, new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(endIconRes)));
    }

    public void removeFromMap() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        // Only markers the map actually returned are held here, so a failed addMarker leaves
        // nothing to remove.
        for (Marker marker : markers) {
            marker.remove();
        }
        polylines.clear();
        markers.clear();
    }

    /**
     * moveCamera jumps at once. The callback version animates instead and reports through the
     * callback when the move finishes or is cancelled.
     */
    public void zoomToSpan() {
        aMap.moveCamera(boundsUpdate());
    }

    public void zoomToSpan(AMap.CancelableCallback callback) {
        aMap.animateCamera(boundsUpdate(), callback);
    }

    private void addMarker(LatLng position, MarkerOptions options) {
        // The map may give no marker when it cannot load the icon (or no line when it cannot draw).
        Marker marker = aMap.addMarker(options.position(position));
        if (marker != null) markers.add(marker);
    }

    private CameraUpdate boundsUpdate() {
        // Bounds cover start, end, every step point and every through point, drawn or not. The 50
        // dp padding is converted to pixels by Util.dip2px, so the route keeps the same margin on
        // every screen density.
        LatLngBounds.Builder builder = LatLngBounds.builder().include(start).include(end);
        for (List<LatLng> step : steps) {
            for (LatLng point : step) builder.include(point);
        }
        for (LatLng point : throughPoints) builder.include(point);
        return CameraUpdateFactory.newLatLngBounds(builder.build(), Util.dip2px(context, 50));
    }
}
