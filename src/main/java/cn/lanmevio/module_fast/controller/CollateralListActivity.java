/*
 * Shows collateral records as tabbed pages, one page per record, from a JSON array passed in the
 * "data" extra. onCreate injects dataJson, initView links the pager, its adapter and the tab
 * strip, and initData parses the array, gives it to the adapter and passes it to
 * CollateralTabHelper. With exactly one record the tab strip and the line below the title are
 * hidden.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollateralListPagerAdapter;
import unnamed.CollateralTabHelper;
import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 功能描述：抵押信息列表界面
 *
 */
@Route(path = "/fast/CollateralList")
public class CollateralListActivity extends BaseActivity implements View.OnClickListener {

    @Autowired
    public String dataJson;

    public AppCompatImageView backButton;

    public TabLayout tabLayout;

    public View titleLine;

    public ViewPager viewPager;

    public CollateralListPagerAdapter pagerAdapter;

    public List<BadAssetsDetailsBean.PawnAfterBean> pawnList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_collateral_list);
        // Injection must come before initData, which reads dataJson.
        ARouter.getInstance().inject(this);
        initView();

        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_collateral_list_view_back);
        tabLayout = findViewById(R.id.tl_collateral_list_title);
        titleLine = findViewById(R.id.v_collateral_list_title_line);
        viewPager = findViewById(R.id.vp_collateral_list_content);

        // Only the visible record's fragment is resumed; setupWithViewPager keeps the tabs and
        // pages in step.
        pagerAdapter = new CollateralListPagerAdapter(this, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        backButton.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        Gson gson = new Gson();
        // The TypeToken tells Gson the element type, so each array entry becomes a PawnAfterBean.
        List<BadAssetsDetailsBean.PawnAfterBean> dataList = gson.fromJson(dataJson, new TypeToken<ArrayList<BadAssetsDetailsBean.PawnAfterBean>>() {
        }.getType());
        pawnList = dataList;
        // Null parsed data stops loading. An empty list still reaches the adapter, with the tabs
        // left visible.
        if (pawnList == null) {
            return;
        }
        int size = pawnList.size();
        // With exactly one record there is nothing to switch between, so the tabs and their
        // divider are hidden; with 2 or more both stay visible.
        if (size == 1) {
            tabLayout.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        }
        // The adapter gets the records before CollateralTabHelper receives the tab layout and
        // pager.
        pagerAdapter.setData(pawnList);
        CollateralTabHelper.setup(this, pawnList, tabLayout, viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_collateral_list_view_back) {
            finish();
        }
    }
}
