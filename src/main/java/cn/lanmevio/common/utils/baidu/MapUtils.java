package cn.lanmevio.common.utils.baidu;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图工具：两点的中心点和能同时显示两点的缩放等级。
 */
public class MapUtils {

    /** Map zoom levels (3-21) and the distance in metres that each one shows across the screen. */
    private static final int[] ZOOM_DISTANCES = {10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000,
            20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};

    public static LatLng getCenterLatLng(LatLng start, LatLng end) {
        return new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
    }

    /** The largest zoom level whose span still holds both points. */
    public static float getZoom(LatLng start, LatLng end) {
        double distance = start.distanceTo(end);
        for (int i = 0; i < ZOOM_DISTANCES.length; i++) {
            if (ZOOM_DISTANCES[i] > distance) {
                return 21 - i;
            }
        }
        return 3;
    }
}
