/*
 * Lets a signed-in user set a password by confirming an SMS code sent to the phone number stored
 * for the user. The number is filled in from stored user info and locked. A countdown helper
 * drives the send-code button, whose callback asks the presenter to send the SMS. Three text
 * watchers keep the OK button enabled only when phone, code and password all pass their PhoneUtils
 * checks. OK passes the three values to the presenter, and the presenter reports back through the
 * SetPasswordView callbacks at the end of the class.
 */
package cn.lanmevio.module_my.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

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
import cn.lanmevio.common.view.ZpPhoneEditText;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_my.widget.MyTitleView;

import cn.lanmevio.module_my.R;
import unnamed.LoadingUtils;
import unnamed.PasswordVisibilityUtils;
import unnamed.SetPasswordPresenter;
import unnamed.SetPasswordView;

/**
 * 设置密码页面
 */
public class SetPasswordActivity extends BaseMVPActivity<SetPasswordView, SetPasswordPresenter> implements SetPasswordView, View.OnClickListener{
    private MyTitleView titleView; // 标题
    private ZpPhoneEditText phoneEdit; // 手机号输入框
    private AppCompatTextView sendSmsButton; // 发送短信按钮
    private AppCompatEditText smsCodeEdit; // 验证码输入框
    private AppCompatImageView smsCodeClear; // 验证码清空按钮
    private AppCompatEditText passwordEdit; // 密码输入框
    private AppCompatImageView passwordClear; // 密码清空按钮
    private AppCompatImageView passwordEye; // 密码可视化按钮
    private AppCompatTextView okButton; // 确定按钮

    /**
     * Created in initView; onSmsError resets it so the send button can be used again.
     */
    private SMSCountTimeUtil countTimer; // 计时器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_set_password);

        // The layout must be set before initView looks up views, and initData needs titleView and
        // phoneEdit from initView.
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        titleView = findViewById(R.id.v_set_password_title);
        phoneEdit = findViewById(R.id.et_set_password_phone);
        sendSmsButton = findViewById(R.id.tv_set_password_send_sms_code);
        smsCodeEdit = findViewById(R.id.et_set_password_sms_code);
        KeyboardUtils.showInput(smsCodeEdit);
        smsCodeClear = findViewById(R.id.iv_set_password_sms_code_clear);
        passwordEdit = findViewById(R.id.et_set_password_password);
        passwordClear = findViewById(R.id.iv_set_password_password_clear);
        passwordEye = findViewById(R.id.iv_set_password_password_eye);
        okButton = findViewById(R.id.tv_set_password_ok);

        sendSmsButton.setOnClickListener(this);
        smsCodeClear.setOnClickListener(this);
        passwordClear.setOnClickListener(this);
        passwordEye.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // The lambda is what the timer runs to request a code; Long.parseLong needs getPhoneText
        // to return digits only.
        countTimer = new SMSCountTimeUtil();
        countTimer.start(phoneEdit, sendSmsButton, () -> {
            String phone = phoneEdit.getPhoneText();
            presenter.sendSmsCode(SetPasswordActivity.this, Long.parseLong(phone), true);
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = phoneEdit.getPhoneText();
                boolean phoneNumber = PhoneUtils.isPhoneNumber(phone);
                // Only the phone watcher updates the send button, since only the phone affects
                // whether a code can be sent.
                sendSmsButton.setEnabled(phoneNumber);

                boolean smsCode = PhoneUtils.isSmsCode(smsCodeEdit.getText().toString());
                boolean password = PhoneUtils.isPassword(passwordEdit.getText().toString());

                // Each watcher recomputes the same three checks, so the field edited last sets the
                // final state; a valid phone and code with a password that fails isPassword leaves
                // OK disabled.
                okButton.setEnabled(phoneNumber && smsCode && password);
            }
        });

        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has text.
                if (TextUtils.isEmpty(s)) {
                    smsCodeClear.setVisibility(View.GONE);
                } else {
                    smsCodeClear.setVisibility(View.VISIBLE);
                }

                String phone = phoneEdit.getPhoneText();
                boolean phoneNumber = PhoneUtils.isPhoneNumber(phone);


                boolean smsCode = PhoneUtils.isSmsCode(smsCodeEdit.getText().toString());
                boolean password = PhoneUtils.isPassword(passwordEdit.getText().toString());

                okButton.setEnabled(phoneNumber && smsCode && password);
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    passwordClear.setVisibility(View.GONE);
                } else {
                    passwordClear.setVisibility(View.VISIBLE);
                }

                String phone = phoneEdit.getPhoneText();
                boolean phoneNumber = PhoneUtils.isPhoneNumber(phone);


                boolean smsCode = PhoneUtils.isSmsCode(smsCodeEdit.getText().toString());
                boolean password = PhoneUtils.isPassword(passwordEdit.getText().toString());

                okButton.setEnabled(phoneNumber && smsCode && password);
            }
        });

        // Each clear icon shows only on the focused field and only when it has text; losing focus
        // always hides it.
        smsCodeEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(smsCodeEdit.getText().toString())) {
                    smsCodeClear.setVisibility(View.GONE);
                } else {
                    smsCodeClear.setVisibility(View.VISIBLE);
                }
            } else {
                smsCodeClear.setVisibility(View.GONE);
            }
        });

            passwordEdit.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                        passwordClear.setVisibility(View.GONE);
                    } else {
                        passwordClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    passwordClear.setVisibility(View.GONE);
                }
            });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titleView.setTitle("设置密码");

        // 初始化手机号
        UserBean userInfo = UserUtils.getUserInfo(this);
        // With no stored user the phone stays null.
        String phone = null;
        if (userInfo != null) {
            phone = userInfo.phone;
        }

        // The phone watcher is already registered, so setting the text here computes the initial
        // state of the send and OK buttons.
        phoneEdit.setText(phone);
        // Disabled so the code is always sent to the stored number.
        phoneEdit.setEnabled(false);

        titleView.setOnTitleClickListener(titleClickListener);
    }

    /**
     * 标题点击事件
     */
    private MyTitleView.OnTitleClickListener titleClickListener = new MyTitleView.OnTitleClickListener() {
        @Override
        public void onBackClick() {
            SetPasswordActivity.this.finish();
        }

        @Override
        public void onOperationClick() {

        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_set_password_sms_code_clear) {
            // 验证码清空
            smsCodeEdit.setText("");
        } else if (id == R.id.iv_set_password_password_clear) {
            // 密码清空
            passwordEdit.setText("");
        } else if (id == R.id.iv_set_password_password_eye) {
            // 切换密码可视化
            PasswordVisibilityUtils.toggle(passwordEdit, passwordEye);
        } else if (id == R.id.tv_set_password_ok) {
            // 确定修改
            KeyboardUtils.hideInput(this);
            // OK is enabled only after all three checks pass, so both parses rely on those
            // validators accepting digits only.
            String phone = phoneEdit.getPhoneText();
            String password = passwordEdit.getText().toString();
            String smsCode = smsCodeEdit.getText().toString();
            presenter.setPassword(SetPasswordActivity.this, Long.parseLong(phone), password, Integer.parseInt(smsCode), true);
        }
    }

    @Override
    public SetPasswordPresenter createPresenter() {
        // Called by the base MVP activity to create the presenter used as presenter.
        return new SetPasswordPresenter();
    }

    @Override
    public void onSmsSent() {
        // 短信已经发送，请耐心等待
        ToastUtil.show(SetPasswordActivity.this, R.mipmap.ic_toast_success, "已发送短信，请耐心等待", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSmsError(int code, String message) {
        // Only code 1001 dismisses the loading indicator; other codes leave it as it is.
        if (code == 1001) {
            LoadingUtils.dismiss();
        }

        // 未发送成功，请重新发送
        if (countTimer == null) {
            return;
        }
        // Shows the server message, then resets the timer so the user can request a code again.
        ToastUtil.show(SetPasswordActivity.this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
        countTimer.reset(phoneEdit, sendSmsButton);
    }

    @Override
    public void onSetPasswordSuccess(Object data) {
        ToastUtil.show(SetPasswordActivity.this, R.mipmap.ic_toast_success, "密码设置成功", Toast.LENGTH_SHORT);
        // RESULT_OK lets a caller that started this screen for a result know that the password was
        // set.
        setResult(Activity.RESULT_OK);
        SetPasswordActivity.this.finish();
    }

    @Override
    public void onPasswordError(int code, String message) {
        // As with SMS errors, only code 1001 closes the loading indicator before the message is
        // shown.
        if (code == 1001) {
            LoadingUtils.dismiss();
        }

        ToastUtil.show(SetPasswordActivity.this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    /**
     * 创建跳转该页面的intent
     */
    public static Intent createIntent(Context context) {
        // No extras are needed, because the phone number comes from stored user info.
        Intent intent = new Intent(context, SetPasswordActivity.class);
        return intent;
    }
}
