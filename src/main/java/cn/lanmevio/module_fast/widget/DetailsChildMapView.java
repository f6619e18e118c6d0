/*
 * Embeds a Baidu MapView in a scrolling detail page to show one marked point with its name in a
 * bubble. The map is built in code with zoom, scale and compass controls and rotate and overlook
 * gestures turned off. showLocation stores the title and coordinates, and a later map tap opens
 * the surroundings page with those stored values. bindScrollView stops the enclosing
 * NestedScrollView from taking drags while a finger is on the map. pauseMap, resumeMap and
 * destroyMap forward the host's lifecycle to the MapView, and after destroyMap the mapView field
 * is null.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.UMTrackUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import androidx.core.content.ContextCompat;
import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.arouter.launcher.ARouter;

public class DetailsChildMapView extends FrameLayout {
    public Context context;

    /**
     * Set to null by destroyMap. bindScrollView checks for this, but pauseMap and resumeMap need a
     * non-null value, so they must not be called after destroyMap.
     */
    public MapView mapView = null;

    public BaiduMap baiduMap;

    /**
     * These hold the values from the last showLocation call. Before any call they are 0.0 and
     * null, and a map tap sends them as they are.
     */
    public double latitude;
    public double longitude;
    public String title;

    public DetailsChildMapView(@NonNull Context context) {
        super(context);
        this.context = context;
        initMap();
    }

    public DetailsChildMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initMap();
    }

    private void initMap() {
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);
        options.scaleControlEnabled(false);
        options.compassEnabled(false);
        options.overlookingGesturesEnabled(false);
        options.rotateGesturesEnabled(false);

        mapView = new MapView(context, options);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(mapView, layoutParams);
        //隐藏第二个子视图（图标或缩放控件）
        View zoomControlView = mapView.getChildAt(1);
        // Hides the MapView's second child only when it is an ImageView or ZoomControls; a child
        // of any other type at that index stays visible.
        if(zoomControlView != null && (zoomControlView instanceof ImageView || zoomControlView instanceof ZoomControls)) {
            zoomControlView.setVisibility(View.INVISIBLE);
        }

        baiduMap = mapView.getMap();
        // Location display is turned on here and turned off in destroyMap before the MapView is
        // destroyed.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapClickListener(mapClickListener);
    }

    public BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // A map tap is ignored unless ClickUtils.isClick() returns true. Otherwise it logs a
            // tracking event and opens the surroundings page at index 0, the same index the
            // periphery view's buses label sends.
            if (!ClickUtils.getInstance().isClick()) return;
            UMTrackUtils.umTrackHaveParameter(context,"hdp_surround_map","周边地图");
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name",title)
                    .withDouble("lat",latitude)
                    .withDouble("lng",longitude)
                    .withInt("index",0)
                    .navigation();
        }

        @Override
        public void onMapPoiClick(MapPoi mapPoi) {

        }
    };

    /*显示地图的中点，显示内容为小区的名字，添加一个标记*/
    public void showLocation(String title, double latitude, double longitude) {
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
        // Clearing first removes the earlier marker and bubble, so repeated calls do not pile up
        // markers on the map.
        baiduMap.clear();
        LatLng latLng = new LatLng(this.latitude,this.longitude);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.fast_ic_house_details_map_icon);
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .draggable(false);
        baiduMap.addOverlay(options);

        // The bubble view is inflated without a parent and its icon is hidden, leaving a white
        // bubble with the title text in the given colour.
        View view = View.inflate(context,R.layout.fast_view_periphery_info_window_layout,null);
        LinearLayoutCompat layoutCompat = view.findViewById(R.id.iv_periphery_info_window_root);
        AppCompatImageView imageView = view.findViewById(R.id.iv_periphery_info_window_icon);
        AppCompatTextView textView = view.findViewById(R.id.tv_periphery_info_window_content);
        layoutCompat.setBackgroundResource(R.drawable.fast_ic_periphery_map_bubble_white);
        imageView.setVisibility(GONE);
        textView.setText(this.title);
        textView.setTextColor(ContextCompat.getColor(context,R.color.c_333333));

        // The third argument is the bubble's vertical offset from the marker's point.
        InfoWindow infoWindow = new InfoWindow(view, latLng, -60);
        baiduMap.showInfoWindow(infoWindow);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng)
                .zoom(18.0f);
        // Centres on the point at zoom level 18 with an animated move.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /*
    * 地图在滚动列表内，触摸地图时禁止列表拦截触摸事件
    * */
    public void bindScrollView(NestedScrollView scrollView) {
        if (mapView == null) return;
        // The touch listener goes on the MapView's first child; if that child is absent, nothing
        // is bound.
        View childView = mapView.getChildAt(0);
        if(childView == null) return;
        childView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event except ACTION_UP asks the scroll view not to intercept, so drags pan
                // the map instead of scrolling the page, and UP hands interception back. Returning
                // false leaves the event to the map's own handling.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }else{
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    public void pauseMap() {
        mapView.onPause();
    }

    public void resumeMap() {
        mapView.onResume();
    }

    /**
     * Location display is disabled before onDestroy, and the field is cleared afterwards, so
     * pauseMap and resumeMap must not be called once this has run.
     */
    public void destroyMap() {
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
    }


}
