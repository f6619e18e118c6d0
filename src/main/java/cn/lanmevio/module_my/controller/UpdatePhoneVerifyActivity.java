/*
 * Runs the first step of a phone change, where the user proves control of the current number with
 * an SMS code. initData reads the stored number, shows it masked and enables the send button. The
 * timer's action asks the presenter to send a code, and the OK click submits the typed code
 * through verifySmsCode. openUpdatePhone opens /my/updatePhone for a result, and onActivityResult
 * closes this screen. It passes RESULT_OK upward only when that screen returns type 1.
 */
package cn.lanmevio.module_my.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.SMSCountTimeUtil;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.IUpdatePhoneVerifyView;
import unnamed.LoadingUtils;
import androidx.annotation.Nullable;
import cn.lanmevio.module_my.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.UpdatePhoneVerifyPresenter;

/**
 * 修改手机号：验证原有手机号
 */
@Route(path = "/my/updatePhoneVerify")
public class UpdatePhoneVerifyActivity extends BaseMVPActivity<IUpdatePhoneVerifyView, UpdatePhoneVerifyPresenter> implements IUpdatePhoneVerifyView, View.OnClickListener {

    public SMSCountTimeUtil smsCountTimer;

    public AppCompatImageView backButton;

    public AppCompatTextView oldPhoneText;

    /**
     * Given to smsCountTimer.start and reset in the place where UpdatePhoneActivity passes its
     * phone field; the number being verified comes from oldPhone.
     */
    public AppCompatEditText seatEdit;

    public AppCompatEditText smsCodeEdit;

    /**
     * Set in initData from the stored user and stays null when no user is stored; it feeds the
     * isPhoneNumber half of the OK condition.
     */
    public String oldPhone;

    public AppCompatImageView smsCodeClearButton;

    public AppCompatTextView sendSmsCodeButton;

    public AppCompatTextView okButton;

    /**
     * Request code for the /my/updatePhone screen; onActivityResult acts only on results carrying
     * it.
     */
    public static final int REQUEST_UPDATE_PHONE = 0X1122;

    @Override
    public void showError(int code, String msg) {
        if (code == 1001) {
            LoadingUtils.dismiss();
        }
        //取消软键盘显示
        KeyboardUtils.hideInput(this);
        ToastUtil.show(this, R.drawable.ic_toast_error, msg, 0);
    }

    @Override
    public UpdatePhoneVerifyPresenter createPresenter() {
        return new UpdatePhoneVerifyPresenter();
    }

    @Override
    public void onSmsSent() {
        //取消软键盘显示
        KeyboardUtils.hideInput(this);
        ToastUtil.show(this, R.drawable.ic_toast_success, "已发送短信，请耐心等待", 0);
    }

    @Override
    public void onSmsError(int code, String msg) {
        if (code == 1001) {
            LoadingUtils.dismiss();
        }
        //取消软键盘显示
        KeyboardUtils.hideInput(this);
        if (smsCountTimer == null) return;
        ToastUtil.show(this, R.drawable.ic_toast_error, msg, 0);
        // Resets against seatEdit, matching the start call in initView.
        smsCountTimer.reset(seatEdit, sendSmsCodeButton);
    }

    /**
     * The new-number screen is opened for a result rather than replacing this one, so this screen
     * learns through onActivityResult whether the change went through.
     */
    @Override
    public void openUpdatePhone() {
        //跳转到修改手机号页面
        KeyboardUtils.hideInput(this);
        ARouter.getInstance()
                .build("/my/updatePhone")
                .navigation(this, REQUEST_UPDATE_PHONE);
    }

    /**
     * super override
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //状态栏设置白色背景
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        //内容填充布局
        setContentView(R.layout.my_activity_update_phone_verify);
        //初始化 View 控件
        initView();
        //初始化 页面 数据
        initData();
    }

    /**
     * on click
     */
    @Override
    public void onClick(View v) {
        if (!ClickUtils.getInstance().isClick()) {
            return;
        }
        int id = v.getId();
        // Back finishes without calling setResult, so the caller gets the default cancelled
        // result.
        if (id == R.id.iv_update_phone_verify_back) {
            //返回
            this.finish();


        } else if (id == R.id.iv_update_phone_verify_sms_code_clear) {
            //清空验证码本地编辑
            smsCodeEdit.setText("");


        } else if (id == R.id.tv_update_phone_verify_ok) {
            //请求：验证动态验证手机号
            String smsTempStr = smsCodeEdit.getText().toString();
            // Parsed to an int as in UpdatePhoneActivity, so leading zeros are dropped; OK is
            // enabled only while isSmsCode accepts the text.
            presenter.verifySmsCode(this, Integer.parseInt(smsTempStr), true);


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored and this screen stays open; UpdatePhoneActivity sets
        // RESULT_OK on all three of its exits, so its type extra decides.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_UPDATE_PHONE) {
            if (data == null) return;
            //获取返回类型（默认0、修改成功1）
            int state = data.getIntExtra("type", 0);
            // Example: type 1 finishes with RESULT_OK for the caller; type 0 or a missing extra
            // finishes with the default result.
            if (state == 1) {
                //修改成功，需重新登录
                setResult(Activity.RESULT_OK);
                this.finish();
            } else {
                //未修改（默认0）
                this.finish();
            }
        }
    }


    /**
     * private method
     */
    private void initView() {
        backButton = findViewById(R.id.iv_update_phone_verify_back);
        seatEdit = findViewById(R.id.et_update_phone_verify_seat);
        oldPhoneText = findViewById(R.id.tv_update_phone_verify_old_phone);
        smsCodeEdit = findViewById(R.id.et_update_phone_verify_sms_code);
        smsCodeClearButton = findViewById(R.id.iv_update_phone_verify_sms_code_clear);
        sendSmsCodeButton = findViewById(R.id.tv_update_phone_verify_send_sms_code);
        okButton = findViewById(R.id.tv_update_phone_verify_ok);

        backButton.setOnClickListener(this);
        smsCodeClearButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        //倒计时
        smsCountTimer = new SMSCountTimeUtil();
        // The action only asks the presenter to send a code; no number is read from any field
        // here.
        smsCountTimer.start(seatEdit, sendSmsCodeButton, () -> {
            //发送短信
            presenter.sendSmsCode(UpdatePhoneVerifyActivity.this, true);
        });

        //监听器
        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    smsCodeClearButton.setVisibility(View.GONE);
                } else {
                    smsCodeClearButton.setVisibility(View.VISIBLE);
                }

                // Whether the OK button can be enabled depends on the stored number as well as the
                // typed code.
                boolean isPhone = PhoneUtils.isPhoneNumber(oldPhone);

                String smsCode = smsCodeEdit.getText().toString();
                boolean isSmsCode = PhoneUtils.isSmsCode(smsCode);

                okButton.setEnabled(isPhone && isSmsCode);

            }
        });

        //监听焦点
        smsCodeEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(smsCodeEdit.getText().toString())) {
                    smsCodeClearButton.setVisibility(View.GONE);
                } else {
                    smsCodeClearButton.setVisibility(View.VISIBLE);
                }
            } else {
                smsCodeClearButton.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {

        // With no stored user, the method returns before the send button is enabled, so no code
        // can be requested.
        UserBean bean = UserUtils.getUserInfo(this);
        if (bean == null) return;
        this.oldPhone = bean.phone;

        // The masked number is shown only when it passes isPhoneNumber; otherwise the label keeps
        // the text from the layout.
        if (PhoneUtils.isPhoneNumber(oldPhone)) {
            //手机号脱敏显示
            oldPhoneText.setText("当前手机号：" + PhoneUtils.getHidePhone(oldPhone));
        }
        // Enabled whenever a user record exists, even if its phone fails the check above.
        sendSmsCodeButton.setEnabled(true);
    }
   

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled only if it was created.
        if (smsCountTimer == null) return;
        smsCountTimer.cancel();
    }
}
