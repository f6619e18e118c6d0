/*
 * Shows the house-type tabs for one id, reached through "/fast/newHoseTypeList" with an "id"
 * extra. onCreate lays out the screen, injects hoseTypeId, wires the tab strip to the pager, then
 * asks the presenter for tabs. The presenter answers with showTabs, which hands the id and tabs to
 * the pager adapter, or with onError, which shows a toast. The back button closes the screen.
 */
package cn.lanmevio.module_house.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_fast.bean.NewHoseTypeTabBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import unnamed.NewHoseTypeListPresenter;
import unnamed.NewHoseTypeListView;
import unnamed.NewHoseTypePagerAdapter;
import cn.lanmevio.module_house.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TabLayoutBinder;

/**
 * 房屋户型
 */
@Route(path = "/fast/newHoseTypeList")
public class NewHoseTypeListActivity extends BaseMVPActivity<NewHoseTypeListView, NewHoseTypeListPresenter> implements NewHoseTypeListView, View.OnClickListener {

    /**
     * 视图
     **/
    public AppCompatImageView backButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * 逻辑
     **/
    public NewHoseTypePagerAdapter pagerAdapter;
    @Autowired(name = "id")
    public long hoseTypeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);

        setContentView(R.layout.fast_activity_new_hose_type_list);

        // Must run before initData, which sends hoseTypeId in the tab request.
        ARouter.getInstance().inject(this);

        // initView comes after setContentView because it looks views up in that layout, and it
        // creates the pagerAdapter that the reply to initData's request fills.
        initView();
        initData();
    }

    @Override
    public NewHoseTypeListPresenter createPresenter() {
        return new NewHoseTypeListPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_new_hose_type_list_title_layout_back) {
            finish();
        }
    }

    @Override
    public void showTabs(List<NewHoseTypeTabBean> list) {
        // A null tab list leaves the pager and tab strip as they were.
        if (list == null) return;
        pagerAdapter.setData(hoseTypeId, list);

        // Binds the adapter's tab list to the tab strip after the adapter has its data.
        TabLayoutBinder.bind(this, pagerAdapter.getTabList(), tabLayout);
    }

    @Override
    public void onError(int errorCode, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_new_hose_type_list_title_layout_back);
        tabLayout = findViewById(R.id.tl_new_hose_type_tab);
        viewPager = findViewById(R.id.vp_new_hose_type_list_content);

        pagerAdapter = new NewHoseTypePagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);
        // Makes the tab strip follow the pager's pages, so tabs appear once the adapter has data.
        tabLayout.setupWithViewPager(viewPager);

        backButton.setOnClickListener(this);
    }

    private void initData() {
        presenter.requestHoseTypeTabs(this, hoseTypeId, true);
    }
}
