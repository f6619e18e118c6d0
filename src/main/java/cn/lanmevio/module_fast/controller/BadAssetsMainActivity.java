/*
 * Runs the bad-assets home screen: a collapsing header with two title bars and two banners, then a
 * tab strip over a pager of fragments. onCreate builds the views, routes every click to onClick,
 * attaches the collapse listener and asks the presenter for the category parameters. showBadAssets
 * passes those to the pager adapter and binds the tabs. The collapse state picks which title bar
 * shows and how opaque it is, using the top layout's bottom edge measured after layout. A banner
 * click opens an entrust dialog that submits through the presenter; the success and failure
 * callbacks later close it or stop its loading state.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.BadAssetsMultiItemBean;
import cn.lanmevio.library_widget.bean.BadAssetsParamBean;
import cn.lanmevio.module_fast.widget.BadAssetsTop01Layout;
import cn.lanmevio.module_fast.widget.BadAssetsTopBanner01Layout;
import cn.lanmevio.module_fast.widget.BadAssetsTopBanner02Layout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import unnamed.EntrustDialog;
import cn.lanmevio.module_fast.R;
import unnamed.AppBarOffsetListener;
import unnamed.BadAssetsPresenter;
import unnamed.BadAssetsPagerAdapter;
import unnamed.BadAssetsView;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TabHelper;

/**
 * 功能描述：不良资产主页面
 *
 */
@Route(path = "/fast/badAssetsMain")
public class BadAssetsMainActivity extends BaseMVPActivity<BadAssetsView, BadAssetsPresenter>
        implements BadAssetsView, View.OnClickListener {

    /**
     * 顶部标题1布局
     */
    public BadAssetsTop01Layout titleLayout01;
    /**
     * 顶部标题1返回按钮
     */
    public AppCompatImageView titleBackButton01;
    /**
     * 顶部标题布局
     */
    public BadAssetsTop01Layout titleLayout;
    /**
     * 顶部标题返回按钮
     */
    public AppCompatImageView titleBackButton;
    /**
     * 搜索布局
     */
    public LinearLayoutCompat searchLayout;
    /**
     * 顶部布局
     */
    public LinearLayoutCompat topLayout;
    /**
     * Bottom edge of the top layout in pixels, filled in by the runnable posted at the end of
     * initView. It stays 0 until that runnable runs, and it is the offset at which the compact
     * title becomes fully opaque.
     */
    public int topLayoutBottom;
    //顶部导航布局客服
    public LinearLayoutCompat customerLayout;
    public AppCompatImageView titleCustomerImage;//导航栏客服
    public AppCompatImageView titleSearchImage;//导航栏搜索

    /**
     * banner1布局
     */
    public BadAssetsTopBanner01Layout banner01Layout;
    /**
     * banner2布局
     */
    public BadAssetsTopBanner02Layout banner02Layout;
    /**
     * 顶部折叠布局
     */
    public AppBarLayout appBarLayout;
    /**
     * tab按钮
     */
    public TabLayout tabLayout;
    /**
     * View Pager
     */
    public ViewPager viewPager;
    /**
     * fragment适配器
     */
    public BadAssetsPagerAdapter pagerAdapter;
    /**
     * tab帮助类
     */
    public TabHelper tabHelper;
    //委托处置
    public EntrustDialog entrustDialog;

    /**
     * 折叠状态监听器
     */
    public AppBarOffsetListener offsetListener = new AppBarOffsetListener() {
        // Only one title bar shows at a time: the large one when the header is fully expanded, the
        // compact one in every other state. In the intermediate state the current page is also
        // passed to selectPage, the same call the tab callback makes. The adapter check returns
        // early if the adapter is not set.
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (state == State.EXPANDED) {
                //完全展开
                titleLayout01.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
            } else if (state == State.COLLAPSED) {
                //完全折叠
                titleLayout01.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                //中间状态
                titleLayout01.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                if (pagerAdapter == null) {
                    return;
                }
                pagerAdapter.selectPage(viewPager.getCurrentItem());
            }
        }

        @Override
        public void onOffsetChanged(int verticalOffset) {
            // Both values are widened to float before dividing, so the ratio keeps its fraction.
            // For example, with topLayoutBottom 400 and an offset of 100 the alpha is 0.25, and
            // any offset of 400 or more gives alpha 1.
            float current = verticalOffset;
            float total = topLayoutBottom;
            float percent = current / total;
            if (verticalOffset < topLayoutBottom) {
                titleLayout.setAlpha(percent);
            } else {
                titleLayout.setAlpha(1);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);

        setContentView(R.layout.fast_activity_bad_assets_main);
        ARouter.getInstance().inject(this);

        // initView has to come first, because showBadAssets, which receives the data requested in
        // initData, uses the pagerAdapter, viewPager and tabLayout created there.
        initView();
        initData();
    }

    @Override
    public BadAssetsPresenter createPresenter() {
        return new BadAssetsPresenter();
    }

    private void initView() {
        titleLayout01 = findViewById(R.id.v_bad_assets_main_title_layout01);
        titleBackButton01 = findViewById(R.id.iv_bad_assets_main_title_back01);

        titleLayout = findViewById(R.id.v_bad_assets_main_title_layout);
        titleBackButton = findViewById(R.id.iv_bad_assets_main_title_back);

        searchLayout = findViewById(R.id.ll_bad_assets_main_search_layout);
        topLayout = findViewById(R.id.ll_bad_assets_top_layout);
        customerLayout = findViewById(R.id.ll_bad_assets_main_customer);

        titleCustomerImage = findViewById(R.id.iv_bad_assets_main_title_customer);
        titleSearchImage = findViewById(R.id.iv_bad_assets_main_title_search);

        appBarLayout = findViewById(R.id.abl_bad_assets_main_app_bar);
        banner01Layout = findViewById(R.id.v_bad_assets_main_banner01);
        banner02Layout = findViewById(R.id.v_bad_assets_main_banner02);

        tabLayout = findViewById(R.id.tl_bad_assets_main_tab);
        viewPager = findViewById(R.id.vp_bad_assets_main_content);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is resumed
        // and the others stay started. setupWithViewPager builds the tabs from the adapter's page
        // titles and keeps tab and page selection in step.
        pagerAdapter = new BadAssetsPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The listener is attached only after pagerAdapter exists, because the intermediate-state
        // branch calls into it.
        appBarLayout.addOnOffsetChangedListener(offsetListener);

        titleBackButton01.setOnClickListener(this);
        titleBackButton.setOnClickListener(this);

        titleCustomerImage.setOnClickListener(this);//客服点击
        titleSearchImage.setOnClickListener(this);//搜索点击

        // The compact bar's icons and the expanded header's search and customer areas lead to the
        // same branches in onClick.
        searchLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);

        banner01Layout.setOnClickListener(this);
        banner02Layout.setOnClickListener(this);

        // getBottom returns 0 until the view has been laid out, so the read is posted to run after
        // the layout pass.
        topLayout.post(new Runnable() {
            @Override
            public void run() {
                topLayoutBottom = topLayout.getBottom();
            }
        });
    }

    private void initData() {
        tabHelper = new TabHelper();
        // Asks the presenter for the bad-assets parameters, passing this activity and the flag as
        // given.
        presenter.loadBadAssetsParams(this, true);
    }

    @Override
    public void showBadAssets(final BadAssetsParamBean data) {
        // A null response, or one whose type_all list is null or empty, leaves the pager with no
        // pages and the tabs unbound.
        if (data == null) {
            return;
        }
        List<BadAssetsMultiItemBean> typeList = data.type_all;
        if (typeList != null && typeList.size() > 0) {
            // The off-screen limit equals the number of types. For example, with 5 types the limit
            // is 5, so every page's fragment is kept alive and switching tabs does not rebuild
            // pages.
            viewPager.setOffscreenPageLimit(typeList.size());
            pagerAdapter.setData(data);
            // The adapter receives the data before its fragment list is handed to the tab helper;
            // the two calls rely on that order.
            tabHelper.bind(this, tabLayout, pagerAdapter.getFragments(), new TabHelper.Callback() {
                // On every tab switch the page now shown is passed to selectPage. The adapter
                // check returns early if the adapter is not set.
                @Override
                public void onTabSelected() {
                    //切换页面，刷新数据。
                    if (pagerAdapter == null) {
                        return;
                    }
                    pagerAdapter.selectPage(viewPager.getCurrentItem());
                }
            });
        }
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        // Shows the message with the error icon; errorCode is not used.
        ToastUtil.show(this, R.drawable.ic_toast_error, errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void showEntrustSuccess() {
        // Does nothing if no entrust dialog has been opened; otherwise it closes the dialog before
        // showing the success toast.
        if (entrustDialog == null) {
            return;
        }
        entrustDialog.dismiss();
        ToastUtil.show(this, R.drawable.ic_toast_success, "提交成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void showEntrustError(int errorCode, String errorMessage) {
        // Only shows a toast; the entrust dialog, if open, stays on screen.
        ToastUtil.show(this, R.drawable.ic_toast_error, errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void onRequestFinished() {
    }

    /**
     * Collapses the header fully, which in turn brings offsetListener to its collapsed state.
     */
    public void collapseAppBar() {
        appBarLayout.setExpanded(false);
    }

    @Override
    public void onClick(View view) {
        // Each branch returns after acting, so one click triggers at most one of: finish, customer
        // web page, search page or entrust dialog.
        int viewId = view.getId();
        if (viewId == R.id.iv_bad_assets_main_title_back01 ||
                viewId == R.id.iv_bad_assets_main_title_back) {
            finish();
            return;
        }

        if (viewId == R.id.iv_bad_assets_main_title_customer || viewId == R.id.ll_bad_assets_main_customer) {
            // The tracking event is recorded before the customer-service web page is opened.
            UMTrackUtils.umTrackHaveParameter(this, "assets_list_service", "客服");
            startActivity(WebActivity.newInstance(this,"https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android","客服"));
            return;
        }

        if (viewId == R.id.iv_bad_assets_main_title_search || viewId == R.id.ll_bad_assets_main_search_layout) {
            UMTrackUtils.umTrackHaveParameter(this, "assets_list_search", "搜索框");
            // Opens the "/home/Search" route with typeIndex 2.
            ARouter.getInstance()
                    .build("/home/Search")
                    .withInt("typeIndex", 2)
                    .navigation();
            return;
        }

        if (viewId == R.id.v_bad_assets_main_banner01 ||
                viewId == R.id.v_bad_assets_main_banner02) {
            // The phone from stored user info pre-fills the dialog when user info exists;
            // otherwise null is passed along with the login state.
            boolean isLogin = UserUtils.isLogin(this);//是否登录
            UserBean userInfo = UserUtils.getUserInfo(this);
            String phone = null;
            if (userInfo != null) {
                phone = userInfo.phone;
            }
            //打开委托处置对话框
            entrustDialog = new EntrustDialog(this).build();
            // A new dialog replaces the field on each banner click, so showEntrustSuccess and
            // onEntrustFailed always act on the one opened most recently.
            entrustDialog.setup(isLogin, "委托处置", "请留下您的联系方式\n以便与您沟通", "确认", phone,
                    new EntrustDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(String phone) {
                            // The entered phone must parse as a long; otherwise Long.parseLong
                            // throws NumberFormatException before any request is sent.
                            presenter.submitEntrust(BadAssetsMainActivity.this,
                                    Long.parseLong(phone), true);
                        }

                        @Override
                        public void onConfirmWithType(String phone, String type) {
                            // The type string must parse as an int, or Integer.parseInt throws.
                            // The phone, type and the fixed 54 go to the presenter as given.
                            presenter.submitEntrustWithType(BadAssetsMainActivity.this, Long.parseLong(phone),
                                    Integer.parseInt(type), 54, true);
                        }
                    });
            entrustDialog.show();
        }
    }

    /**
     * Only stops the dialog's loading state, leaving the dialog open. It does nothing when no
     * dialog exists.
     */
    @Override
    public void onEntrustFailed(int code, String message) {
        if (entrustDialog == null) {
            return;
        }
        entrustDialog.stopLoading();
    }
}
