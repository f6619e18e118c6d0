package cn.lanmevio.module_my.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.NoScrollViewPager;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.bean.MessageTabBean;
import cn.lanmevio.module_my.widget.MyTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.ConfirmDialog;
import unnamed.MessagePagerAdapter;
import unnamed.MessagePresenter;
import unnamed.MessageView;
import androidx.annotation.Nullable;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TabUtils;

/**
 * 消息中心
 */
@Route(path = "/my/myMessage")
public class MyMessageActivity extends BaseMVPActivity<MessageView, MessagePresenter> implements MessageView {

    private MyTitleView titleView;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private PlaceholderView placeholderView;

    // tab适配器
    private MessagePagerAdapter pagerAdapter;

    // tab数据
    private List<MessageTabBean> tabBeans;

    // 是否确认后在退出
    private boolean confirmOnExit = false;

    // 弹窗
    private ConfirmDialog dialog;

    // 需要定位的类型
    @Autowired(name = "type")
    int messageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_my_message);

        // Injection has to run before initData(), because showTabs() compares the tabs against
        // messageType.
        ARouter.getInstance().inject(this);

        initView();
        initData();
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        titleView = findViewById(R.id.v_my_message_title);
        tabLayout = findViewById(R.id.tl_my_message_tab_layout);
        viewPager = findViewById(R.id.vp_my_message_content);
        placeholderView = findViewById(R.id.v_my_message_placeholder);

        // Keeps two pages on each side of the current one alive. Only the visible page is resumed,
        // because of the behavior flag below.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScroll(false);// 禁止滑动

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, off-screen fragments stop at STARTED and
        // only the selected one reaches RESUMED.
        pagerAdapter = new MessagePagerAdapter(this, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        titleView.setTitle("消息中心");
        titleView.setShowOperation(false);
        // The title back button and the system back key share the same confirmOnExit rule.
        titleView.setOnTitleClickListener(titleClickListener);

        // 获取tab数据
        presenter.loadMessageTabs(this,true);
    }

    /**
     * 标题点击事件
     */
    private MyTitleView.OnTitleClickListener titleClickListener = new MyTitleView.OnTitleClickListener() {
        @Override
        public void onBackClick() {
            if (confirmOnExit) {
                dialog = new ConfirmDialog(MyMessageActivity.this).build();
                dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        MyMessageActivity.this.finish();
                    }
                });
                dialog.show();
            } else {
                MyMessageActivity.this.finish();
            }
        }

        @Override
        public void onOperationClick() {

        }
    };

    @Override
    public void showError(int code, String message) {
        // Code 1001 shows the message and closes the page. Code 1000 shows the retry placeholder
        // instead of a toast. Any other code is only toasted.
        if (code == 1001) {
            ToastUtil.show(MyMessageActivity.this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
            MyMessageActivity.this.finish();
        }

        if (code == 1000) {
            showNetworkError();
        } else {
            ToastUtil.show(MyMessageActivity.this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 展示无标签内容
     */
    private void showEmptyPlaceholder() {
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.showPlaceholder(R.mipmap.ic_app_blank_space, "暂无消息～", null, null);
        // Tapping the empty placeholder requests the tabs again.
        placeholderView.setOnClickListener(v -> {
            // 获取tab数据
            presenter.loadMessageTabs(this,true);
        });
    }

    /**
     * 展示无网
     */
    private void showNetworkError() {
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.showPlaceholder(R.mipmap.ic_app_no_network, getString(R.string.str_no_work),
                getString(R.string.str_no_work_operation), view -> {
                    // 重新请求参数
                    // 获取tab数据
                    presenter.loadMessageTabs(this,true);
                });
    }

    @Override
    public void showTabs(List<MessageTabBean> tabs) {
        // A null or empty list hides both the tab bar and the pager and shows the empty
        // placeholder.
        if (tabs == null || tabs.size() <= 0) {
            // 无任何标签页
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            showEmptyPlaceholder();
            return;
        }

        int checkTabIndex = 0;
        // The loop walks backwards so that remove(i) only shifts entries already visited. The list
        // passed in is changed in place, so it must be mutable. Null entries are skipped and stay
        // in the list.
        for (int i = tabs.size() - 1; i >= 0; i--) {
            MessageTabBean tabBean = tabs.get(i);
            if (tabBean == null) {
                continue;
            }

            // Because the loop runs downward, the lowest matching index wins. If no type matches,
            // the first tab stays selected.
            if (messageType == tabBean.type) {
                checkTabIndex = i;
            }

            // Only tab types 1 to 4 are kept. Every other type is dropped before the pager is
            // built.
            if (tabBean.type != 1 &&
                    tabBean.type != 2 &&
                    tabBean.type != 3 &&
                    tabBean.type != 4) {
                tabs.remove(i);
            }
        }

        placeholderView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        // This stores the filtered list, so a position here matches the same pager page, which
        // decrementUnread() relies on.
        tabBeans = tabs;
        pagerAdapter.setTabs(tabBeans);
        TabUtils.bindTabs(this, pagerAdapter.getFragments(), tabLayout, viewPager);
        TabUtils.selectTab(checkTabIndex, tabLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result goes to every fragment the manager holds, nulls excepted, so each fragment
        // must check requestCode itself.
        if (getSupportFragmentManager() == null) {
            return;
        }

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        if (fragments.size() <= 0) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }

            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置点击前提示
     */
    public void setConfirmOnExit(boolean confirmOnExit) {
        // When true, both back paths show a dialog, and the page finishes only on confirm.
        this.confirmOnExit = confirmOnExit;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the page closes only through finish() here or in the dialog.
        if (confirmOnExit) {
            dialog = new ConfirmDialog(this).build();
            dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    MyMessageActivity.this.finish();
                }
            });
            dialog.show();
        } else {
            MyMessageActivity.this.finish();
        }
    }

    /**
     * 根据当前标签的位置 更新当前标签下消息量
     */
    public void decrementUnread(int currentItem) {
        // Nothing happens before the tabs have loaded. currentItem must be a valid index into
        // tabBeans, or get() throws.
        if (tabBeans == null) {
            return;
        }

        MessageTabBean messageTabBean = tabBeans.get(currentItem);
        if (messageTabBean == null) {
            return;
        }

        // The count drops by one per call, for example 3 unread becomes 2, and the tab badge is
        // redrawn with the new number.
        int unread_total = messageTabBean.unread_total;
        unread_total = unread_total - 1;
        tabBeans.get(currentItem).unread_total = unread_total;
        TabUtils.updateBadge(currentItem, unread_total, tabLayout);
    }
}
