// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: own code written from the app's calls.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.List;

/** A walking route: its way points, length in metres and time in seconds. */
public class WalkingRouteLine {
    private final List<LatLng> wayPoints;
    private final int distance;
    private final int duration;

    WalkingRouteLine(LatLng from, LatLng to, int distance, int duration) {
        this.wayPoints = Arrays.asList(from, new LatLng(from.latitude, to.longitude), to);
        this.distance = distance;
        this.duration = duration;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
