/*
 * Shows the surroundings of a listing: a map centred on the passed coordinates, a row of category
 * tabs, and a bottom panel with a walking-route summary. onCreate sets the layout, injects the
 * extras, then runs initView and initData in that order. initView finds the views and wires the
 * listeners. Selecting a tab runs a nearby search on the map, and each route result from the map
 * is turned into a sentence for the bottom panel. initData centres the map and starts the first
 * search. Resume, pause and destroy are forwarded to the map view.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_fast.widget.HousePeripheryBottomView;
import cn.lanmevio.module_fast.widget.HousePeripheryMapView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;

import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TabSelectHelper;

/**
 * 房源周边界面
 */
@Route(path = "/fast/HouseDetailsAround")
public class HousePeripheryActivity extends BaseActivity implements View.OnClickListener {

    public AppCompatImageView backButton;
    public AppCompatImageView customerButton;
    public TabLayout tabLayout;
    public HousePeripheryMapView mapView;
    public HousePeripheryBottomView bottomView;

    /**
     * Filled from the "name" extra and used only inside the walking-route sentence.
     */
    @Autowired(name = "name")
    public String address;
    @Autowired(name = "lat")
    public double latitude;
    @Autowired(name = "lng")
    public double longitude;
    /**
     * Chooses the first search: 0 searches at once, and any other value selects that tab after a
     * delay.
     */
    @Autowired(name = "index")
    public int tabIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_house_periphery);
        // Must run after setContentView and before initData, because initData reads latitude,
        // longitude and tabIndex.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        if (this.mapView == null) {
            return;
        }
        // The map view gets each lifecycle call before the superclass does.
        this.mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (this.mapView == null) {
            return;
        }
        this.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.mapView == null) {
            return;
        }
        this.mapView.onDestroy();
        super.onDestroy();
    }

    private void initView() {
        this.backButton = findViewById(R.id.iv_house_periphery_back);
        this.customerButton = findViewById(R.id.iv_house_periphery_customer);
        this.tabLayout = findViewById(R.id.tl_house_periphery_tab_layout);
        this.mapView = findViewById(R.id.v_house_periphery_map);
        this.bottomView = findViewById(R.id.v_house_periphery_bottom);
        // Receives a route name, the duration in seconds and a length, and builds the text for the
        // bottom panel.
        this.mapView.setOnViewListener(new HousePeripheryMapView.RouteListener() {
            @Override
            public void onWalkingRouteReady(String name, long sec, int lenth) {
                if (bottomView == null) {
                    return;
                }
                // Integer division drops leftover seconds. For example, sec=5000 gives time=83
                // minutes, time1=1 hour, day=0, hour=1 and min=23.
                long time = sec / 60;
                long time1 = time / 60;
                long day = time1 / 24;
                long hour = time1 % 24;
                long min = time % 60;
                String hourString = "";
                String minString = "";
                // Hours and minutes are padded to two digits, so 1 becomes "01".
                if (hour < 10) {
                    hourString = "0" + hour;
                } else {
                    hourString = String.valueOf(hour);
                }
                if (min < 10) {
                    minString = "0" + min;
                } else {
                    minString = String.valueOf(min);
                }
                StringBuffer stringBuffer = new StringBuffer();
                // Day, hour and minute parts are shown only from the largest non-zero unit down.
                // For example, sec=90000 gives "1天01小时00分", 5000 gives "01小时23分", and 600 gives
                // "10分".
                if (day > 0) {
                    stringBuffer.append(day);
                    stringBuffer.append("天");
                    stringBuffer.append(hourString);
                    stringBuffer.append("小时");
                    stringBuffer.append(minString);
                    stringBuffer.append("分");
                } else if (hour > 0) {
                    stringBuffer.append(hourString);
                    stringBuffer.append("小时");
                    stringBuffer.append(minString);
                    stringBuffer.append("分");
                } else {
                    stringBuffer.append(minString);
                    stringBuffer.append("分");
                }
                // The result reads "距离<address>步行约<duration>，路程约<lenth>m", with the length given
                // in metres.
                String distance = "距离" + address + "步行约" + stringBuffer.toString() + "，路程约" + lenth + "m";
                bottomView.bindData(name, distance);
            }
        });
        // Each tab selection searches the map for that tab's type and hides the bottom panel.
        TabSelectHelper.setupTabs(this, this.tabLayout, new TabSelectHelper.TabSelectListener() {
            @Override
            public void onTabSelected(String type) {
                if (mapView == null) {
                    return;
                }
                mapView.searchNearby(type);
                bottomView.setVisibility(View.GONE);
            }
        });
        this.backButton.setOnClickListener(this);
        this.customerButton.setOnClickListener(this);
    }

    private void initData() {
        // The centre is set before any search, so both the direct search and the tab-driven one
        // run around these coordinates.
        this.mapView.setLocation(latitude, longitude);
        if (tabIndex == 0) {
            // Index 0 searches "公交" directly without selecting a tab.
            this.mapView.searchNearby("公交");
        } else {
            // Other indices select that tab 800 ms later through the map view's message queue, so
            // the tab listener runs the search. An index at or beyond the tab count, or a tab that
            // getTabAt cannot return, ends the task without selecting anything.
            this.mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tabLayout == null) {
                        return;
                    }
                    if (tabLayout.getTabCount() <= tabIndex) {
                        return;
                    }
                    TabLayout.Tab tabAt = tabLayout.getTabAt(tabIndex);
                    if (tabAt == null) {
                        return;
                    }
                    tabAt.select();
                }
            }, 800);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, and the customer button opens a chat page in WebActivity titled
        // "客服".
        if (v.getId() == R.id.iv_house_periphery_back) {
            this.finish();
        } else if (v.getId() == R.id.iv_house_periphery_customer) {
            startActivity(WebActivity.newInstance(this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
        }
    }
}
