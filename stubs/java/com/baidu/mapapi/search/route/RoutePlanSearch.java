// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: own code written from the app's calls.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;

/**
 * Walking routes along the streets' grid: first along the parallel, then along the meridian, so
 * the length is the north-south plus the east-west distance; the time is that length at 1.2 m/s.
 * The result reaches the listener on the main thread, after the call returns.
 */
public class RoutePlanSearch {
    private static final double WALKING_SPEED = 1.2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
            return false;
        }
        LatLng from = option.from.location;
        LatLng to = option.to.location;
        LatLng corner = new LatLng(from.latitude, to.longitude);
        int distance = (int) Math.round(from.distanceTo(corner) + corner.distanceTo(to));
        int duration = (int) Math.round(distance / WALKING_SPEED);
        WalkingRouteResult result = new WalkingRouteResult(
                Collections.singletonList(new WalkingRouteLine(from, to, distance, duration)));
        handler.post(() -> {
            if (listener != null) {
                listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
