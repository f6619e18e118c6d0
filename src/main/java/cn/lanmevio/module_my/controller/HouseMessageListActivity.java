/*
 * Shows a titled screen that hosts a message list fragment, with back and customer-service buttons
 * and a title taken from the route's extra. onCreate injects the title, then finds the views, then
 * sets the title and attaches the fragment. This order matters because initData reads both the
 * injected title and titleView.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import cn.lanmevio.module_my.R;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.fragment.app.FragmentTransaction;

/**
 * 消息列表
 */
@Route(path = "/my/myMessageList")
public class HouseMessageListActivity
        extends BaseActivity
        implements View.OnClickListener {

    @Autowired
    public String title;//标题
    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public AppCompatImageView customerServiceButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_house_message_list);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    public void onClick(View view) {
        // The back button closes the screen, and the customer-service button opens a web page
        // titled for customer service in WebActivity; clicks with any other id are ignored.
        int id = view.getId();
        if (id == R.id.iv_house_message_list_title_back) {
            finish();
        } else if (id == R.id.iv_house_message_list_customer_service) {
            //客服
            startActivity(WebActivity.newInstance(this,
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android",
                    "客服"));
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        backButton = findViewById(R.id.iv_house_message_list_title_back);
        titleView = findViewById(R.id.tv_house_message_list_title);
        customerServiceButton = findViewById(R.id.iv_house_message_list_customer_service);

        backButton.setOnClickListener(this);
        customerServiceButton.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titleView.setText(title);
        // Adding the fragment only when the container is empty keeps a restored fragment from
        // being added a second time when the activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_house_message_list_content) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //添加消息列表布局
            transaction.add(R.id.fl_house_message_list_content, createMessageFragment());
            transaction.commit();
        }
    }

    /**
     * 创建message fragment
     */
    private Fragment createMessageFragment() {
        // ARouter returns the routed fragment as an Object, so it is cast here; no extras are put
        // on this route, so the fragment gets no tabIndex from this screen.
        return (HouseMessageFragment) ARouter.getInstance()
                .build("/my/houseMessage")
                .navigation();
    }
}
