/*
 * Shows the browsing-history list inside a FollowHouseFragment that it gets from ARouter, passing
 * the paths for loading, clearing and deleting entries. onCreate sets the layout, then looks up
 * the views and attaches the fragment, then fills the title bar. The title's back action finishes
 * the screen. Its operation action asks for confirmation, and the confirm button makes the
 * fragment clear its records. setOperationVisible toggles the clear action and the title divider
 * together.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.view.View;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_my.widget.MyTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.lanmevio.module_my.R;
import androidx.fragment.app.FragmentTransaction;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 历史足迹
 */
@Route(path = "/my/historyBrowsing")
public class MyTrailActivity extends BaseActivity {

    private MyTitleView titleView;
    private View titleLine;
    /**
     * Either restored by the fragment manager or newly created in initView; the confirm handler
     * reads it.
     */
    private FollowHouseFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        // Must come before initView, whose findViewById calls need this layout.
        setContentView(R.layout.my_activity_my_trail);

        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        titleView = findViewById(R.id.v_my_trail_title);
        titleLine = findViewById(R.id.v_my_trail_title_line);

        // A recreated screen gets its list fragment back from the fragment manager.
        listFragment = (FollowHouseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_trail_list_content);
        // An existing fragment in the container means the screen was recreated, so no new one is
        // added.
        if (listFragment != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The same fragment route as the reminder screen, given the history endpoints instead; the
        // cast expects the route to yield a FollowHouseFragment.
        listFragment = (FollowHouseFragment) ARouter.getInstance().build("/my/FollowHouse")
                .withString("url", "/user/looklist")
                .withString("clearUrl", "/user/clear-looklist")
                .withString("cancelUrl", "/user/look-del")
                .navigation();

        // The commit is scheduled, not run at once, so the fragment attaches shortly after this
        // call.
        ft.add(R.id.fl_trail_list_content, listFragment).commit();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titleView.setTitle("我的足迹");
        titleView.setOperationName("清空");
        // titleClickListener is a field initialised when the object is built, so it is already set
        // here.
        titleView.setOnTitleClickListener(titleClickListener);
    }

    /**
     * 标题点击事件
     */
    private MyTitleView.OnTitleClickListener titleClickListener = new MyTitleView.OnTitleClickListener() {
        @Override
        public void onBackClick() {
            MyTrailActivity.this.finish();
        }

        @Override
        public void onOperationClick() {
            // Each tap on the operation button builds a fresh dialog.
            AppDialog appDialog = new AppDialog(MyTrailActivity. this).builder();
            appDialog.setTitle("提示");
            appDialog.setContent("确认清空？");
            appDialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appDialog.dismiss();
                }
            });
            appDialog.setRightButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is cleared if no list fragment exists.
                    if (listFragment == null) {
                        return;
                    }

                    listFragment.clearRecords();
                    appDialog.dismiss();
                }
            });
            appDialog.show();
        }
    };

    /**
     * 设置清空按钮是否显示
     */
    public void setOperationVisible(boolean visible) {
        // true shows the divider and the clear action; false hides both, and GONE removes the
        // divider from the layout.
        if (visible) {
            titleLine.setVisibility(View.VISIBLE);
        } else {
            titleLine.setVisibility(View.GONE);
        }

        titleView.setShowOperation(visible);
    }
}
