/*
 * Shows a community's surroundings section: an inflated layout with a title, an address, a contact
 * row, an embedded map and five category labels (buses, metro, school, shopping, hospital). The
 * host calls setCommunity to store the community, fill in the address and centre the map on its
 * coordinates. Later category taps read that stored community to open the surroundings route with
 * its name and position. The bindScrollView, pauseMap, resumeMap and destroyMap calls pass through
 * to the inner DetailsChildMapView, so the host should forward its scroll container and lifecycle
 * events here.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_fast.bean.HouseDetailsBean;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommunityDetailsPeripheryView extends LinearLayoutCompat implements View.OnClickListener {

    public Context context;

    public AppCompatTextView titleView;
    public AppCompatTextView addressView;

    public LinearLayoutCompat contactLayout;

    public DetailsChildMapView mapView;

    public AppCompatTextView busesView;
    public AppCompatTextView metroView;
    public AppCompatTextView schoolView;
    public AppCompatTextView shoppingView;
    public AppCompatTextView hospitalView;
    /**
     * Null until setCommunity receives a non-null value; every category branch in onClick returns
     * early while it is null.
     */
    public HouseDetailsBean.XiaoquBean community;

    public CommunityDetailsPeripheryView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CommunityDetailsPeripheryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Inflates with attachToRoot true, so the returned view is this layout itself and the lookups
     * below search its new children. One listener (this) handles the contact row and all five
     * labels, and onClick tells them apart by view id.
     */
    private void initViews() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.fast_view_community_details_periphery, this, true);
        titleView = view.findViewById(R.id.tv_community_details_periphery_title);
        addressView = view.findViewById(R.id.tv_community_details_periphery_address);
        contactLayout = view.findViewById(R.id.ll_community_details_periphery_contact_layout);
        mapView = view.findViewById(R.id.v_community_details_periphery_map_view);

        busesView = view.findViewById(R.id.tv_community_details_periphery_map_buses);
        metroView = view.findViewById(R.id.tv_community_details_periphery_map_metro);
        schoolView = view.findViewById(R.id.tv_community_details_periphery_map_school);
        shoppingView = view.findViewById(R.id.tv_community_details_periphery_map_shopping);
        hospitalView = view.findViewById(R.id.tv_community_details_periphery_map_hospital);

        contactLayout.setOnClickListener(this);
        busesView.setOnClickListener(this);
        metroView.setOnClickListener(this);
        schoolView.setOnClickListener(this);
        shoppingView.setOnClickListener(this);
        hospitalView.setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Either a null scroll view or a missing map child makes this a no-op; otherwise the map child
     * takes over touch interception from the scroll view.
     */
    public void bindScrollView(NestedScrollView scrollView) {
        if (scrollView == null) return;
        if (mapView == null) return;
        mapView.bindScrollView(scrollView);
    }

    public void destroyMap() {
        if (mapView == null) return;
        mapView.destroyMap();
    }

    public void pauseMap() {
        if (mapView == null) return;
        mapView.pauseMap();
    }

    public void resumeMap() {
        if (mapView == null) return;
        mapView.resumeMap();
    }

    @Override
    public void onClick(View v) {
        // The five category branches differ only in the index extra, 0 for buses through 4 for
        // hospital in branch order; a hospital tap, for example, sends index 4 to the same route
        // with the same name and coordinates.
        int id = v.getId();
        if (id == R.id.ll_community_details_periphery_contact_layout) {
            // The contact row opens a web page in WebActivity with a fixed title. Unlike the
            // categories, it needs no community and is not gated by ClickUtils.
            context.startActivity(WebActivity.newInstance(context, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
        } else if (id == R.id.tv_community_details_periphery_map_buses) {
            if (community == null) return;
            // Navigation only happens when ClickUtils.isClick() returns true; the same gate is
            // used by every category branch here and by the inner map's own click handler.
            if (!ClickUtils.getInstance().isClick()) return;
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name", community.title)
                    .withDouble("lat", community.getLat())
                    .withDouble("lng", community.getLng())
                    .withInt("index", 0)
                    .navigation();
        } else if (id == R.id.tv_community_details_periphery_map_metro) {
            if (community == null) return;
            if (!ClickUtils.getInstance().isClick()) return;
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name", community.title)
                    .withDouble("lat", community.getLat())
                    .withDouble("lng", community.getLng())
                    .withInt("index", 1)
                    .navigation();
        } else if (id == R.id.tv_community_details_periphery_map_school) {
            if (community == null) return;
            if (!ClickUtils.getInstance().isClick()) return;
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name", community.title)
                    .withDouble("lat", community.getLat())
                    .withDouble("lng", community.getLng())
                    .withInt("index", 2)
                    .navigation();
        } else if (id == R.id.tv_community_details_periphery_map_shopping) {
            if (community == null) return;
            if (!ClickUtils.getInstance().isClick()) return;
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name", community.title)
                    .withDouble("lat", community.getLat())
                    .withDouble("lng", community.getLng())
                    .withInt("index", 3)
                    .navigation();
        } else if (id == R.id.tv_community_details_periphery_map_hospital) {
            if (community == null) return;
            if (!ClickUtils.getInstance().isClick()) return;
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name", community.title)
                    .withDouble("lat", community.getLat())
                    .withDouble("lng", community.getLng())
                    .withInt("index", 4)
                    .navigation();
        }
    }

    /**
     * A null argument is ignored, keeping whatever community, address and map marker were set
     * before. A non-null one replaces the stored reference that later category taps read, and it
     * redraws the map marker.
     */
    public void setCommunity(HouseDetailsBean.XiaoquBean community) {
        if (community == null) return;
        this.community = community;
        addressView.setText(this.community.address);
        mapView.showLocation(this.community.title, this.community.getLat(), this.community.getLng());
    }
}
