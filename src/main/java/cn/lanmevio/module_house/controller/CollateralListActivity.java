/*
 * Shows a list of pawn records, passed in as a JSON string extra, as tabbed pages in a ViewPager.
 * onCreate sets the layout, lets ARouter fill jsonData, builds the views and adapter, then parses
 * and loads the data. Injection and initView must both run before initData, because initData reads
 * jsonData and uses the tabs and adapter. The back icon closes the activity.
 */
package cn.lanmevio.module_house.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_house.bean.BadAssetsDetailsBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollateralPagerAdapter;
import unnamed.CollateralTabHelper;
import cn.lanmevio.module_house.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 不良资产房产抵押
 */
@Route(path = "/fast/CollateralList")
public class CollateralListActivity extends BaseActivity implements View.OnClickListener {


    public AppCompatImageView backView;
    public TabLayout titleTabs;
    public ViewPager contentPager;
    public CollateralPagerAdapter pagerAdapter;
    public List<BadAssetsDetailsBean.PawnAfterBean> pawnAfterList;
    @Autowired
    public String jsonData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white,true);
        setContentView(R.layout.fast_activity_collateral_list);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }


    private void initView() {
        backView = (AppCompatImageView) findViewById(R.id.iv_collateral_list_view_back);
        titleTabs = (TabLayout) findViewById(R.id.tl_collateral_list_title);
        contentPager = (ViewPager) findViewById(R.id.vp_collateral_list_content);
        // The adapter starts empty and gets its pages later through updateView in initData. With
        // this behavior flag, only the fragment on screen is resumed.
        pagerAdapter = new CollateralPagerAdapter(this, getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        contentPager.setAdapter(pagerAdapter);
        titleTabs.setupWithViewPager(contentPager);
        backView.setOnClickListener(this);
    }


    private void initData() {
        // If the extra is missing or empty, the pager stays empty and the tab bar stays visible.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<BadAssetsDetailsBean.PawnAfterBean>>() {
        }.getType();
        // Gson can return null, for example for the JSON literal null, and then nothing is shown.
        pawnAfterList = gson.fromJson(jsonData, type);
        if (pawnAfterList == null) {
            return;
        }
        // A list with zero items keeps the tab bar; only exactly one item hides it.
        if (pawnAfterList.size() == 1) {
            //如果返回数据只有一条则不显示tabbar
            titleTabs.setVisibility(View.GONE);
        }
        pagerAdapter.updateView(pawnAfterList);
        // The same parsed list goes to the adapter and to the tab setup.
        CollateralTabHelper.setupTabs(this, pawnAfterList, titleTabs, contentPager);
    }

    @Override
    public void onClick(View v) {

        // Only the back icon is given this listener.
        if (v.getId() == R.id.iv_collateral_list_view_back) {
            finish();
        }
    }
}
