/*
 * Hosts the new-house screen: a collapsing app bar holding a background image and a title bar,
 * above tabs and a ViewPager. The title bar exists twice, a normal copy shown only when the bar is
 * fully expanded and a sticky copy shown otherwise, and both copies' back, search, map and service
 * views share one click handler. The presenter loads the tab titles after onCreate; showTitles
 * hands them to the pager adapter and tab helper, which call back to refresh the current page. The
 * sticky bar fades in with the app bar offset, measured against the background's bottom edge
 * recorded after the first layout.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_fast.bean.NewHouseTitleBean;
import cn.lanmevio.module_fast.widget.NewHouseMainTitleLayout;
import cn.lanmevio.module_fast.widget.NewHouseMainTopContentBg;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import unnamed.AppBarOffsetListener;
import cn.lanmevio.module_fast.R;
import unnamed.NewHouseMainMvpView;
import unnamed.NewHouseMainPagerAdapter;
import unnamed.NewHouseMainPresenter;
import unnamed.NewHouseTabHelper;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/fast/newHouseMain")
public class NewHouseMainActivity extends BaseMVPActivity<NewHouseMainMvpView, NewHouseMainPresenter> implements
        NewHouseMainMvpView, View.OnClickListener {

    public NewHouseMainTitleLayout titleLayout;
    public NewHouseMainTitleLayout stickyTitleLayout;
    public AppCompatImageView backButton;
    public AppCompatImageView stickyBackButton;
    public LinearLayoutCompat searchLayout;
    public LinearLayoutCompat stickySearchLayout;
    public LinearLayoutCompat mapLayout;
    public LinearLayoutCompat stickyMapLayout;
    public LinearLayoutCompat customerLayout;
    public LinearLayoutCompat stickyCustomerLayout;
    public NewHouseMainTopContentBg topContentBg;
    public AppBarLayout appBarLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public NewHouseMainPagerAdapter pagerAdapter;
    public NewHouseTabHelper tabHelper;
    /**
     * Bottom edge of the top background in pixels; the sticky title's fade completes at this
     * offset, and it stays 0 until the posted runnable in initView runs.
     */
    public int offsetThreshold;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.fast_activity_new_house_main);
        ARouter.getInstance().inject(this);
        initView();
        initData();
        UMTrackUtils.umTrackHaveParameter(this, "newhouse_list_page", "新房列表页");
    }

    private void initView() {
        titleLayout = findViewById(R.id.cl_new_home_main_title_layout);
        stickyTitleLayout = findViewById(R.id.cl_new_home_main_title_layout02);
        backButton = findViewById(R.id.iv_new_home_main_title_back);
        stickyBackButton = findViewById(R.id.iv_new_home_main_title_back02);
        searchLayout = findViewById(R.id.ll_new_house_main_search_layout);
        stickySearchLayout = findViewById(R.id.ll_new_house_main_search_layout02);
        mapLayout = findViewById(R.id.ll_new_house_main_map);
        stickyMapLayout = findViewById(R.id.ll_new_house_main_map02);
        customerLayout = findViewById(R.id.ll_new_house_main_customer);
        stickyCustomerLayout = findViewById(R.id.ll_new_house_main_customer02);
        appBarLayout = findViewById(R.id.abl_new_home_main_app_bar);
        topContentBg = findViewById(R.id.v_new_house_main_top_view);
        tabLayout = findViewById(R.id.tl_new_house_main_tab);
        viewPager = findViewById(R.id.vp_new_house_main_content);
        // Set on the ViewPager before setupWithViewPager, so the tabs are built from this adapter.
        pagerAdapter = new NewHouseMainPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // 添加偏移量监听
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        backButton.setOnClickListener(this);
        stickyBackButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        stickySearchLayout.setOnClickListener(this);
        mapLayout.setOnClickListener(this);
        stickyMapLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        stickyCustomerLayout.setOnClickListener(this);
        // 记录背景图底部位置
        topContentBg.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it reads the bottom edge only after layout; earlier it would be 0.
                offsetThreshold = topContentBg.getBottom();
            }
        });
    }

    private void initData() {
        tabHelper = new NewHouseTabHelper();
        // The reply arrives in showTitles or onLoadError.
        presenter.getTitleList(this, true);
    }

    @Override
    public NewHouseMainPresenter createPresenter() {
        return new NewHouseMainPresenter();
    }

    @Override
    public void onLoadError(int errcode, String errmsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errmsg, 0);
    }

    @Override
    public void showTitles(List<NewHouseTitleBean> list) {
        // The titles go to the adapter first, because the tab helper binds using the adapter's own
        // title list.
        pagerAdapter.setTitles(list);
        tabHelper.bindTabs(this, tabLayout, pagerAdapter.getTitles(), new NewHouseTabHelper.TabHelperCallback() {
            @Override
            public void onTabsBound() {
                // Guards the callback from the tab helper in case the adapter is no longer set.
                if (null == pagerAdapter) {
                    return;
                }
                pagerAdapter.updateCurrentPage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Each action is matched by the id of either title-bar copy, so both bars behave the same.
        if (vid == R.id.iv_new_home_main_title_back || vid == R.id.iv_new_home_main_title_back02) {
            finish();
        } else if (vid == R.id.ll_new_house_main_search_layout || vid == R.id.ll_new_house_main_search_layout02) {
            UMTrackUtils.umTrackHaveParameter(this, "newhouse_list_search", "新房搜索");
            ARouter.getInstance().build("/home/Search")
                    .withInt("typeIndex", 1)
                    .navigation();
        } else if (vid == R.id.ll_new_house_main_map || vid == R.id.ll_new_house_main_map02) {
            // 打开地图
            startActivity(WebActivity.newInstance(this, "https://www.housing-app.example/map/XF.html", "地图找房"));
        } else if (vid == R.id.ll_new_house_main_customer || vid == R.id.ll_new_house_main_customer02) {
            // 客服
            UMTrackUtils.umTrackHaveParameter(this, "newhouse_list_service", "新房客服");
            startActivity(WebActivity.newInstance(this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android", "客服"));
        }
    }

    /**
     * 标记title当前的滑动状态  展开中 折叠中 收起
     */
    public AppBarOffsetListener offsetListener = new AppBarOffsetListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {
            // Only the fully expanded state shows the normal title; the collapsed and intermediate
            // states show the sticky one.
            if (state == OffsetState.EXPANDED) {
                // 全部展开
                titleLayout.setVisibility(View.VISIBLE);
                stickyTitleLayout.setVisibility(View.GONE);
            } else if (state == OffsetState.COLLAPSED) {
                // 折叠结束
                titleLayout.setVisibility(View.GONE);
                stickyTitleLayout.setVisibility(View.VISIBLE);
            } else {
                // 中间过程
                titleLayout.setVisibility(View.GONE);
                stickyTitleLayout.setVisibility(View.VISIBLE);
                if (null == pagerAdapter) {
                    return;
                }
                // Only in the intermediate state is the current page asked to update; the expanded
                // and collapsed states only swap the bars.
                pagerAdapter.updateCurrentPage();
            }
        }

        @Override
        public void onOffsetChanged(int offset) {
            // Fades the sticky title in proportion to the offset and holds it opaque past the
            // threshold, e.g. threshold 400 and offset 100 gives alpha 0.25, while offset 500
            // gives 1.0.
            float alpha = (float) offset / (float) offsetThreshold;
            if (offset < offsetThreshold) {
                stickyTitleLayout.setAlpha(alpha);
            } else {
                stickyTitleLayout.setAlpha(1.0f);
            }
        }
    };

    /**
     * 收起appbar高度
     */
    public void collapseAppBar() {
        // Collapses the app bar from code, which drives the same offset listener as a user scroll.
        appBarLayout.setExpanded(false);
    }
}
