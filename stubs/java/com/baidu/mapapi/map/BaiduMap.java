// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: own code written from the app's calls.
package com.baidu.mapapi.map;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a MapView. It records the overlays (markers) added to it and shows the info windows
 * as views on the map surface; a tap on the surface reaches the map-click listener with the map's
 * centre.
 */
public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    private final ViewGroup surface;
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<InfoWindow> infoWindows = new ArrayList<>();
    private OnMapClickListener mapClickListener;
    private MapStatus mapStatus = new MapStatus.Builder().build();

    BaiduMap(ViewGroup surface) {
        this.surface = surface;
        surface.setOnClickListener(v -> {
            if (mapClickListener != null) {
                mapClickListener.onMapClick(mapStatus.target);
            }
        });
    }

    /** The stand-in has no location of its own. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Removes the overlays and the info windows. */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options instanceof MarkerOptions ? new Marker((MarkerOptions) options) : new Overlay();
        overlays.add(overlay);
        return overlay;
    }

    /** Stand-in record: what the map draws now. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        addInfoWindow(infoWindow);
    }

    public void showInfoWindows(List<InfoWindow> windows) {
        for (InfoWindow window : windows) {
            addInfoWindow(window);
        }
    }

    public void hideInfoWindow() {
        for (InfoWindow window : infoWindows) {
            surface.removeView(window.view);
        }
        infoWindows.clear();
    }

    private void addInfoWindow(InfoWindow window) {
        if (window.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        infoWindows.add(window);
        surface.addView(window.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
