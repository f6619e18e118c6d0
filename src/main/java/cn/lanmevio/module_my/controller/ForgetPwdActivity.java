/*
 * Runs a password-reset screen. The user enters a phone number, asks for an SMS code, types the
 * code and a new password, and submits all three. initView binds the views and sends all clicks to
 * onClick. It also adds text watchers that re-check the whole form after each edit, so the OK
 * button is enabled only when the phone, code and password all pass the PhoneUtils checks.
 * Requests go through the presenter, which answers through the ForgetPwdView callbacks at the end
 * of the class: they show toasts, reset the SMS helper after a failed send, or close the screen
 * after a successful reset.
 */
package cn.lanmevio.module_my.controller;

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

import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.SMSCountTimeUtil;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.ZpPhoneEditText;
import cn.lanmevio.library_base.base.BaseMVPActivity;

import cn.lanmevio.module_my.R;
import unnamed.ForgetPwdPresenter;
import unnamed.ForgetPwdView;
import unnamed.PasswordVisibilityUtils;

public class ForgetPwdActivity extends BaseMVPActivity<ForgetPwdView, ForgetPwdPresenter> implements ForgetPwdView, View.OnClickListener {

    public AppCompatImageView backButton;
    public ZpPhoneEditText phoneEdit;
    public AppCompatImageView phoneClearButton;
    public AppCompatTextView sendSmsCodeButton;
    /**
     * Created in initView and null before it runs, which is why onSmsCodeError checks for null.
     */
    public SMSCountTimeUtil smsCountTimer;
    public AppCompatEditText smsCodeEdit;
    public AppCompatImageView smsCodeClearButton;
    public AppCompatEditText passwordEdit;
    public AppCompatImageView passwordClearButton;
    public AppCompatImageView passwordEyeButton;
    public AppCompatTextView okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, R.color.c_white, true);

        setContentView(R.layout.my_activity_forget_pwd);

        // Must come after setContentView: findViewById only finds the views once the layout is
        // inflated, and the listener setup in initView dereferences every view it looks up.
        initView();
    }

    /**
     * The returned intent carries no extras, so the screen needs nothing from its caller.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ForgetPwdActivity.class);
    }

    private void initView() {

        backButton = findViewById(R.id.iv_forget_pwd_back);
        phoneEdit = findViewById(R.id.et_forget_pwd_phone);
        phoneClearButton = findViewById(R.id.iv_forget_pwd_phone_clear);
        sendSmsCodeButton = findViewById(R.id.tv_forget_pwd_send_sms_code);
        smsCodeEdit = findViewById(R.id.et_forget_pwd_sms_code);
        smsCodeClearButton = findViewById(R.id.iv_forget_pwd_sms_code_clear);
        passwordEdit = findViewById(R.id.et_forget_pwd_password);
        passwordClearButton = findViewById(R.id.iv_forget_pwd_password_clear);
        passwordEyeButton = findViewById(R.id.iv_forget_pwd_password_eye);
        okButton = findViewById(R.id.tv_forget_pwd_ok);

        backButton.setOnClickListener(this);
        phoneClearButton.setOnClickListener(this);
        sendSmsCodeButton.setOnClickListener(this);
        smsCodeClearButton.setOnClickListener(this);
        passwordClearButton.setOnClickListener(this);
        passwordEyeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        smsCountTimer = new SMSCountTimeUtil();
        // The timer helper gets the phone field and the send button together with this callback,
        // which issues the send-code request.
        smsCountTimer.start(phoneEdit, sendSmsCodeButton, () -> {

            String phoneString = phoneEdit.getPhoneText();
            // Long.parseLong throws NumberFormatException on anything but an optionally signed run
            // of digits, so this callback depends on getPhoneText returning digits only.
            presenter.sendSmsCode(ForgetPwdActivity.this,
                    Long.parseLong(phoneString), true);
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
                // The clear button tracks whether the field has text. Clearing the field through
                // its own button lands here and hides the button again.
                if (TextUtils.isEmpty(s)) {
                    phoneClearButton.setVisibility(View.GONE);
                } else {
                    phoneClearButton.setVisibility(View.VISIBLE);
                }

                // Validity is read from getPhoneText, the same value later parsed and sent to the
                // presenter, rather than from the raw Editable s.
                boolean isPhone = PhoneUtils.isPhoneNumber(phoneEdit.getPhoneText());

                // Only the phone watcher touches the send button, since only the phone number
                // decides whether a code can be requested.
                sendSmsCodeButton.setEnabled(isPhone);

                // OK needs all three fields valid at once, so every watcher re-evaluates the full
                // triple rather than just its own field. Otherwise a valid code typed before the
                // phone would leave OK stale.
                okButton.setEnabled(isPhone &&
                        PhoneUtils.isSmsCode(smsCodeEdit.getText().toString()) &&
                        PhoneUtils.isPassword(passwordEdit.getText().toString()));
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
                if (TextUtils.isEmpty(s)) {
                    smsCodeClearButton.setVisibility(View.GONE);
                } else {
                    smsCodeClearButton.setVisibility(View.VISIBLE);
                }

                // Same full-form check as in the phone watcher. An edit to the code alone can flip
                // OK either way.
                boolean isPhone = PhoneUtils.isPhoneNumber(phoneEdit.getPhoneText());
                okButton.setEnabled(isPhone &&
                        PhoneUtils.isSmsCode(smsCodeEdit.getText().toString()) &&
                        PhoneUtils.isPassword(passwordEdit.getText().toString()));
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
                    passwordClearButton.setVisibility(View.GONE);
                } else {
                    passwordClearButton.setVisibility(View.VISIBLE);
                }

                // Identical check again, so a password edit can enable or disable OK without
                // touching the other fields.
                boolean isPhone = PhoneUtils.isPhoneNumber(phoneEdit.getPhoneText());
                okButton.setEnabled(isPhone &&
                        PhoneUtils.isSmsCode(smsCodeEdit.getText().toString()) &&
                        PhoneUtils.isPassword(passwordEdit.getText().toString()));
            }
        });

        // On focus, the clear button appears only if the field has text. On losing focus it is
        // hidden, so normally only the focused field shows its clear button.
        phoneEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(phoneEdit.getPhoneText())) {
                    phoneClearButton.setVisibility(View.GONE);
                } else {
                    phoneClearButton.setVisibility(View.VISIBLE);
                }
            } else {
                phoneClearButton.setVisibility(View.GONE);
            }
        });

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

        passwordEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    passwordClearButton.setVisibility(View.GONE);
                } else {
                    passwordClearButton.setVisibility(View.VISIBLE);
                }
            } else {
                passwordClearButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public ForgetPwdPresenter createPresenter() {
        return new ForgetPwdPresenter();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id. The send-code button is registered here too but has no
        // branch below.
        int id = v.getId();

        if (id == R.id.iv_forget_pwd_back) {
            finish();
        } else if (id == R.id.iv_forget_pwd_phone_clear) {
            // setText("") fires the phone text watcher, which hides this clear button and re-runs
            // the send and OK enablement checks on the empty text.
            phoneEdit.setText("");
        } else if (id == R.id.iv_forget_pwd_sms_code_clear) {
            smsCodeEdit.setText("");
        } else if (id == R.id.iv_forget_pwd_password_clear) {
            passwordEdit.setText("");
        } else if (id == R.id.iv_forget_pwd_password_eye) {
            // Toggling is delegated so the helper can update both the field's input mode and the
            // eye icon together.
            PasswordVisibilityUtils.togglePasswordVisibility(passwordEdit, passwordEyeButton);
        } else if (id == R.id.tv_forget_pwd_ok) {

            String phoneString = phoneEdit.getPhoneText();
            String password = passwordEdit.getText().toString();
            String smsCode = smsCodeEdit.getText().toString();

            // The code goes through Integer.parseInt, so leading zeros are dropped: "0123" reaches
            // the presenter as 123. A non-numeric code would throw NumberFormatException.
            presenter.resetPassword(ForgetPwdActivity.this, Long.parseLong(phoneString),
                    password, Integer.parseInt(smsCode), true);
        }
    }

    @Override
    public void showErrorToast(int code, String msg) {
        // Only msg is shown; the code argument is ignored.
        ToastUtil.show(ForgetPwdActivity.this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSmsCodeError(int code, String msg) {
        // Guards against a callback arriving before initView has created the timer.
        if (smsCountTimer == null) return;
        ToastUtil.show(ForgetPwdActivity.this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
        // Hands the phone field and send button back to the helper after a failed send.
        smsCountTimer.reset(phoneEdit, sendSmsCodeButton);
    }

    @Override
    public void showSmsSentToast() {
        ToastUtil.show(ForgetPwdActivity.this,
                R.mipmap.ic_toast_success, "已发送短信，请耐心等待", Toast.LENGTH_SHORT);
    }

    @Override
    public void onPasswordResetSuccess(Object o) {
        ToastUtil.show(ForgetPwdActivity.this,
                R.mipmap.ic_toast_success, "密码设置成功", Toast.LENGTH_SHORT);
        // Closes the screen once the reset succeeds. The result object o is not used.
        finish();
    }
}
