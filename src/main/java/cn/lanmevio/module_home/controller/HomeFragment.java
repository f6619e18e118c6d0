/*
 * Home screen fragment that shows a banner, a menu grid, browsing history, house-type tabs with
 * pages and hot topics. Data comes from a presenter that reports back through the HomeView
 * callbacks. Lazy loading, pull-to-refresh, resume and login changes each start their own set of
 * presenter loads. Success callbacks show or hide their section depending on whether usable data
 * came back. The fragment registers with EventBus in onCreate, unregisters in onDestroy, and posts
 * unread counts and house-change events on the bus. initViews must have bound the views before any
 * callback or lifecycle step touches them.
 */
package cn.lanmevio.module_home.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.banner.bean.BannerBean;
import cn.lanmevio.banner.home.HomeBannerView;
import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.eventbus.HomeHouseChangeEvent;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.module_home.bean.HomeHouseTitleListBean;
import cn.lanmevio.module_home.bean.HomeHouseTypeBean;
import cn.lanmevio.module_home.bean.HomeHouseTypeTabBean;
import cn.lanmevio.module_home.bean.HotTopicBean;
import cn.lanmevio.module_home.bean.MessageCountBean;
import cn.lanmevio.module_home.widget.HomeAnimationView;
import cn.lanmevio.module_home.widget.HomeHotTopicsView;
import cn.lanmevio.module_home.widget.HomeHouseBrowsingRecordsList;
import cn.lanmevio.module_home.widget.HomeHouseTitleRecyclerView;
import cn.lanmevio.module_home.widget.HomeHouseTitleView;
import cn.lanmevio.module_home.widget.HomeHouseTypeListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppBarOffsetListener;
import org.greenrobot.eventbus.EventBus;
import unnamed.HomeHousePagerAdapter;
import unnamed.HomeMenuData;
import unnamed.HomePresenter;
import unnamed.HomeTabHelper;
import unnamed.HomeView;
import unnamed.HouseTitleAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import cn.lanmevio.module_home.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/home/Home")
public class HomeFragment extends BaseMVPFragment<HomeView, HomePresenter> implements HomeView, OnRefreshListener {

    //首页顶部标题栏
    public HomeHouseTitleView houseTitleView;
    //首页刷新
    public SmartRefreshLayout refreshLayout;
    //首页内间盘顶部菜单栏
    public HomeHouseTitleRecyclerView houseTitleRecycler;
    //首页浏览记录列表
    public HomeHouseBrowsingRecordsList browsingRecordsList;
    //首页房源分类列表
    public HomeHouseTypeListView houseTypeList;
    //首页房源分类标签栏
    public TabLayout tabLayout;
    //首页房源列表
    public ViewPager viewPager;
    //首页轮播图
    public HomeBannerView bannerView;
    //首页房源分类页面适配器
    public HomeHousePagerAdapter pagerAdapter;
    //热门话题
    public HomeHotTopicsView hotTopicsView;
    //首页顶部AppBar
    public AppBarLayout appBarLayout;
    //首页动画布局
    public HomeAnimationView animationView;
    //是否首次进入，由路由参数isFirst注入
    @Autowired
    public boolean firstLaunch;

    /**
     * Set in onAttach, and used for presenter calls, preferences, tracking and login checks; it
     * stays null until the fragment is attached.
     */
    public Context context;

    /**
     * 首次进入，获取Context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 首次进入，注入路由参数并注册事件
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before onCreateView, because initViews reads firstLaunch to decide
        // whether to show the customer tip.
        ARouter.getInstance().inject(this);
        // Paired with the unregister in onDestroy; while registered, onLoginChangeEvent receives
        // login changes on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * 首次进入，创建View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without attaching it to the container; the returned view is
        // handed back to the fragment system.
        View view = inflater.inflate(R.layout.home_fragment_home_view,container,false);
        initViews(view);
        return view;
    }

    @Override
    public HomePresenter createPresenter() {
        // Supplies a new HomePresenter for this view.
        return new HomePresenter();
    }


    /**
     * 获取Banner数据
     * @param list 数据
     */
    @Override
    public void onSlidesSuccess(List<BannerBean> list) {
        // Most success callbacks stop both refresh and load-more, so whichever load returns first
        // ends the pull-to-refresh animation.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Clicks go to bannerListener, which maps a clicked position back to its BannerBean
        // through bannerView.getBanner.
        bannerView.setDataWithListener(list,bannerListener);
    }

    /**
     * 获取Tab列表
     * @param houseTypeBeanList Tab数据
     */
    @Override
    public void onHouseTypesSuccess(List<HomeHouseTypeBean> houseTypeBeanList) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null list leaves the existing tabs and pages unchanged.
        if (houseTypeBeanList == null)
            return;
        pagerAdapter.setData(houseTypeBeanList);
        // Tabs are built from pagerAdapter.getData() after setData, so the tab set follows the
        // adapter's stored list rather than the raw argument.
        HomeTabHelper
                .setupTabs(context, pagerAdapter.getData(),tabLayout,viewPager);
    }

    /**
     * 获取首页房源分类列表
     * @param typeTabBean 首页房源分类列表
     */
    @Override
    public void onHouseTypeTabSuccess(HomeHouseTypeTabBean typeTabBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null response or an empty tab list hides this section; the shown code makes it visible
        // again only when a later response brings tabs.
        if (typeTabBean == null) {
            houseTypeList.setVisibility(View.GONE);
           return;
        }
        List<HomeHouseTypeTabBean.TabBean> tabs = typeTabBean.tabs;
        if (tabs == null || tabs.size() <= 0) {
            houseTypeList.setVisibility(View.GONE);
        } else {
            houseTypeList.setVisibility(View.VISIBLE);
            houseTypeList.bindTabBean(typeTabBean);
        }
    }

    /**
     * 获取热门话题请求
     */
    @Override
    public void onHotTopicsSuccess(HotTopicBean hotTopicBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Same rule as the house-type tabs: a null bean or an empty topic list hides the section.
        if (hotTopicBean == null){
            hotTopicsView.setVisibility(View.GONE);
            return;
        }
        List<HotTopicBean.ListBean> list = hotTopicBean.list;
        if (list == null || list.size() <= 0){
            hotTopicsView.setVisibility(View.GONE);
        }else {
            hotTopicsView.setVisibility(View.VISIBLE);
            hotTopicsView.setHotTopic(hotTopicBean);
        }

    }

    @Override
    public void onLookListSuccess(HouseBean houseBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null bean leaves the history section's visibility and contents as they were, while a
        // total of zero or less hides it.
        if (houseBean == null) return;

        if (houseBean.total <= 0) {
            browsingRecordsList.setVisibility(View.GONE);
        } else {
            browsingRecordsList.setVisibility(View.VISIBLE);
            browsingRecordsList.setHouseBean(houseBean);
        }
    }

    @Override
    public void onUnreadSummarySuccess(MessageCountBean messageCountBean) {
        // Unlike the other success callbacks, this one does not touch the refresh animation. A
        // null bean leaves the stored count as it is.
        if (messageCountBean == null) return;
        int total = messageCountBean.total;
        // The total is saved to preferences first and then posted as MessageCountEvent, so
        // subscribers receive the same number that was stored.
        PreferencesUtils.putInt(context, PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME, total);
        EventBus.getDefault().post(new MessageCountEvent(total));
    }

    @Override
    public void onLookListError(int code, String message) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // On failure the history section is hidden and the refresh animation stops.
        browsingRecordsList.setVisibility(View.GONE);
    }

    @Override
    public void onSlidesError(int code, String message) {

    }

    @Override
    public void onHouseTypesError(int code, String message) {

    }

    /**
     * 首页刷新
     * @param refreshLayout 刷新控件
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads banners, hot topics, search params and browsing history, then posts
        // HomeHouseChangeEvent on the bus. House types are not reloaded here, unlike in lazyLoad,
        // so the current tabs and pages stay as they are.
        HomePresenter p = presenter;
        p.loadSlides(context,false);
        p.loadHotTopics(context,false);
        p.loadSearchParams(context,false);
        p.loadLookList(context,false);
        EventBus.getDefault().post(new HomeHouseChangeEvent());
        // The unread summary is requested only for a logged-in user.
        if (UserUtils.isLogin(context)) {
            p.loadUnreadSummary(context, false);
        }
    }

    @Override
    public void onHotTopicsError(int code, String message) {

    }

    @Override
    public void onHouseTypeTabError(int code, String message) {

    }

    @Override
    public void onUnreadSummaryError(int code, String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录状态变化时重新加载数据
     * @param event 登录状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        // Reloads the sections shown to every user, but not browsing history, which onResume
        // handles.
        HomePresenter p = presenter;
        p.loadSlides(context, false);
        p.loadHotTopics(context, false);
        p.loadSearchParams(context, false);
        if (UserUtils.isLogin(context)) {
            p.loadUnreadSummary(context, false);
        } else {
            // When logged out, a zero count is posted so subscribers drop the unread total left
            // over from the previous session.
            EventBus.getDefault().post(new MessageCountEvent(0));
        }
    }


    /**
     * Resume & Pause
     */
    @Override
    public void onResume() {
        super.onResume();
        // The banner scrolls by itself only between onResume and onPause, which calls stopLoop.
        bannerView.startLoop();
        // Browsing history and unread counts depend on the user, so they are fetched again on each
        // resume while logged in. Logged out, the section is hidden and a zero count is posted.
        if (UserUtils.isLogin(context)) {
            // The section is shown before the load returns; onLookListSuccess or onLookListError
            // then hides it if the total is zero or less or the call fails.
            browsingRecordsList.setVisibility(View.VISIBLE);
            presenter.loadLookList(context, false);
            presenter.loadUnreadSummary(context, false);
        } else {
            browsingRecordsList.setVisibility(View.GONE);
            EventBus.getDefault().post(new MessageCountEvent(0));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.stopLoop();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // First data load: banners, hot topics, house types (whose callback builds the tabs and
        // pages) and search params. History and unread counts come from onResume instead.
        presenter.loadSlides(context,false);
        presenter.loadHotTopics(context,false);
        presenter.loadHouseTypes(context,false);
        presenter.loadSearchParams(context,false);
    }

    /**
     * 绑定View
     * @param view View
     */
    private void initViews(View view) {
        houseTitleView = view.findViewById(R.id.tv_home_title_view);
        refreshLayout = view.findViewById(R.id.srl_home_refresh);
        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled; load-more is turned off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // Menu data is initialised here, before HomeMenuData.getTitleList is read further down in
        // this method.
        HomeMenuData.init();
        appBarLayout = view.findViewById(R.id.abl_home_bar);
        bannerView = view.findViewById(R.id.v_home_banner);
        houseTitleRecycler = view.findViewById(R.id.view_home_house_title);
        browsingRecordsList = view.findViewById(R.id.view_home_house_recordsList);
        houseTypeList = view.findViewById(R.id.view_home_house_type);
        tabLayout = view.findViewById(R.id.tl_search_result_tab_layout);
        viewPager = view.findViewById(R.id.vp_search_result_content);
        hotTopicsView = view.findViewById(R.id.view_home_hot_topic);
        animationView = view.findViewById(R.id.home_animation_view);
        // Needs both the app bar and the banner view, so both are looked up just before this call.
        houseTitleView.bindAppBarLayout(appBarLayout,bannerView);
        houseTitleView.setOnViewListener(new HomeHouseTitleView.OnTitleClickListener() {
            @Override
            public void onSearchClick() {
                UMTrackUtils.umTrackHaveParameter(context,"home_search_input","首页-全局搜索");
                ARouter.getInstance().build("/home/Search").withInt("typeIndex", 0).navigation();
            }

            @Override
            public void onCustomerClick() {
                UMTrackUtils.umTrackHaveParameter(context,"home_top_service_button","首页-客服咨询");
                startActivity(WebActivity.newInstance(getActivity(), "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=ACCOUNT_ID_PLACEHOLDER&lng=cn&e=android", "客服"));
            }

            @Override
            public void onCategoryClick(int position) {
                // The customer category sets a transparent status bar, and every other position
                // sets a white one.
                if (position == HomeHouseTitleView.REQUEST_CODE_CUSTOMER){
                    StatusBarUtils.setStatusBar(getActivity(), R.color.c_00000000,true);
                }else {
                    StatusBarUtils.setStatusBar(getActivity(), R.color.white,true);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Of the three states handled, only CUSTOM has an action: it shows the animation
                // view.
                if (state == State.EXPANDED){
                }else if (state == State.COLLAPSED){
                }else if (state == State.CUSTOM){
                    animationView.show();
                }
            }
        });
        animationView.getAvatar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the floating avatar hides its content first and then opens the customer
                // chat page.
                animationView.setContentVisible(false);
                UMTrackUtils.umTrackHaveParameter(context,"home_suspension_service_button","首页-悬浮客服咨询");
                startActivity(WebActivity.newInstance(getActivity(), "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=ACCOUNT_ID_PLACEHOLDER&lng=cn&e=android", "客服"));
            }
        });
        List<HomeHouseTitleListBean> titleListBeans = HomeMenuData.getTitleList();
        //首页内间盘顶部菜单列表
        houseTitleRecycler.setTitles(titleListBeans);
        // The child fragment manager is used so the page fragments belong to this fragment.
        pagerAdapter = new HomeHousePagerAdapter(getChildFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Menu clicks go to menuListener, which decides the destination from the clicked position.
        houseTitleRecycler.getAdapter().setListener(menuListener);
        browsingRecordsList.getTitle().setOnClickListener(v -> {
            UMTrackUtils.umTrackHaveParameter(context,"home_browse_more_button","首页-浏览更多");
            ARouter.getInstance().build("/my/historyBrowsing").navigation();
        });
        browsingRecordsList.getAdapter().setOnItemClickListener((position, item) -> {
            // Tracking ids include the clicked position; for example, position 2 gives
            // home_browse2_button and 首页-浏览房源2. A generic house-click event is logged as well.
            String trackId = "home_browse" + position + "_button";
            String trackDesc = "首页-浏览房源" + position;
            UMTrackUtils.umTrackHaveParameter(context, trackId, trackDesc);
            UMTrackUtils.umTrackHaveParameter(context, "house_item_button", "房源列表点击");
            ARouter.getInstance().build("/fast/HouseDetailsList")
                    .withLong("id", item.id).navigation();
        });
        // The tip is shown at most once per fragment instance. Clearing firstLaunch stops it from
        // showing again if initViews runs again for a rebuilt view of the same instance.
        if (firstLaunch) {
            firstLaunch = false;
            houseTitleView.attachCustomerTip(getActivity());
        }

    }

    /**
     * For link_type 1, android_url opens in the in-app web page; for 2 it is a router path; for 3
     * it opens in the video page with a slide-in from the bottom. Other types, or an empty
     * android_url, do nothing beyond the tracking call.
     */
    public BannerViewPager.OnPageClickListener bannerListener = new BannerViewPager.OnPageClickListener() {
        @Override
        public void onPageClick(int position) {
            UMTrackUtils.umTrackHaveParameter(context,"home_banner_button","首页-轮播");
            BannerBean bean= bannerView.getBanner(position);
            // A null banner ends the handler after the click has been tracked.
            if (bean == null) return;
            if (bean.link_type == 1){
                String url=bean.android_url;
                if(!TextUtils.isEmpty(url) ){
                    startActivity(WebActivity.newInstance(getActivity(), url, "详情"));
                }
            }else if (bean.link_type == 2){
                String route = bean.android_url;
                if (TextUtils.isEmpty(route)) return;
                ARouter.getInstance().build(route).navigation();

            }else if (bean.link_type == 3){
                String url = bean.android_url;
                if (TextUtils.isEmpty(url)) return;
                ARouter.getInstance().build("/fast/WebVideo")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .withString("url",url)
                        .navigation(context);
            }
        }
    };

    /**
     * Handles positions 0 to 7; any other position does nothing.
     */
    public HouseTitleAdapter.ItemClickListener menuListener= new HouseTitleAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (position == 0) {
                UMTrackUtils.umTrackHaveParameter(context,"home_house_button","首页-法拍房产");
                // Positions 0, 1, 2 and 4 all open the same house list route. They pass an empty
                // type list, types 5 and 2, feature 6, and stage 4 respectively.
                ArrayList<Integer> typeList=new ArrayList<>();
                ARouter.getInstance().build("/home/Child/HouseList")
                        .withIntegerArrayList("type", typeList).navigation();
            } else if (position == 1) {
                UMTrackUtils.umTrackHaveParameter(context,"home_villa_button","首页-住宅公寓");
                ArrayList<Integer> typeList=new ArrayList<>();
                typeList.add(5);
                typeList.add(2);
                ARouter.getInstance().build("/home/Child/HouseList")
                        .withIntegerArrayList("type", typeList).navigation();
            } else if (position == 2) {
                UMTrackUtils.umTrackHaveParameter(context,"home_mansiont_button","法拍豪宅");
                ARouter.getInstance().build("/home/Child/HouseList")
                        .withInt("feature", 6).navigation();
            }  else if (position == 3) {
                UMTrackUtils.umTrackHaveParameter(context,"home_map_button","首页-地图找房");
                startActivity(WebActivity.newInstance(getActivity(), "https://www.housing.example/map/index.html", "地图找房"));
            } else if (position == 4) {
                ARouter.getInstance().build("/home/Child/HouseList")
                        .withInt("stage", 4).navigation();
            } else if (position == 5) {
                UMTrackUtils.umTrackHaveParameter(context,"home_new_house_button","特价新房");
                ARouter.getInstance().build("/fast/newHouseMain").navigation();
            } else if (position == 6) {
                UMTrackUtils.umTrackHaveParameter(context,"home_assets_button","不良资产包");
                ARouter.getInstance().build("/fast/badAssetsHome").navigation();
            } else if (position == 7) {
                UMTrackUtils.umTrackHaveParameter(context,"home_service_button","首页-为您服务");
                startActivity(WebActivity.newInstance(getActivity(), "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=ACCOUNT_ID_PLACEHOLDER&lng=cn&e=android", "客服"));
            }
        }
    };

}
