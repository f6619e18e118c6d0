/*
 * Password login screen: the user types a phone number and password, must tick the agreement icon,
 * and then the presenter is asked to log in. Text watchers enable the login button only while both
 * fields pass the PhoneUtils checks, and focus listeners manage the clear icons. The presenter
 * replies through onLoginSuccess or onLoginError. On success the session is saved, the IM login
 * runs, and then the screen closes with RESULT_OK and posts events so other screens refresh. The
 * loading dialog is shown before the request and dismissed on every reply path.
 */
package cn.lanmevio.module_my.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.eventbus.HouseDetailsChangeEvent;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.im.IMSigUtils;
import cn.lanmevio.common.utils.im.IMUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.ZpPhoneEditText;
import cn.lanmevio.common.web.AgreementWebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ateqi.http.utils.DialogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import unnamed.LoginPwdPresenter;
import unnamed.LoginPwdView;
import unnamed.PasswordVisibilityUtils;
import cn.lanmevio.module_my.R;

@Route(path = "/my/pwdLogin")
public class LoginPwdActivity extends BaseMVPActivity<LoginPwdView, LoginPwdPresenter>
        implements LoginPwdView, View.OnClickListener {

    public AppCompatImageView backIcon; // 返回
    public ZpPhoneEditText phoneEdit; // 手机号输入框
    public AppCompatImageView phoneClearIcon; // 手机号清空图标
    public AppCompatEditText passwordEdit; // 密码输入框
    public AppCompatImageView passwordClearIcon; // 密码清空图标
    public AppCompatImageView passwordEyeIcon; // 密码可见
    public AppCompatTextView loginButton; // 登录
    public AppCompatTextView fastLoginText; // 快速登录
    public AppCompatTextView retrievePasswordText; // 找回密码
    public AppCompatTextView agreementText; // 协议
    public AppCompatImageView agreementIcon; // 协议勾选
    public boolean agreementChecked; // 是否勾选协议
    public Dialog loadingDialog; // 登录加载框
    /**
     * Filled from the "entryType" intent extra by ARouter injection in onCreate, and forwarded
     * unchanged to presenter.login; stays 0 when the extra is missing.
     */
    @Autowired
    public int entryType;

    /**
     * Must run after setContentView, because every field here comes from findViewById; it wires
     * the agreement links, the click listeners, the text watchers and the focus listeners.
     */
    private void initView() {
        backIcon = findViewById(R.id.iv_login_pwd_back);
        phoneEdit = findViewById(R.id.et_login_pwd_phone);
        phoneClearIcon = findViewById(R.id.iv_login_pwd_phone_clear);
        passwordEdit = findViewById(R.id.et_login_pwd_password);
        passwordClearIcon = findViewById(R.id.iv_login_pwd_password_clear);
        loginButton = findViewById(R.id.tv_login_pwd_ok);
        fastLoginText = findViewById(R.id.tv_login_pwd_fast_login);
        retrievePasswordText = findViewById(R.id.tv_login_pwd_retrieve_password);
        passwordEyeIcon = findViewById(R.id.iv_login_pwd_password_eye);

        // 设置协议文字
        ClickableSpan agreementClick = new ClickableSpan() {
            // Opens the user agreement page, then resets the highlight to transparent so the
            // tapped span does not stay coloured.
            @Override
            public void onClick(View widget) {
                startActivity(AgreementWebActivity.newInstance(LoginPwdActivity.this, "https://staging.auction.example/internal/registerMes", "示例竞买站员工版用户使用协议"));
                agreementText.setHighlightColor(ContextCompat.getColor(LoginPwdActivity.this, android.R.color.transparent));
            }

            // Draws the agreement link dark and underlined instead of using the default link
            // colour.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginPwdActivity.this, R.color.c_333333));//设置字体颜色
                ds.setUnderlineText(true);
            }
        };
        // Same as the agreement span, but opens the privacy policy page.
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(AgreementWebActivity.newInstance(LoginPwdActivity.this, "https://staging.auction.example/m/internal/privacyPolicy", "示例竞买站员工版隐私政策"));
                agreementText.setHighlightColor(ContextCompat.getColor(LoginPwdActivity.this, android.R.color.transparent));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginPwdActivity.this, R.color.c_333333));//设置字体颜色
                ds.setUnderlineText(true);
            }
        };
        agreementText = findViewById(R.id.tv_login_pwd_registration_agreement);
        agreementIcon = findViewById(R.id.iv_login_pwd_registration_agreement_icon);
        // Offsets below index this exact text: the 10-character prefix is 0–10, the agreement
        // title with its brackets is 16 characters (10–26), the joining character is 26–27, and
        // the privacy title is 14 characters (27–41); editing the text means recomputing them.
        SpannableString spanString = new SpannableString("注册/登录即代表同意《示例竞买站员工版用户使用协议》和《示例竞买站员工版隐私政策》");
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_999999)), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_333333)), 10, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_999999)), 26, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_333333)), 27, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Click spans cover the same ranges as the dark colour spans, so only the two bracketed
        // titles respond to taps.
        spanString.setSpan(agreementClick, 10, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(privacyClick, 27, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(spanString);
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        agreementText.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));  //设置点击后的颜色为透明，否则会一直出现高亮

        // One shared listener handles all these views and dispatches on the view id in onClick.
        backIcon.setOnClickListener(this);
        phoneClearIcon.setOnClickListener(this);
        passwordClearIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        fastLoginText.setOnClickListener(this);
        retrievePasswordText.setOnClickListener(this);
        passwordEyeIcon.setOnClickListener(this);
        agreementIcon.setOnClickListener(this);

        // 输入框输入监听，更新登录按钮状态
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Re-checks both fields on every edit, because either one can make the button valid or
            // invalid; for example, a valid phone with a password that isPassword rejects keeps
            // the button disabled.
            @Override
            public void afterTextChanged(Editable s) {
                // 手机号清空图标显示
                if (TextUtils.isEmpty(s)) {
                    phoneClearIcon.setVisibility(View.GONE);
                } else {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                }

                // 更新登录按钮状态
                loginButton.setEnabled(PhoneUtils.isPhoneNumber(phoneEdit.getPhoneText())
                        && PhoneUtils.isPassword(passwordEdit.getText().toString()));
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirrors the phone watcher: toggles the password clear icon, then re-evaluates the
            // same combined condition for the login button.
            @Override
            public void afterTextChanged(Editable s) {
                // 密码清空图标显示
                if (TextUtils.isEmpty(s)) {
                    passwordClearIcon.setVisibility(View.GONE);
                } else {
                    passwordClearIcon.setVisibility(View.VISIBLE);
                }

                // 更新登录按钮状态
                loginButton.setEnabled(PhoneUtils.isPhoneNumber(phoneEdit.getPhoneText())
                        && PhoneUtils.isPassword(passwordEdit.getText().toString()));
            }
        });

        // A clear icon shows only while its field has focus and contains text, so leaving the
        // field hides it even when it is not empty.
        phoneEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(phoneEdit.getPhoneText())) {
                    phoneClearIcon.setVisibility(View.GONE);
                } else {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                }
            } else {
                phoneClearIcon.setVisibility(View.GONE);
            }
        });
        // Same focus rule as the phone field, applied to the password clear icon.
        passwordEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    passwordClearIcon.setVisibility(View.GONE);
                } else {
                    passwordClearIcon.setVisibility(View.VISIBLE);
                }
            } else {
                passwordClearIcon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示加载框
     */
    private void showLoadingDialog() {
        // The dialog is built once on first use and reused for later login attempts.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this, "请稍后");
        }
        loadingDialog.show();
    }
    /**
     * 关闭加载框
     */
    public void dismissLoadingDialog() {
        // Uses cancel rather than discarding the dialog, so the same instance can be shown again
        // on a retry; does nothing if no login was ever started.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // The fast-login link also just finishes this screen, returning to whatever screen opened
        // it.
        if (v.getId() == R.id.iv_login_pwd_back || v.getId() == R.id.tv_login_pwd_fast_login) { // 返回
            finish();
        } else if (v.getId() == R.id.iv_login_pwd_phone_clear) { // 手机号清空图标
            phoneEdit.setText("");
        } else if (v.getId() == R.id.iv_login_pwd_password_clear) { // 密码清空图标
            passwordEdit.setText("");
        } else if (v.getId() == R.id.iv_login_pwd_password_eye) { // 密码可见
            PasswordVisibilityUtils.toggle(passwordEdit, passwordEyeIcon);
        } else if (v.getId() == R.id.tv_login_pwd_ok) { // 登录
            // The agreement tick is checked only here, so an unticked agreement shows a toast and
            // sends no request.
            if (agreementChecked) {
                KeyboardUtils.hideInput(this);
                String phone = phoneEdit.getPhoneText();
                String password = passwordEdit.getText().toString();
                showLoadingDialog();
                // parseLong throws NumberFormatException unless getPhoneText is a plain decimal
                // number; the watchers enable the button only while isPhoneNumber accepts that
                // text.
                presenter.login(this, entryType, Long.parseLong(phone), password, false);
            } else {
                ToastUtil.show(this, R.mipmap.ic_toast_error, "请阅读并勾选协议", 0);
            }
        } else if (v.getId() == R.id.tv_login_pwd_retrieve_password) { // 找回密码
            startActivity(ForgetPwdActivity.createIntent(this));
        } else if (v.getId() == R.id.iv_login_pwd_registration_agreement_icon) {
            // Flips agreementChecked and swaps the icon: my_ic_agreement01 means ticked and
            // my_ic_agreement02 means unticked.
            if (agreementChecked) {
                agreementChecked = false;
                agreementIcon.setImageResource(R.mipmap.my_ic_agreement02);
            } else {
                agreementChecked = true;
                agreementIcon.setImageResource(R.mipmap.my_ic_agreement01);
            }
        }
    }

    /**
     * The order matters: the layout must exist before initView looks up views, and inject fills
     * entryType from the intent before any login can use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_login_pwd);
        ARouter.getInstance().inject(this);
        initView();

        // Clears any stored IM user signature each time the login screen is created.
        IMSigUtils.getInstance().clearUserSig(this);
    }

    @Override
    public LoginPwdPresenter createPresenter() {
        return new LoginPwdPresenter();
    }

    /**
     * A null user ends here without dismissing the loading dialog. Otherwise the session read back
     * from UserUtils is passed to the presenter, and then the IM login runs with the uid as the IM
     * user id.
     */
    @Override
    public void onLoginSuccess(UserBean userBean) {
        if (userBean == null) return;
        String sign = UserUtils.getUserSession(this);
        presenter.saveUserSession(this, sign, false);

        IMUtils.login(this, String.valueOf(userBean.uid), new IMUtils.IMCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                setResult(RESULT_OK);
                finish();
                EventBus.getDefault().post(new LoginChangeEvent());
                EventBus.getDefault().post(new HouseDetailsChangeEvent());
            }

            // An IM login failure takes the same path as success, so the app login still completes
            // with RESULT_OK and the refresh events.
            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                setResult(RESULT_OK);
                finish();
                EventBus.getDefault().post(new LoginChangeEvent());
                EventBus.getDefault().post(new HouseDetailsChangeEvent());
            }
        });
    }

    /**
     * Hides the dialog and shows the server message; the entered fields stay as they are, so the
     * user can retry.
     */
    @Override
    public void onLoginError(int code, String msg) {
        dismissLoadingDialog();
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginPwdActivity.class);
    }
}
