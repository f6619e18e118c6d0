/*
 * Static "9大服务保障" page: sets the title, closes on the back button, and leaves the operation button
 * with no action.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_my.widget.MyTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.lanmevio.module_my.R;

@Route(path = "/my/myGuarantee")
public class MyGuaranteeActivity extends BaseActivity {

    public MyTitleView titleView;
    public AppCompatImageView guaranteeImage;

    private void initView() {
        titleView = findViewById(R.id.v_my_guarantee_title);
        guaranteeImage = findViewById(R.id.iv_my_guarantee);

        // 初始化标题
        titleView.setTitle("9大服务保障");
        // onOperationClick is left empty, so tapping the operation area does nothing on this page.
        titleView.setOnTitleClickListener(new MyTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
            @Override
            public void onOperationClick() {
            }
        });
    }

    /**
     * The layout is set before initView, whose findViewById calls need it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_my_guarantee);
        initView();
    }
}
