// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: own code written from the app's calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A marker the map recorded. */
public class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
