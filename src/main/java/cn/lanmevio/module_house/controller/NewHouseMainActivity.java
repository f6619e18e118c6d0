/*
 * Hosts the new-house section: a ViewPager of list pages joined to a TabLayout under a collapsible
 * app bar. The presenter loads the tab titles, and showTitles hands them to the pager adapter and
 * to the title helper, which reports tab changes back. App bar state changes swap the header
 * artwork and also notify the adapter. Clicks on the header controls go back, open search, or open
 * web pages for the map and for customer service.
 */
package cn.lanmevio.module_house.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_fast.bean.NewHouseTitleBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import unnamed.AppBarOffsetListener;
import unnamed.NewHouseMainPresenter;
import unnamed.NewHouseMainView;
import unnamed.NewHousePagerAdapter;
import unnamed.NewHouseTitleHelper;
import cn.lanmevio.module_house.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 新房列表主页面
 */
@Route(path = "/fast/newHouseMain")
public class NewHouseMainActivity extends BaseMVPActivity<NewHouseMainView,
        NewHouseMainPresenter> implements NewHouseMainView, View.OnClickListener {

    /**
     * Its collapse state drives offsetListener, and collapseAppBar collapses it from code.
     */
    public AppBarLayout appBarLayout;
    public AppCompatImageView backImage;
    public AppCompatImageView titleImage;
    public AppCompatImageView textImage;
    public FrameLayout searchLayout;
    public LinearLayoutCompat mapLayout;
    public LinearLayoutCompat customerLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * 界面适配器
     */
    public NewHousePagerAdapter pagerAdapter;

    /**
     * 标题助手
     */
    public NewHouseTitleHelper helper;

    /**
     * When collapsed, shows the compact title and hides the text image. EXPANDED and CUSTOM are
     * ignored. Any other state restores the full title, shows the text image and asks the adapter
     * to refresh its pages.
     */
    public AppBarOffsetListener offsetListener = new AppBarOffsetListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (state == State.COLLAPSED) {    //折叠状态
                titleImage.setImageResource(R.mipmap.fast_ic_new_home_main_top_title02);
                textImage.setVisibility(View.GONE);
            } else if (state != State.EXPANDED && state != State.CUSTOM) {    //其他状态
                titleImage.setImageResource(R.mipmap.fast_ic_new_home_main_top_title01);
                textImage.setVisibility(View.VISIBLE);
                // Guards the call for the case where the adapter has not been assigned yet.
                if (pagerAdapter == null) {
                    return;
                }
                pagerAdapter.notifyPageChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_new_house_main);
        ARouter.getInstance().inject(this);

        // initView has to run first, because initData starts the title request whose reply uses
        // pagerAdapter and tabLayout.
        initView();
        initData();

        // 友盟埋点
        UMTrackUtils.umTrackHaveParameter(this, "newhouse_list_page", "新房列表页");
    }

    @Override
    public NewHouseMainPresenter createPresenter() {
        return new NewHouseMainPresenter();
    }

    /**
     * 初始化-布局
     */
    private void initView() {
        backImage = findViewById(R.id.iv_new_home_main_title_back);
        titleImage = findViewById(R.id.iv_new_home_main_title_image);
        textImage = findViewById(R.id.iv_new_home_main_text_image);
        searchLayout = findViewById(R.id.fl_new_house_main_search_layout);
        mapLayout = findViewById(R.id.ll_new_house_main_map);
        customerLayout = findViewById(R.id.ll_new_house_main_customer);
        appBarLayout = findViewById(R.id.abl_new_home_main_app_bar);
        tabLayout = findViewById(R.id.tl_new_house_main_tab);
        viewPager = findViewById(R.id.vp_new_house_main_content);

        // With this behavior only the visible fragment reaches the resumed state, and the pages
        // beside it stay merely started.
        pagerAdapter = new NewHousePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter
                .BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        // Builds the tabs from the adapter's page titles and keeps tab selection and pager
        // position in step.
        tabLayout.setupWithViewPager(viewPager);

        appBarLayout.addOnOffsetChangedListener(offsetListener);

        backImage.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        mapLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
    }

    /**
     * 初始化-数据
     */
    private void initData() {
        // The helper is created before the request is sent, so it already exists when showTitles
        // runs.
        helper = new NewHouseTitleHelper();

        presenter.requestNewHouseTitles(this, true);
    }

    @Override
    public void showTitles(List<NewHouseTitleBean> list) {
        // The helper is bound to the adapter's titles rather than to the raw list, so the tabs
        // match what the pager shows.
        pagerAdapter.setTitles(list);
        helper.bindTabLayout(this, tabLayout, pagerAdapter.getTitles(),
                new NewHouseTitleHelper.Callback() {
                    @Override
                    public void onTabChanged() {
                        // Each tab change asks the adapter to refresh its pages, the same as when
                        // the app bar leaves its collapsed state.
                        if (pagerAdapter == null) {
                            return;
                        }
                        pagerAdapter.notifyPageChanged();
                    }
                });
    }

    @Override
    public void showError(int code, String msg) {
        // Title loading failures are only shown as a toast, so the pager keeps whatever titles it
        // had.
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 收起头布局
     */
    public void collapseAppBar() {
        // Collapses the app bar, with animation by default.
        appBarLayout.setExpanded(false);
    }

    @Override
    public void onClick(View v) {
        // Sends each click to an action by view id. Search logs an analytics event and opens the
        // search route with typeIndex 1.
        final int viewId = v.getId();
        if (viewId == R.id.iv_new_home_main_title_back) {   // 返回
            finish();
        } else if (viewId == R.id.fl_new_house_main_search_layout) {    // 搜索
            // 友盟埋点
            UMTrackUtils.umTrackHaveParameter(this, "newhouse_list_search", "新房搜索");

            // 跳转到搜索页
            ARouter.getInstance().build("/home/Search")
                    .withInt("typeIndex", 1)
                    .navigation();
        } else if (viewId == R.id.ll_new_house_main_map) {  // 地图找房（新房版）
            // Opens the map search page inside WebActivity with its own title.
            startActivity(WebActivity.newInstance(this,
                    "https://m.house.example/ditu?type=newHouse",
                    "地图找房"));
        } else if (viewId == R.id.ll_new_house_main_customer) {  // 客服
            // 友盟埋点
            UMTrackUtils.umTrackHaveParameter(this, "newhouse_list_service", "新房客服");

            // Logs an analytics event, then opens the customer service chat page in WebActivity.
            startActivity(WebActivity.newInstance(this,
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn", "客服"));
        }
    }
}
