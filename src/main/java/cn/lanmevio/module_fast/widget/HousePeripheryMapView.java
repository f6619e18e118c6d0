/*
 * Wraps a Baidu MapView in a FrameLayout to show a house position, its nearby points of interest
 * and a walking route to a tapped one. setLocation or searchNearby clears the map, drops the house
 * marker, starts a nearby search on the stored coordinates and category keyword, and animates the
 * camera to zoom 16. When the search answers, each non-null result becomes a clickable bubble
 * shown as an info window, plus one image window for the house. Tapping a bubble clears the map,
 * requests a walking route, redraws the bubbles with the tapped one highlighted and reframes the
 * camera. The first route line found is drawn and reported to the RouteListener, and the host must
 * forward onResume, onPause and onDestroy.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.baidu.MapUtils;
import cn.lanmevio.common.utils.baidu.overlayutil.WalkingRouteOverlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class HousePeripheryMapView extends FrameLayout {
    /**
     * Kept for inflating bubble layouts and resolving colors after construction.
     */
    public Context                context;
    /**
     * Set to null by onDestroy, which turns setLocation, onResume and onPause into no-ops
     * afterwards.
     */
    public MapView                mapView     = null;
    public BaiduMap               baiduMap;
    /**
     * House coordinates; both stay 0 until setLocation runs, and searchNearby and planWalkingRoute
     * always read them rather than taking a position.
     */
    public double                 latitude;
    public double                 longitude;
    /**
     * Keyword of the current search and the key for choosing bubble icons; it starts empty, so
     * setLocation before any searchNearby searches with an empty keyword and gets icon resource 0.
     */
    public String                 category    = "";
    /**
     * Replaced on every search, with the previous instance destroyed first so only one result
     * listener stays live.
     */
    public PoiSearch              poiSearch;
    /**
     * Results of the latest search, reused by planWalkingRoute to redraw every bubble with the
     * tapped one highlighted.
     */
    public List<PoiInfo>          poiInfos;
    public RoutePlanSearch        routePlanSearch;
    /**
     * Optional; when null the route is still drawn but nobody is told its duration or distance.
     */
    public RouteListener          listener;

    public HousePeripheryMapView(@NonNull Context context) {
        super(context);
        this.context = context;
        initMap();
    }

    public HousePeripheryMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initMap();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        //设置缩放控件
        BaiduMapOptions options = new BaiduMapOptions();
        // The built-in zoom, scale and compass widgets and the tilt and rotate gestures are all
        // switched off, leaving a flat, north-up map.
        options.zoomControlsEnabled(false);
        options.scaleControlEnabled(false);
        options.compassEnabled(false);
        options.overlookingGesturesEnabled(false);
        options.rotateGesturesEnabled(false);
        mapView = new MapView(context, options);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mapView, params);

        // The MapView child at index 1 is made invisible, which keeps its space in the layout, but
        // only when it is an ImageView or ZoomControls; any other child type there is left alone.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        baiduMap = mapView.getMap();
        // Enabled here and disabled again in onDestroy.
        baiduMap.setMyLocationEnabled(true);
    }

    /**
     * 设置经纬度
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void setLocation(double latitude, double longitude) {
        // The coordinates are stored before the null check, so they are kept even when the map has
        // already been destroyed.
        this.latitude = latitude;
        this.longitude = longitude;

        if (mapView == null) {
            return;
        }

        // Clearing first removes the old marker and any drawn route before the new ones are added.
        baiduMap.clear();

        LatLng latLng = new LatLng(this.latitude, this.longitude);
        setHouseMarker(latLng);
        // A null selected uid means every bubble is drawn in the unselected white style.
        searchPoi(null, latLng, category);
        moveCamera(latLng, 16);
    }

    /**
     * 设置房屋位置
     *
     * @param latLng 经纬度
     */
    private void setHouseMarker(LatLng latLng) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.fast_ic_house_details_map_icon);
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .draggable(true);
        baiduMap.addOverlay(options);
    }

    /**
     * 附近检索
     *
     * @param category 检索类型
     */
    public void searchNearby(String category) {
        // A null or empty category is ignored, leaving the previous category and the map as they
        // were.
        if (TextUtils.isEmpty(category)) {
            return;
        }
        this.category = category;

        baiduMap.clear();

        // Uses the coordinates from setLocation, so calling this first searches around 0,0.
        LatLng latLng = new LatLng(this.latitude, this.longitude);
        setHouseMarker(latLng);
        searchPoi(null, latLng, this.category);
        moveCamera(latLng, 16);
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * 移动视图
     *
     * @param latLng 坐标
     * @param zoom   缩放等级
     */
    private void moveCamera(LatLng latLng, float zoom) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(zoom);
        // Animates from the current view instead of jumping, for both the zoom-16 house view and
        // the route framing.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 检索周边
     *
     * @param selectedUid 指定的uid，此uid的环泡将被选中
     * @param latLng      经纬度
     * @param keyword     检索关键字
     */
    private void searchPoi(final String selectedUid, LatLng latLng, String keyword) {
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null list ends here without touching the map, so only the house marker stays
                // and poiInfos becomes null.
                poiInfos = poiResult.getAllPoi();
                if (poiInfos == null) {
                    return;
                }
                showPoiInfoWindows(selectedUid, poiInfos);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        // Only page 0 with a capacity of 100 is requested, so at most 100 places within a 3000
        // radius become bubbles.
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .location(latLng)
                .radius(3000)
                .keyword(keyword)
                .pageNum(0)
                .pageCapacity(100)
        );
    }

    /**
     * 显示泡泡
     *
     * @param selectedUid 选中泡泡uid
     * @param poiInfos    泡泡数据
     */
    private void showPoiInfoWindows(String selectedUid, List<PoiInfo> poiInfos) {
        // Also reached from planWalkingRoute with poiInfos null when the last search found
        // nothing.
        if (poiInfos == null) {
            return;
        }

        List<InfoWindow> infoWindows = new ArrayList<>();
        for (int i = 0; i < poiInfos.size(); i++) {
            final PoiInfo poiInfo = poiInfos.get(i);
            if (poiInfo == null) {
                continue;
            }
            // Each place gets its own inflated view; its tag holds the PoiInfo that the click
            // handler reads back.
            final View infoWindow = View.inflate(context, R.layout.fast_view_periphery_info_window_layout, null);
            infoWindow.setTag(poiInfo);
            LinearLayoutCompat root = infoWindow.findViewById(R.id.iv_periphery_info_window_root);
            AppCompatImageView icon = infoWindow.findViewById(R.id.iv_periphery_info_window_icon);
            AppCompatTextView content = infoWindow.findViewById(R.id.tv_periphery_info_window_content);

            // Example: with selectedUid "A", the place whose uid is "A" gets the orange bubble,
            // white icon and white text, and every other place the white bubble with black icon
            // and dark text; with no uid all are white.
            if (TextUtils.isEmpty(selectedUid)) {
                root.setBackgroundResource(R.mipmap.fast_ic_periphery_map_bubble_white);
                icon.setBackgroundResource(getBlackIconRes(category));
                content.setText(poiInfo.name);
                content.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            } else {
                if (selectedUid.equals(poiInfo.uid)) {
                    root.setBackgroundResource(R.mipmap.fast_ic_periphery_map_bubble_orange);
                    icon.setBackgroundResource(getWhiteIconRes(category));
                    content.setText(poiInfo.name);
                    content.setTextColor(ContextCompat.getColor(context, R.color.c_white));
                } else {
                    root.setBackgroundResource(R.mipmap.fast_ic_periphery_map_bubble_white);
                    icon.setBackgroundResource(getBlackIconRes(category));
                    content.setText(poiInfo.name);
                    content.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                }
            }

            // A bubble tap routes from the house to that place and highlights it through
            // planWalkingRoute.
            infoWindow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (infoWindow == null) {
                        return;
                    }
                    PoiInfo poiInfo = (PoiInfo) infoWindow.getTag();
                    if (poiInfo == null) {
                        return;
                    }
                    planWalkingRoute(poiInfo.uid, poiInfo.name, poiInfo.location);
                }
            });

            InfoWindow infoWindow1 = new InfoWindow(
                    infoWindow,
                    poiInfo.location,
                    0
            );
            infoWindows.add(infoWindow1);
        }

        // The house icon is added last as a plain image window, so it stays visible after clear()
        // has removed the house marker.
        AppCompatImageView imageView = new AppCompatImageView(this.context);
        imageView.setImageResource(R.mipmap.fast_ic_house_details_map_icon);
        LatLng latLng = new LatLng(latitude, longitude);
        InfoWindow infoWindow = new InfoWindow(imageView, latLng, 0);
        infoWindows.add(infoWindow);

        baiduMap.showInfoWindows(infoWindows);
    }

    /**
     * 步行路线规划
     *
     * @param uid node uid
     */
    private void planWalkingRoute(String uid, final String title, LatLng destLatLng) {
        // Clearing removes the house marker and any earlier route, so only the new route and the
        // redrawn windows remain.
        baiduMap.clear();
        final LatLng latLng = new LatLng(this.latitude, this.longitude);
        PlanNode loc1 = PlanNode.withLocation(latLng);
        PlanNode loc2 = PlanNode.withLocation(destLatLng);
        // The previous route search is destroyed so a late answer for an earlier tap cannot draw
        // over the new one.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        routePlanSearch = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
                if (result == null) {
                    return;
                }

                WalkingRouteOverlay walkingRouteOverlay = new WalkingRouteOverlay(baiduMap);
                List<WalkingRouteLine> routeLines = result.getRouteLines();
                if (routeLines == null) {
                    return;
                }
                // Only the first line is drawn and reported; an empty list draws nothing and does
                // not call the listener.
                if (routeLines.size() > 0) {
                    WalkingRouteLine line = routeLines.get(0);
                    if (line == null) {
                        return;
                    }
                    walkingRouteOverlay.setData(line);
                    walkingRouteOverlay.addToMap();

                    if (HousePeripheryMapView.this.listener == null) {
                        return;
                    }

                    // Called with the tapped place's name plus the duration and distance values
                    // that the route line supplies.
                    HousePeripheryMapView.this.listener.onWalkingRouteReady(
                            title,
                            line.getDuration(),
                            line.getDistance()
                    );
                }
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        };
        routePlanSearch.setOnGetRoutePlanResultListener(listener);
        // The search answers asynchronously, so the camera move and bubble redraw below happen
        // before the route is drawn.
        routePlanSearch.walkingSearch(new WalkingRoutePlanOption()
                .from(loc1)
                .to(loc2)
        );

        // The camera goes to the midpoint of house and destination at a zoom MapUtils derives from
        // both points, so the whole walk is framed.
        LatLng centerLatLng = MapUtils.getCenterLatLng(latLng, destLatLng);
        float zoom = MapUtils.getZoom(latLng, destLatLng);

        // Redraws the bubbles from the last search with the tapped uid highlighted, since clear()
        // above removed the map's overlays.
        showPoiInfoWindows(uid, poiInfos);
        moveCamera(centerLatLng, zoom);
    }

    /**
     * Maps the eight category keywords to the dark icons used on unselected bubbles; any other
     * value, including empty, returns 0, and setting 0 as a background removes it.
     */
    private int getBlackIconRes(String category) {
        if ("公交".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_transit_black;
        }
        if ("地铁".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_metro_black;
        }
        if ("教育".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_education_black;
        }
        if ("购物".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_shopping_balck;
        }
        if ("医院".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_hospital_black;
        }
        if ("健身".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_keep_black;
        }
        if ("美食".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_food_black;
        }
        if ("银行".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_bank_black;
        }
        return 0;
    }

    /**
     * Same keywords in the same order, returning the white icons used on the highlighted bubble,
     * and 0 for anything else.
     */
    private int getWhiteIconRes(String category) {
        if ("公交".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_transit_white;
        }
        if ("地铁".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_metro_white;
        }
        if ("教育".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_education_white;
        }
        if ("购物".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_shopping_white;
        }
        if ("医院".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_hospital_white;
        }
        if ("健身".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_keep_white;
        }
        if ("美食".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_food_white;
        }
        if ("银行".equals(category)) {
            return R.mipmap.fast_ic_periphery_map_bank_white;
        }
        return 0;
    }

    /**
     * Releases both searches, turns off the location layer and destroys the MapView; mapView is
     * set to null so later lifecycle and setLocation calls skip the map.
     */
    public void onDestroy() {
        if (poiSearch != null) {
            poiSearch.destroy();
        }

        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }

        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops route reports.
     */
    public void setOnViewListener(RouteListener listener) {
        this.listener = listener;
    }

    /**
     * Called only from the walking-route callback, after a first non-null route line has been
     * drawn.
     */
    public interface RouteListener {
        /**
         * 步行路线绘制完成
         *
         * @param title    坐标title
         * @param time     所需时间
         * @param distance 距离
         */
        void onWalkingRouteReady(String title, long time, int distance);
    }
}
