/*
 * Lets the signed-in user cancel their account after confirming a code sent by SMS to their stored
 * phone number. initData reads the phone from UserUtils and shows it masked. The send button
 * drives SMSCountTimeUtil, whose callback asks CancellationAccountPresenter to send the code. The
 * presenter reports back through onSmsSent, onSmsFailed, showError and showCancelResult.
 * Confirming parses the typed code and calls cancelAccount, and a non-empty result message opens a
 * ResultDialog whose confirm button closes the activity.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.SMSCountTimeUtil;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_my.bean.CancellationAccountBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.lanmevio.module_my.R;
import unnamed.CancellationAccountPresenter;
import unnamed.CancellationAccountView;
import unnamed.ResultDialog;

/**
 * 注销账号
 */
@Route(path = "/my/cancellationAccount")
public class CancellationAccountActivity extends BaseMVPActivity<CancellationAccountView, CancellationAccountPresenter>
        implements CancellationAccountView, View.OnClickListener {

    /**
     * 返回
     */
    public AppCompatImageView backButton;
    /**
     * 席位号
     */
    public AppCompatEditText seatInput;
    /**
     * 当前手机号
     */
    public AppCompatTextView oldPhoneText;
    /**
     * 输入验证码
     */
    public AppCompatEditText smsCodeInput;
    /**
     * 验证码清空
     */
    public AppCompatImageView smsClearButton;
    /**
     * 获取验证码
     */
    public AppCompatTextView sendSmsButton;
    /**
     * 确定
     */
    public AppCompatTextView okButton;
    /**
     * 验证码倒计时
     */
    public SMSCountTimeUtil smsCountTimer;
    /**
     * 手机号
     */
    public String phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_cancellation_account);
        // initView must run first, because initData writes into oldPhoneText and sendSmsButton,
        // which are looked up there.
        initView();
        initData();
    }

    @Override
    public CancellationAccountPresenter createPresenter() {
        return new CancellationAccountPresenter();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_cancellation_account_back);
        seatInput = findViewById(R.id.et_cancellation_account_seat);
        oldPhoneText = findViewById(R.id.tv_cancellation_account_old_phone);
        smsCodeInput = findViewById(R.id.et_cancellation_account_sms_code);
        smsClearButton = findViewById(R.id.iv_cancellation_account_sms_code_clear);
        sendSmsButton = findViewById(R.id.tv_cancellation_account_send_sms_code);
        okButton = findViewById(R.id.tv_cancellation_account_ok);

        backButton.setOnClickListener(this);
        smsClearButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        smsCountTimer = new SMSCountTimeUtil();
        // The lambda reads the phone field when the timer calls it, not now, so it uses the number
        // that initData stores afterwards.
        smsCountTimer.start(seatInput, sendSmsButton, () -> presenter.sendSmsCode(this, phone, true));
        smsCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    smsClearButton.setVisibility(View.GONE);
                } else {
                    smsClearButton.setVisibility(View.VISIBLE);
                }
                // OK is enabled only while the stored phone passes isPhoneNumber and the typed
                // text passes isSmsCode. The check is redone on each edit of the code field.
                okButton.setEnabled(
                        PhoneUtils.isPhoneNumber(phone) &&
                                PhoneUtils.isSmsCode(smsCodeInput.getText().toString())
                );
            }
        });
        // The clear icon shows only while the code field has focus and holds text; losing focus
        // always hides it.
        smsCodeInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(smsCodeInput.getText().toString())) {
                    smsClearButton.setVisibility(View.GONE);
                } else {
                    smsClearButton.setVisibility(View.VISIBLE);
                }
            } else {
                smsClearButton.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        UserBean userInfo = UserUtils.getUserInfo(this);
        // With no stored user, the method returns before phone is set and before this method
        // enables the send button.
        if (userInfo == null) {
            return;
        }
        phone = userInfo.phone;
        // The masked number is shown only when the phone passes isPhoneNumber; otherwise the label
        // keeps its layout text.
        if (PhoneUtils.isPhoneNumber(phone)) {
            oldPhoneText.setText("当前手机号：" + PhoneUtils.getHidePhone(phone));
        }
        sendSmsButton.setEnabled(true);
    }

    @Override
    public void showError(int code, String errMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, 0);
    }

    @Override
    public void onSmsSent() {
        KeyboardUtils.hideInput(this);
        ToastUtil.show(this, R.mipmap.ic_toast_success, "已发送短信，请耐心等待", 0);
    }

    @Override
    public void onSmsFailed(int code, String errMsg) {
        KeyboardUtils.hideInput(this);
        // Without a timer there is nothing to reset, so no toast is shown either.
        if (smsCountTimer == null) {
            return;
        }
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, 0);
        // Resets the countdown state on the same two views that start was given.
        smsCountTimer.reset(seatInput, sendSmsButton);
    }

    @Override
    public void showCancelResult(CancellationAccountBean accountBean) {
        if (accountBean == null) {
            return;
        }
        // A null or empty msg shows nothing. msg only decides whether the dialog appears; it is
        // not passed to ResultDialog.
        if (TextUtils.isEmpty(accountBean.msg)) {
            return;
        }
        ResultDialog resultDialog = new ResultDialog(this);
        resultDialog.setListener(new ResultDialog.Listener() {
            @Override
            public void onConfirm() {
                CancellationAccountActivity.this.finish();
            }
        });
        resultDialog.show();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_cancellation_account_back) {
            finish();
        } else if (vId == R.id.iv_cancellation_account_sms_code_clear) {
            smsCodeInput.setText("");
        } else if (vId == R.id.tv_cancellation_account_ok) {
            String code = smsCodeInput.getText().toString();
            // The code is parsed with Integer.parseInt, so the value sent is numeric and leading
            // zeros are dropped: "012345" is sent as 12345.
            presenter.cancelAccount(this, phone, Integer.parseInt(code), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the activity is destroyed; a null timer is skipped.
        if (smsCountTimer == null) {
            return;
        }
        smsCountTimer.cancel();
    }
}
