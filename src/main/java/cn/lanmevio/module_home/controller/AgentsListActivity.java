/*
 * Screen that hosts the agents list. It sets a white status bar and its layout, injects the routed
 * extras, then adds the fragment routed at /home/agentsList into the content container unless one
 * is already there. In the title bar, back closes the screen, and search records an analytics
 * event and opens the search route with typeIndex 4.
 */
package cn.lanmevio.module_home.controller;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.library_widget.view.SearchTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import androidx.fragment.app.FragmentTransaction;
import cn.lanmevio.module_home.R;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/home/ChildAgentsHouseList")
public class AgentsListActivity extends BaseActivity implements View.OnClickListener {

    public SearchTitleView searchTitleView;
    /**
     * Filled from the intent extra of the same name by the inject call in onCreate.
     */
    @Autowired
    public int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.home_activity_agents_list);
        // Injection runs after setContentView and before initView, so type is set before the views
        // are built.
        ARouter.getInstance().inject(this);
        initView();
    }

    private void initView() {
        searchTitleView = findViewById(R.id.v_common_house_list_title_view);
        // Skips adding when the container already holds a fragment, as after recreation when the
        // fragment manager restores it, so no second copy is stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_common_house_list_content) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The routed fragment is given a fixed type of 11.
            Fragment fragment = (Fragment) ARouter.getInstance()
                    .build("/home/agentsList")
                    .withInt("type", 11)
                    .navigation();
            transaction.add(R.id.fl_common_house_list_content, fragment).commit();
        }
        searchTitleView.initTitle(false, searchTitleListener);
    }

    @Override
    public void onClick(View v) {
    }

    public SearchTitleView.OnSearchTitleListener searchTitleListener = new SearchTitleView.OnSearchTitleListener() {
        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onSearch() {
            UMTrackUtils.umTrackHaveParameter(
                    AgentsListActivity.this, "agent_search_input",
                    "公共法拍经理列表页-法拍经理搜索");
            ARouter
                    .getInstance()
                    .build("/home/Search")
                    .withInt("typeIndex", 4)
                    .navigation();
        }
    };
}
