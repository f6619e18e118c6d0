/*
 * Hosts the search results screen: a title bar above a tab strip bound to a ViewPager of result
 * pages. onCreate injects the routed fields, then initView and initData run. initView hands
 * keyword, districtId, streetId and feature to the pager adapter and opens the page at typeIndex,
 * which is 0 when absent. initData shows title in the search bar, and both title-bar actions close
 * the activity.
 */
package cn.lanmevio.module_home.controller;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.library_widget.view.SearchTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import cn.lanmevio.module_home.R;
import unnamed.SearchResultPagerAdapter;
import unnamed.TabLayoutBinder;

@Route(path = "/home/SearchResult")
public class SearchResultActivity extends BaseActivity {

    public SearchTitleView searchTitleView;

    public TabLayout tabLayout;

    public ViewPager viewPager;

    public SearchResultPagerAdapter pagerAdapter;

    @Autowired
    public String keyword;
    //搜索框的title
    @Autowired
    public String title;
    @Autowired
    public int districtId;
    @Autowired
    public int streetId;
    @Autowired
    public int feature;
    @Autowired
    public int typeIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.home_activity_search_result);
        // Must run after setContentView and before initView, because initView reads the injected
        // fields.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        searchTitleView = findViewById(R.id.v_search_result_title_view);
        tabLayout = findViewById(R.id.tl_search_result_tab_layout);
        viewPager = findViewById(R.id.vp_search_result_content);

        // Keeps up to 3 pages on each side of the current one alive, so nearby result pages are
        // not recreated when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new SearchResultPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        tabLayout.setupWithViewPager(viewPager);

        // Search params reach the adapter after it is attached. title is not passed here and
        // appears only in the title bar.
        pagerAdapter.setSearchParams(keyword, districtId, streetId, feature);
        searchTitleView.setEditMode(false, titleListener);

        // Binds the adapter's titles to the tab strip and the pager.
        TabLayoutBinder.bind(this, pagerAdapter.getTitles(),
                tabLayout, viewPager);

        //设置默认item
        viewPager.setCurrentItem(typeIndex);
    }

    private void initData() {
        searchTitleView.setTitle(title);
    }

    public SearchTitleView.SearchTitleCallback titleListener=
            new SearchTitleView.SearchTitleCallback() {
                @Override
                public void onBackClick() {
                    finish();
                }

                // Tapping the search box logs a tracking event and closes this screen, just as the
                // back button does.
                @Override
                public void onEditClick() {
                    UMTrackUtils.umTrackHaveParameter(SearchResultActivity.this,
                            "search_results_search_input",
                            "搜索结果页搜索框");
                    finish();
                }
            };
}
