/*
 * Tabbed "my follows" screen: the "tab" extra holds a JSON list of MyCommonGridBean that becomes
 * the pager's pages and tab headers, and "typeIndex" selects the first page shown. The title's
 * operation button ("清空") asks the adapter to refresh the current page. Other code can hide or
 * show that button through setOperationVisible.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentPagerAdapter;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.NoScrollViewPager;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_my.bean.MyCommonGridBean;
import cn.lanmevio.module_my.widget.MyTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.FollowPagerAdapter;
import unnamed.FollowTabUtils;
import cn.lanmevio.module_my.R;

@Route(path = "/my/myFollow")
public class MyFollowActivity extends BaseActivity {

    @Autowired
    public String tab;
    @Autowired
    public int typeIndex;

    public MyTitleView titleView;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public FollowPagerAdapter pagerAdapter;
    public List<MyCommonGridBean> commonGridBeans;

    /**
     * The operation button acts only on the visible page, identified by the pager's current item.
     */
    public MyTitleView.OnTitleClickListener titleListener = new MyTitleView.OnTitleClickListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onOperationClick() {
            pagerAdapter.refresh(viewPager.getCurrentItem());
        }
    };

    private void initView() {
        titleView = findViewById(R.id.v_my_follow_title);
        tabLayout = findViewById(R.id.tl_my_follow_tab_layout);
        viewPager = findViewById(R.id.vp_my_follow_content);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScroll(false);
        // With this behaviour only the visible fragment reaches the resumed state; the others stop
        // at started.
        pagerAdapter = new FollowPagerAdapter(this, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Must run after initView, because it uses titleView, pagerAdapter and viewPager.
     */
    private void initData() {
        // 初始化标题
        titleView.setTitle("我的关注");
        titleView.setOperationName("清空");
        titleView.setOnTitleClickListener(titleListener);

        // With an empty or missing "tab" extra the title is still set up, but the pager stays
        // without data and no tabs are configured.
        if (TextUtils.isEmpty(tab)) return;
        Gson gson = new Gson();
        commonGridBeans = gson.fromJson(tab, new TypeToken<List<MyCommonGridBean>>() {
        }.getType());

        pagerAdapter.setData(commonGridBeans);
        FollowTabUtils.setupTabs(this, pagerAdapter.getData(), tabLayout,viewPager);
        // Pages are set up before selecting typeIndex; with no extra it stays 0 and the first tab
        // is shown.
        viewPager.setCurrentItem(typeIndex);
    }

    /**
     * 控制清空按钮显示/隐藏
     * @param show 显示与否
     */
    public void setOperationVisible(boolean show) {
        titleView.setShowOperation(show);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_my_follow);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }
}
