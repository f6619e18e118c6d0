// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: own code written from the app's calls.
package com.baidu.mapapi.map;

/** What addOverlay draws. */
public abstract class OverlayOptions {
}
