// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: own code written from the app's calls.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Nearby search over the stand-in's small POI list (StandInPois): the POIs of the keyword's
 * category (all of them for an empty keyword) within the radius, nearest first, one page. The
 * result reaches the listener on the main thread, after the call returns.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.location == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (Object[] entry : StandInPois.entries()) {
            PoiInfo poi = StandInPois.place(entry, option.location);
            boolean matches = option.keyword == null || option.keyword.isEmpty()
                    || StandInPois.category(entry).equals(option.keyword) || poi.name.contains(option.keyword);
            if (matches && poi.location.distanceTo(option.location) <= option.radius) {
                found.add(poi);
            }
        }
        found.sort(Comparator.comparingDouble(p -> p.location.distanceTo(option.location)));
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        int to = Math.min(found.size(), from + option.pageCapacity);
        List<PoiInfo> page = from < to ? new ArrayList<>(found.subList(from, to)) : null;
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(new PoiResult(page));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
