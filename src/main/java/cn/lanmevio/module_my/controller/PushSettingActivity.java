/*
 * Lets the user switch push notifications on or off. The stored state is read through UserUtils
 * and shown on the switch, and each change of the switch is written back at once, with no save
 * step. The back icon closes the screen.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.SwitchButton;
import cn.lanmevio.library_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.lanmevio.module_my.R;

/**
 * 推送设置
 */
@Route(path = "/my/PushSetting")
public class PushSettingActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatImageView backButton;
    private SwitchButton pushSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_push_setting);

        // initView attaches the switch listener before initData sets the stored state, so any
        // callback that setChecked triggers writes back the same value.
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        backButton = findViewById(R.id.iv_push_setting_back);
        pushSwitch = findViewById(R.id.v_push_setting_switch);

        backButton.setOnClickListener(this);
        pushSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each toggle is stored immediately.
                UserUtils.setPushStatus(PushSettingActivity.this, isChecked);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        boolean pushStatus = UserUtils.getPushStatus(this);
        pushSwitch.setChecked(pushStatus);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back icon is registered with this listener.
        if (id == R.id.iv_push_setting_back) {
            // 返回
            PushSettingActivity.this.finish();
        }
    }
}
