/*
 * Settings screen that builds its layout in onCreate, binds widgets in initView, fills them from
 * stored values in initData, and sends every tap through one onClick that picks a branch by view
 * id. The recommendation switch is changed only by code, driven by a separate button. Turning it
 * on saves at once. Turning it off first asks for confirmation in a dialog and saves only if the
 * user insists. The other rows dial a support number or open pages in the shared web activities.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.common.view.SwitchButton;
import cn.lanmevio.common.web.AgreementWebActivity;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.lanmevio.module_my.R;

@Route(path = "/my/mySetting")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    // 返回按钮
    public AppCompatImageView recommendSwitch;
    // 向您推荐优质房源开关
    public SwitchButton recommendSwitchButton;
    // 推荐开关按钮
    public AppCompatButton backButton;
    // 拨打在线客服布局
    public LinearLayoutCompat customerServiceLayout;
    // 公众号
    public LinearLayoutCompat serviceNumberLayout;
    // 注册协议布局
    public LinearLayoutCompat registerMesLayout;
    // 隐私政策布局
    public LinearLayoutCompat privacyPolicyLayout;
    // 关于我们布局
    public LinearLayoutCompat aboutLayout;
    // app 版本名称
    public AppCompatTextView versionNameText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_setting);

        // initView must run before initData, because initData writes into recommendSwitchButton
        // and versionNameText, which stay null until findViewById assigns them.
        initView();
        initData();
    }

    private void initView() {

        // recommendSwitch holds the back image (iv_setting_back), and backButton holds the button
        // that toggles recommendation; onClick chooses by id, so these field names have no effect
        // on behaviour.
        recommendSwitch = findViewById(R.id.iv_setting_back);
        recommendSwitchButton = findViewById(R.id.sb_recommend_setting_switch);
        backButton = findViewById(R.id.btn_recommend_setting_switch);
        customerServiceLayout = findViewById(R.id.ll_setting_customer_service);
        serviceNumberLayout = findViewById(R.id.ll_setting_service_number);
        registerMesLayout = findViewById(R.id.ll_setting_register_mes);
        privacyPolicyLayout = findViewById(R.id.ll_setting_privacy_policy);
        aboutLayout = findViewById(R.id.ll_setting_about);
        versionNameText = findViewById(R.id.tv_setting_version_name);


        // recommendSwitchButton gets no click listener, so its checked state changes only through
        // initData and the branches of onClick.
        recommendSwitch.setOnClickListener(this);
        backButton.setOnClickListener(this);
        customerServiceLayout.setOnClickListener(this);
        serviceNumberLayout.setOnClickListener(this);
        registerMesLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);

    }

    private void initData() {

        // The switch starts from the stored flag, so the screen shows whatever
        // UserUtils.setRecommendStatus last saved from this page or elsewhere.
        boolean recommendStatus = UserUtils.getRecommendStatus(this);
        recommendSwitchButton.setChecked(recommendStatus);
        versionNameText.setText("v" + AppUtils.getVersionName(this));

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_setting_back) {

            finish();

        } else if (id == R.id.btn_recommend_setting_switch) {

            // The switch's current state decides the action: checked means the user is turning
            // recommendation off, which needs confirmation; unchecked means turning it on, which
            // needs none.
            if (recommendSwitchButton.isChecked()) {

                // The dialog is a local variable captured by both button listeners, and each
                // listener dismisses it after acting.
                AppDialog dialog = new AppDialog(this).builder();
                dialog.setTitle("是否确认关闭推荐？");
                dialog.setContent("关闭后您将无法接收示例平台为您专属推荐的优质房源，我们强烈建议您不要关闭");
                dialog.setLeftButton("仍要关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this path stores false, and it updates the switch and the stored
                        // flag together, so the next initData shows the same state.
                        recommendSwitchButton.setChecked(false);
                        UserUtils.setRecommendStatus(SettingActivity.this, false);
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling keeps the switch checked and writes nothing to storage.
                        recommendSwitchButton.setChecked(true);
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else {

                // The switch and the stored flag both become true immediately, with no dialog.
                recommendSwitchButton.setChecked(true);
                UserUtils.setRecommendStatus(this, true);
            }

        } else if (id == R.id.ll_setting_customer_service) {

            // 拨打电话
            AppUtils.toDial(this,"400 000 0000");

        } else if (id == R.id.ll_setting_service_number) {

            // 公众号
            startActivity(WebActivity.newInstance(SettingActivity.this,"https://www.company.example/m/severNumber", "公众号"));

        } else if (id == R.id.ll_setting_register_mes) {

            // 用户使用协议
            startActivity(AgreementWebActivity.newInstance(SettingActivity.this,"https://test.company.example/internal/registerMes", "用户使用协议"));

        } else if (id == R.id.ll_setting_privacy_policy) {

            // 隐私政策
            startActivity(AgreementWebActivity.newInstance(SettingActivity.this,"https://test.company.example/m/internal/privacyPolicy", "隐私政策"));

        } else if (id == R.id.ll_setting_about) {

            // 关于我们
            startActivity(WebActivity.newInstance(SettingActivity.this,"https://www.company.example/m/aboutAs", "关于我们"));
        }
    }
}
