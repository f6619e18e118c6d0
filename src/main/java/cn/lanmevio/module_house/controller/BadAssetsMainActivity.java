/*
 * Hosts the bad-asset screen: a collapsing app bar with title actions, and a TabLayout bound to a
 * ViewPager of list pages. onCreate builds the views, then initData moves the title action strip
 * off-screen and asks the presenter for parameters. setData later fills the pager adapter from
 * those parameters and builds the tabs through TabController. The app bar state drives the strip:
 * it slides in when collapsed and out when expanded, and any other state closes the current page's
 * filter menu. List pages call collapseAppBar before opening their menus.
 */
package cn.lanmevio.module_house.controller;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.BadAssetsMultiItemBean;
import cn.lanmevio.library_widget.bean.BadAssetsParamBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import unnamed.AppBarStateListener;
import unnamed.BadAssetsMainPresenter;
import unnamed.BadAssetsMainView;
import unnamed.BadAssetsPagerAdapter;
import cn.lanmevio.module_house.R;
import unnamed.TabController;

@Route(path = "/fast/badAssetsMain")
public class BadAssetsMainActivity extends BaseMVPActivity<BadAssetsMainView, BadAssetsMainPresenter> implements
        BadAssetsMainView, View.OnClickListener {
    private LinearLayoutCompat searchLayout;
    private LinearLayoutCompat customerLayout;
    private LinearLayoutCompat titleOperationLayout;
    private AppCompatImageView backButton;
    private AppCompatImageView customerIcon;
    private AppCompatImageView searchIcon;
    private AppBarLayout appBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Created in initData, before the parameter request is sent, so it exists when setData runs.
     */
    private TabController tabController;
    private BadAssetsPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_bad_assets_main);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_bad_assets_main_title_back);
        searchLayout = findViewById(R.id.ll_bad_assets_main_search_layout);
        customerLayout = findViewById(R.id.ll_bad_assets_main_customer);
        titleOperationLayout = findViewById(R.id.ll_bad_assets_main_title_operation);
        customerIcon = findViewById(R.id.iv_bad_assets_main_title_customer);
        searchIcon = findViewById(R.id.iv_bad_assets_main_title_search);
        appBar = findViewById(R.id.abl_bad_assets_main_app_bar);
        tabLayout = findViewById(R.id.tl_bad_assets_main_tab);
        viewPager = findViewById(R.id.vp_bad_assets_main_content);
        pagerAdapter = new BadAssetsPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);
        // The tabs take their count and titles from pagerAdapter, so they change when setData
        // fills it.
        tabLayout.setupWithViewPager(viewPager);
        appBar.addOnOffsetChangedListener(offsetChangedListener);

        backButton.setOnClickListener(this);
        customerIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
    }

    private AppBarStateListener offsetChangedListener = new AppBarStateListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // Expanded hides the title strip and collapsed shows it.
            if (state == State.EXPANDED) {
                // 展开状态
                hideOperation();
            } else if (state == State.COLLAPSED) {
                // 折叠状态
                showOperation();
            } else {
                // 中间状态
                if (pagerAdapter == null) return;
                // Any in-between state, such as while the bar is moving, closes the filter menu of
                // the visible page.
                pagerAdapter.resetMenu(viewPager.getCurrentItem());
            }
        }
    };

    private void initData() {
        // The strip is pushed off-screen before the parameter request, so the first expanded state
        // starts with it hidden.
        initTitleOperation();
        tabController = new TabController();
        presenter.loadParams(this, true);
    }

    @Override
    public BadAssetsMainPresenter createPresenter() {
        return new BadAssetsMainPresenter();
    }

    @Override
    public void setData(BadAssetsParamBean paramBean) {
        if (paramBean == null) return;
        final List<BadAssetsMultiItemBean> typeList = paramBean.type_all;
        // A null or empty type list leaves the pager empty and builds no tabs.
        if (typeList == null || typeList.size() <= 0) return;
        // The limit equals the page count, so every page is retained. With 4 types the limit is 4,
        // and each list keeps its loaded rows and filter when the user switches tabs.
        viewPager.setOffscreenPageLimit(typeList.size());
        pagerAdapter.setData(paramBean);
        tabController.setup(this, tabLayout, pagerAdapter.getTitles(), new TabController.OnTabsReadyListener() {
            @Override
            public void onTabsReady() {
                if (pagerAdapter == null) return;
                // Once the tabs exist, any menu open on the current page is closed.
                pagerAdapter.resetMenu(viewPager.getCurrentItem());
            }
        });
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        // The search bar and search icon lead to the same search route with typeIndex 2. The
        // customer-service bar and icon both open the same chat page in WebActivity. Each action
        // records its own tracking event first.
        int id = v.getId();
        if (id == R.id.iv_bad_assets_main_title_back) {
            finish();
        } else if (id == R.id.ll_bad_assets_main_search_layout) {
            UMTrackUtils.umTrackHaveParameter(this, "assets_list_search", "搜索框");
            ARouter.getInstance().build("/home/Search")
                    .withInt("typeIndex", 2)
                    .navigation();
        } else if (id == R.id.ll_bad_assets_main_customer) {
            UMTrackUtils.umTrackHaveParameter(this, "assets_list_service", "客服");
            startActivity(WebActivity.newInstance(this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn", "客服"));
        } else if (id == R.id.iv_bad_assets_main_title_customer) {
            UMTrackUtils.umTrackHaveParameter(this, "assets_list_service", "客服");
            startActivity(WebActivity.newInstance(this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn", "客服"));
        } else if (id == R.id.iv_bad_assets_main_title_search) {
            UMTrackUtils.umTrackHaveParameter(this, "assets_list_search", "搜索框");
            ARouter.getInstance().build("/home/Search")
                    .withInt("typeIndex", 2)
                    .navigation();
        }
    }

    /**
     * Posted so the strip has been measured. It slides from its own width back to 0 over 200 ms.
     */
    private void showOperation() {
        titleOperationLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = titleOperationLayout.getMeasuredWidth();
                Animator animator = ObjectAnimator.ofFloat(titleOperationLayout, "translationX",
                        width, 0);
                animator.setDuration(200);
                animator.start();
            }
        });
    }

    /**
     * A 2 ms move to its full width puts the strip off-screen. It becomes VISIBLE only when that
     * move ends, so it never appears in place first.
     */
    private void initTitleOperation() {
        titleOperationLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = titleOperationLayout.getMeasuredWidth();
                Animator animator = ObjectAnimator.ofFloat(titleOperationLayout, "translationX",
                        0, width);
                animator.setDuration(2);
                animator.start();
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        titleOperationLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        });
    }

    /**
     * The reverse of showOperation: it slides from 0 out by its own width over 200 ms.
     */
    private void hideOperation() {
        titleOperationLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = titleOperationLayout.getMeasuredWidth();
                Animator animator = ObjectAnimator.ofFloat(titleOperationLayout, "translationX",
                        0, width);
                animator.setDuration(200);
                animator.start();
            }
        });
    }

    /**
     * Called by list pages before they open a filter menu. The collapse then triggers the
     * COLLAPSED branch, which shows the title strip.
     */
    public void collapseAppBar() {
        appBar.setExpanded(false);
    }
}
