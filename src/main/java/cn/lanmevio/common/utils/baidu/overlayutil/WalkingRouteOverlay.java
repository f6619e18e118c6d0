/*
 * Draws a walking route as markers: setData stores the line, and addToMap adds one marker for each
 * way point to the map. Each addToMap call adds a fresh set, and nothing here removes earlier
 * ones.
 */
package cn.lanmevio.common.utils.baidu.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

/**
 * 步行路线覆盖物：把一条步行路线的各个途经点画到地图上。
 */
public class WalkingRouteOverlay {
    private final BaiduMap baiduMap;
    private WalkingRouteLine routeLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(WalkingRouteLine line) {
        this.routeLine = line;
    }

    public void addToMap() {
        // A missing map, route or way point list adds nothing.
        if (baiduMap == null || routeLine == null || routeLine.getWayPoints() == null) {
            return;
        }
        List<LatLng> points = routeLine.getWayPoints();
        for (LatLng point : points) {
            baiduMap.addOverlay(new MarkerOptions().position(point));
        }
    }
}
