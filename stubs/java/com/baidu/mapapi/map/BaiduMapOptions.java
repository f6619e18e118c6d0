// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: own code written from the app's calls.
package com.baidu.mapapi.map;

/** Map options; the stand-in draws no controls, so they are only kept. */
public class BaiduMapOptions {
    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
        return this;
    }
}
