/*
 * Hosts the house list screen. The routing extras are copied into fields and handed on to a list
 * fragment placed in the content frame, while the activity itself drives a collapsing header. As
 * the app bar moves, one title layout fades in over the banner, and the two title layouts swap on
 * full expansion or collapse. Any in-between state asks the fragment to reset its menu. The click
 * handler sends the shortcut buttons to search, a map web page, three filtered tertiary lists or
 * the helpHouse route, and can hide the customer panel.
 */
package cn.lanmevio.module_home.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_home.widget.HouseMainTitleLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import unnamed.AppBarOffsetListener;
import cn.lanmevio.module_home.R;
import androidx.fragment.app.FragmentTransaction;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/home/Child/HouseList")
public class HouseListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These filters come from the launching extras and are only forwarded to the fragment, except
     * communityId, which the three shortcut lists also reuse.
     */
    @Autowired(name = "communityId")
    public int communityId;
    @Autowired(name = "type")
    public ArrayList<Integer> types;
    @Autowired(name = "area")
    public String area;
    @Autowired(name = "condition")
    public String condition;
    @Autowired(name = "feature")
    public int feature;
    @Autowired(name = "sort")
    public int sort;
    @Autowired(name = "stage")
    public int stage;

    public AppBarLayout appBarLayout;
    public FrameLayout topBanner;

    public HouseMainTitleLayout titleLayout02;
    public AppCompatImageView titleBackButton02;
    public LinearLayoutCompat customerLayout02;

    public HouseMainTitleLayout titleLayout;
    public AppCompatImageView titleBackButton;
    public AppCompatImageView searchButton;
    public AppCompatImageView customerButton;

    public LinearLayoutCompat searchLayout;
    public LinearLayoutCompat mapLayout;
    public LinearLayoutCompat villaLayout;
    public LinearLayoutCompat vrLayout;
    public LinearLayoutCompat residenceLayout;

    public FrameLayout customerPanel;
    public AppCompatImageView customerImage;
    public AppCompatImageView customerCloseButton;

    /**
     * Bottom edge of the banner in pixels, 0 until the posted measurement runs; the title fades in
     * over this distance.
     */
    public int scrollThreshold;
    public HouseListNewFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.home_activity_house_list);
        // Injection must come before initView, because the fragment is built from these fields.
        ARouter.getInstance().inject(this);
        initView();
    }

    private void initView() {
        appBarLayout = findViewById(R.id.abl_house_main_top);
        topBanner = findViewById(R.id.fl_house_main_top_banner);

        titleLayout02 = findViewById(R.id.v_house_main_title_layout02);
        titleBackButton02 = findViewById(R.id.iv_house_main_title_back02);
        customerLayout02 = findViewById(R.id.ll_house_main_title_customer02);

        titleLayout = findViewById(R.id.v_house_main_title_layout);
        titleBackButton = findViewById(R.id.iv_house_main_title_back);
        searchButton = findViewById(R.id.iv_house_main_title_search);
        customerButton = findViewById(R.id.iv_house_main_title_customer);

        searchLayout = findViewById(R.id.ll_house_main_search_layout);
        mapLayout = findViewById(R.id.ll_house_main_operation_map);
        villaLayout = findViewById(R.id.ll_house_main_operation_villa);
        vrLayout = findViewById(R.id.ll_house_main_operation_vr);
        residenceLayout = findViewById(R.id.ll_house_main_operation_residence);

        customerPanel = findViewById(R.id.fl_house_main_customer_layout);
        customerImage = findViewById(R.id.iv_house_main_customer);
        customerCloseButton = findViewById(R.id.iv_house_main_customer_close);

        // After recreation the fragment manager already holds the old fragment in this frame, so
        // it is reused rather than stacking a second copy.
        listFragment = (HouseListNewFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_house_main_content);
        if (listFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment gets every filter under the same keys plus source 1; the route returns
            // the fragment instance, which is then added to the content frame.
            listFragment = (HouseListNewFragment) ARouter.getInstance().build("/home/houseListNew")
                    .withInt("communityId", communityId)
                    .withIntegerArrayList("type", types)
                    .withString("area", area)
                    .withString("condition", condition)
                    .withInt("feature", feature)
                    .withInt("sort", sort)
                    .withInt("source", 1)
                    .withInt("stage", stage)
                    .navigation();
            transaction.add(R.id.fl_house_main_content, listFragment)
                    .commit();
        }

        // Registering here ties the title swap and fade to app bar movement from the first scroll.
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        titleBackButton02.setOnClickListener(this);
        titleBackButton.setOnClickListener(this);
        customerLayout02.setOnClickListener(this);
        customerButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        mapLayout.setOnClickListener(this);
        villaLayout.setOnClickListener(this);
        vrLayout.setOnClickListener(this);
        residenceLayout.setOnClickListener(this);
        customerImage.setOnClickListener(this);
        customerCloseButton.setOnClickListener(this);

        // The banner's bottom is only known after layout
        topBanner.post(new Runnable() {
            @Override
            public void run() {
                // Until this runs, scrollThreshold is 0, so onOffsetChanged treats any
                // non-negative offset as past the threshold and shows the title fully opaque.
                scrollThreshold = topBanner.getBottom();
            }
        });
    }

    /**
     * Collapses the app bar from outside through AppBarLayout.setExpanded(false), which animates
     * by default.
     */
    public void collapse() {
        appBarLayout.setExpanded(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both title bars carry their own back and customer buttons, so each action checks both
        // ids.
        if (id == R.id.iv_house_main_title_back02
                || id == R.id.iv_house_main_title_back) {
            finish();
        } else if (id == R.id.ll_house_main_title_customer02
                || id == R.id.iv_house_main_title_customer) {
            startActivity(WebActivity.newInstance(HouseListActivity.this,
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android", "客服"));
        } else if (id == R.id.iv_house_main_title_search
                || id == R.id.ll_house_main_search_layout) {
            ARouter.getInstance().build("/home/Search")
                    .withInt("typeIndex", 0)
                    .navigation();
        } else if (id == R.id.ll_house_main_operation_map) {
            startActivity(WebActivity.newInstance(this,
                    "https://www.house-map.example/map/map.html", "地图找房"));
        } else if (id == R.id.ll_house_main_operation_villa) {
            // The three shortcut lists share one route and the current communityId, and differ
            // only in their fixed type and feature pairs.
            ARouter.getInstance().build("/home/Child/HouseListTertiary")
                    .withInt("type", 11)
                    .withInt("communityId", communityId)
                    .withInt("feature", 6)
                    .navigation();
        } else if (id == R.id.ll_house_main_operation_vr) {
            ARouter.getInstance().build("/home/Child/HouseListTertiary")
                    .withInt("type", 22)
                    .withInt("communityId", communityId)
                    .withInt("feature", 1)
                    .navigation();
        } else if (id == R.id.ll_house_main_operation_residence) {
            ARouter.getInstance().build("/home/Child/HouseListTertiary")
                    .withInt("type", 33)
                    .withInt("communityId", communityId)
                    .withInt("feature", 3)
                    .navigation();
        } else if (id == R.id.iv_house_main_customer) {
            // Tapping the floating customer image opens the helpHouse route with type 0; the close
            // button only hides the panel for this screen's lifetime.
            ARouter.getInstance().build("/my/helpHouse")
                    .withInt("type", 0)
                    .navigation();
        } else if (id == R.id.iv_house_main_customer_close) {
            customerPanel.setVisibility(View.GONE);
        }
    }

    public AppBarOffsetListener offsetListener = new AppBarOffsetListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // A fully expanded bar shows titleLayout02; a collapsed bar and every in-between state
            // show titleLayout instead.
            if (state == State.EXPANDED) {
                titleLayout02.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
            } else if (state == State.COLLAPSED) {
                titleLayout02.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout02.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                // Only the in-between state resets the fragment's menu, and only when a fragment
                // is held.
                if (null == listFragment) {
                    return;
                }
                listFragment.resetMenu();
            }
        }

        // Fades the title bar in while the banner scrolls out of view
        @Override
        public void onOffsetChanged(int verticalOffset) {
            // Alpha is the offset as a fraction of the banner height: with scrollThreshold 300, an
            // offset of 150 gives 0.5, and an offset of 300 or more gives full opacity.
            float offset = verticalOffset / (float) scrollThreshold;
            if (verticalOffset < scrollThreshold) {
                titleLayout.setAlpha(offset);
            } else {
                titleLayout.setAlpha(1.0f);
            }
        }
    };
}
