/*
 * Stand-in for AMap search SDK's DrivePath: a driving path, its steps, length (metres), duration
 * (seconds) and tolls (none here).
 */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps;
    private final float distance;
    private final long duration;

    DrivePath(List<DriveStep> steps, float distance, long duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Always 0 in this stub, whereas the SDK gives the path's toll cost.
     */
    public float getTolls() {
        return 0;
    }
}
