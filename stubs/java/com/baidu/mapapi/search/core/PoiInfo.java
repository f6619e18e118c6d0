// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: own code written from the app's calls.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A point of interest found by a search. */
public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public LatLng location;
}
