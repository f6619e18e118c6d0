// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: own code written from the app's calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A point of interest tapped on the map. */
public class MapPoi {
    public String getName() {
        return null;
    }

    public LatLng getPosition() {
        return null;
    }
}
