/*
 * Shows the auction-reminder list by hosting a FollowHouseFragment, configured through ARouter
 * with three endpoint paths: one to load the list, one to clear it and one to cancel a single
 * entry. The title bar's back action closes the screen. Its operation action opens a confirm
 * dialog, and confirming calls clearRecords on the hosted fragment. setOperationVisible is public
 * so other code can show or hide the clear action together with the line under the title.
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
 * 我的提醒
 */
@Route(path = "/my/myRemind")
public class MyRemindActivity extends BaseActivity {

    private MyTitleView titleView;
    private android.view.View titleLine;
    /**
     * Set in initView, either restored from the fragment manager or newly created, and read later
     * by the clear dialog's confirm button.
     */
    private FollowHouseFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        // The layout must be set before initView, or every findViewById call would return null;
        // initData runs after initView because it uses titleView.
        setContentView(R.layout.my_activity_my_remind);

        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        titleView = findViewById(R.id.v_my_remind_title);
        titleLine = findViewById(R.id.v_my_remind_title_line);

        // A recreated screen gets its list fragment back from the fragment manager.
        listFragment = (FollowHouseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_remind_list_content);
        // Returning here keeps a second fragment from being added into the same container after
        // the screen is recreated.
        if (listFragment != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The three strings are server paths handed to the fragment as arguments; navigation() on
        // a fragment route returns a new instance, which the cast takes to be a
        // FollowHouseFragment.
        listFragment = (FollowHouseFragment) ARouter.getInstance().build("/my/FollowHouse")
                .withString("url", "/user/remind-list")
                .withString("clearUrl", "/user/clear-remind")
                .withString("cancelUrl", "/user/unremind")
                .navigation();

        // commit() schedules the add, so the fragment is attached a little after this call rather
        // than at once.
        ft.add(R.id.fl_remind_list_content, listFragment).commit();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titleView.setTitle("拍卖提醒");
        titleView.setOperationName("清空");
        // The listener field is set at construction, before onCreate runs, so it is never null
        // here.
        titleView.setOnTitleClickListener(titleClickListener);
    }

    /**
     * 标题点击事件
     */
    private MyTitleView.OnTitleClickListener titleClickListener = new MyTitleView.OnTitleClickListener() {
        @Override
        public void onBackClick() {
            MyRemindActivity.this.finish();
        }

        @Override
        public void onOperationClick() {
            // A new dialog is built on each tap of the operation button.
            AppDialog appDialog = new AppDialog(MyRemindActivity.this).builder();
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
                    // Guards against a confirm tap when no list fragment exists.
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
        // Hiding the line uses GONE, so it takes no space in the layout while the clear action is
        // hidden.
        if (visible) {
            titleLine.setVisibility(View.VISIBLE);
        } else {
            titleLine.setVisibility(View.GONE);
        }

        titleView.setShowOperation(visible);
    }
}
