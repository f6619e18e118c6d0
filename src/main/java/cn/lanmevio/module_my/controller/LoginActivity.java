/*
 * Runs the SMS-code login screen. It reads the routed "type" and "entryType" values, builds the
 * form and the agreement text, and passes the phone and code to SmsCodeLoginPresenter, which
 * replies through the ISmsCodeLoginView callbacks. Text watchers keep the send and login buttons
 * enabled only while the fields pass the PhoneUtils checks, and a login tap is refused until the
 * agreement icon is toggled on. A successful login syncs the session and then logs into IM, and
 * either IM outcome closes the screen with RESULT_OK. Leaving the screen calls navigateToMain,
 * which acts only when type is 100.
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
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.SMSCountTimeUtil;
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

import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;
import unnamed.ISmsCodeLoginView;
import androidx.annotation.Nullable;
import cn.lanmevio.module_my.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SmsCodeLoginPresenter;

/**
 * A login screen that offers login via phone number and SMS code.
 */
@Route(path = "/my/Login")
public class LoginActivity extends BaseMVPActivity<ISmsCodeLoginView, SmsCodeLoginPresenter>
        implements ISmsCodeLoginView, View.OnClickListener {

    /**
     * The same code starts the password login route and is matched in onActivityResult, so the two
     * uses must stay equal.
     */
    public static final int REQUEST_CODE_LOGIN = 4096;

    /**
     * Filled from the launch intent by ARouter.getInstance().inject in onCreate. Only the value
     * 100 makes navigateToMain open the main route.
     */
    @Autowired(name = "type")
    public int type;
    /**
     * Also injected in onCreate. It is passed unchanged to the presenter's login call and
     * forwarded to the password login route.
     */
    @Autowired(name = "entryType")
    public int entryType;

    // UI references.
    private AppCompatImageView backButton;
    private ZpPhoneEditText phoneEditText;
    private AppCompatImageView phoneClearButton;
    private AppCompatTextView sendSmsCodeButton;
    private AppCompatEditText smsCodeEditText;
    private AppCompatImageView smsCodeClearButton;
    private AppCompatTextView loginButton;
    private AppCompatTextView toPasswordLoginButton;
    private AppCompatImageView agreementIconView;
    private AppCompatTextView agreementTextView;

    /**
     * Created in initView and cancelled in onDestroy. The null check there covers a destroy that
     * happens before initView has run.
     */
    private SMSCountTimeUtil smsCountTimer;

    /**
     * Starts false for every new instance, so the user must tap the agreement icon before a login
     * tap reaches the presenter.
     */
    private boolean agreementChecked;

    /**
     * Creates an intent for starting LoginActivity
     *
     * @param context A context instance
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_login);

        // Injection runs before initView and before any click handler reads type or entryType.
        // Without it both stay 0, and navigateToMain never opens the main route.
        ARouter.getInstance().inject(this);
        initView();

        // Clears the user sig held by IMSigUtils each time this screen is created, before any new
        // login happens.
        IMSigUtils.getInstance().clearUserSig(this);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_login_back);
        phoneEditText = findViewById(R.id.et_login_phone);
        phoneClearButton = findViewById(R.id.iv_login_phone_clear);
        sendSmsCodeButton = findViewById(R.id.tv_login_send_sms_code);
        smsCodeEditText = findViewById(R.id.et_login_sms_code);
        smsCodeClearButton = findViewById(R.id.iv_login_sms_code_clear);
        loginButton = findViewById(R.id.tv_login_ok);
        toPasswordLoginButton = findViewById(R.id.tv_login_to_password_login);

        //注册同意服务协议,隐私政策协议
        ClickableSpan agreementClickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Opens the user agreement page in AgreementWebActivity, passing its address and
                // title.
                startActivity(AgreementWebActivity.newInstance(LoginActivity.this,
                        "https://test2020.corp.example/internal/registerMes", "示例服务商员工版用户使用协议"));
                //点击后，去除背景高亮
                agreementTextView.setHighlightColor(ContextCompat.getColor(LoginActivity.this, android.R.color.transparent));
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                // Draws the link in the same dark color as the matching ForegroundColorSpan and
                // underlines it, so it reads as a link.
                paint.setColor(ContextCompat.getColor(LoginActivity.this, R.color.c_333333));
                paint.setUnderlineText(true);
            }
        };
        ClickableSpan privacyClickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                startActivity(AgreementWebActivity.newInstance(LoginActivity.this,
                        "https://test2020.corp.example/m/internal/privacyPolicy", "示例服务商员工版隐私政策"));
                //点击后，去除背景高亮
                agreementTextView.setHighlightColor(ContextCompat.getColor(LoginActivity.this, android.R.color.transparent));
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(ContextCompat.getColor(LoginActivity.this, R.color.c_333333));
                paint.setUnderlineText(true);
            }
        };
        agreementIconView = findViewById(R.id.iv_login_registration_agreement_icon);
        agreementTextView = findViewById(R.id.tv_login_registration_agreement);
        // The span offsets below are hard-coded character counts for this exact text. 0–10 is the
        // leading phrase and 10–26 is the first bracketed title (14 characters plus 2 brackets).
        // 26–27 is the single connecting character, and 27–41 is the second bracketed title (12
        // plus 2), ending at the string length of 41. Editing the text means recounting every
        // offset.
        SpannableString spannableString = new SpannableString("注册/登录即代表同意《示例服务商员工版用户使用协议》和《示例服务商员工版隐私政策》");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_999999)),
                0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_333333)),
                10, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_999999)),
                26, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_333333)),
                27, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable ranges match the dark ranges exactly, so only the two titles open pages
        // and taps on the grey text do nothing.
        spannableString.setSpan(agreementClickableSpan,
                10, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyClickableSpan,
                27, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setText(spannableString);
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the text would only
        // display.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a tapped span from showing a colored background. Each
        // span's onClick sets it again after opening its page.
        agreementTextView.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));

        // Set up the login form.
        //回退
        backButton.setOnClickListener(this);

        //手机号输入框右侧
        phoneClearButton.setOnClickListener(this);

        //短信验证码右侧删除按钮
        smsCodeClearButton.setOnClickListener(this);

        //登录按钮
        loginButton.setOnClickListener(this);

        //密码登录
        toPasswordLoginButton.setOnClickListener(this);

        //注册，登录协议
        agreementIconView.setOnClickListener(this);

        //发短信根据手机号相关
        //初始化短信验证码倒计时
        smsCountTimer = new SMSCountTimeUtil();
        // The callback runs when the send button is tapped. That button is enabled only while
        // PhoneUtils.isPhoneNumber accepts the field, so the parsed text has already passed that
        // check.
        smsCountTimer.start(phoneEditText, sendSmsCodeButton, () -> {
            String phoneNumberText = phoneEditText.getPhoneText();
            presenter.sendSmsCode(LoginActivity.this, Long.parseLong(phoneNumberText), true);
        });

        //手机号输入框编辑器监听
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button follows whether the field has text, whatever the focus state.
                if (TextUtils.isEmpty(s)) {
                    phoneClearButton.setVisibility(View.GONE);
                } else {
                    phoneClearButton.setVisibility(View.VISIBLE);
                }
                //已输入手机号
                boolean isPhoneNumber = PhoneUtils.isPhoneNumber(phoneEditText.getPhoneText());
                // The send button depends on the phone check alone, while login needs both checks
                // to pass. For example, a valid phone with an empty code enables send but leaves
                // login disabled.
                sendSmsCodeButton.setEnabled(isPhoneNumber);
                loginButton.setEnabled(isPhoneNumber && PhoneUtils.isSmsCode(smsCodeEditText.getText().toString()));
            }
        });

        //验证码输入框编辑器监听
        smsCodeEditText.addTextChangedListener(new TextWatcher() {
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
                // This repeats the condition from the phone watcher, so a change to either field
                // updates the login button.
                loginButton.setEnabled(PhoneUtils.isPhoneNumber(phoneEditText.getPhoneText())
                        && PhoneUtils.isSmsCode(smsCodeEditText.getText().toString()));
            }
        });

        //手机号输入焦点变化监听
        phoneEditText.setOnFocusChangeListener((v, hasFocus) -> {
            // With focus, the clear button shows only if the field has text; losing focus always
            // hides it.
            if (hasFocus) {
                if (TextUtils.isEmpty(phoneEditText.getPhoneText())) {
                    phoneClearButton.setVisibility(View.GONE);
                } else {
                    phoneClearButton.setVisibility(View.VISIBLE);
                }
            } else {
                phoneClearButton.setVisibility(View.GONE);
            }
        });

        //验证码输入焦点变化监听
        smsCodeEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(smsCodeEditText.getText().toString())) {
                    smsCodeClearButton.setVisibility(View.GONE);
                } else {
                    smsCodeClearButton.setVisibility(View.VISIBLE);
                }
            } else {
                smsCodeClearButton.setVisibility(View.GONE);
            }
        });
    }

    private void navigateToMain() {
        // Only type 100 opens the main route, in a new task and carrying type 100. Any other value
        // does nothing here.
        if (type == 100) {
            //启动主页
            ARouter.getInstance()
                    .build("/main/Main")
                    .withInt("type", 100)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        }
    }

    private Dialog loadingDialog;

    private void showLoadingDialog() {
        // The dialog is created on first use and reused afterwards. dismissLoadingDialog checks
        // for null because no dialog exists until the first login tap.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this, "请稍后");
        }
        loadingDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result leaves this screen open, for example RESULT_CANCELED when the user
        // backs out of password login.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // When password login succeeds, this screen also closes with RESULT_OK, so the caller
            // sees the same result as after an SMS login.
            case REQUEST_CODE_LOGIN://密码登录成功
                navigateToMain();
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; navigateToMain and the exit animation then run while
        // the screen is finishing.
        super.onBackPressed();
        navigateToMain();
        overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
    }

    @Override
    public void onClick(View v) {
        //回退
        int vId = v.getId();
        // The back icon mirrors the system back path but calls finish directly.
        if (vId == R.id.iv_login_back) {
            navigateToMain();
            finish();
            overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
        }
        //手机号输入框右侧
        else if (vId == R.id.iv_login_phone_clear) {
            phoneEditText.setText("");
        }
        //短信验证码右侧删除按钮
        else if (vId == R.id.iv_login_sms_code_clear) {
            smsCodeEditText.setText("");
        }
        //登录按钮
        else if (vId == R.id.tv_login_ok) {
            // The agreement check comes before any parsing, so an unchecked box only shows the
            // toast and sends nothing.
            if (!agreementChecked) {
                ToastUtil.show(this, R.mipmap.ic_toast_error, "请阅读并勾选协议", Toast.LENGTH_SHORT);
                return;
            }
            String phoneNumberText = phoneEditText.getPhoneText();
            String smsCodeText = smsCodeEditText.getText().toString();
            // The dialog is shown before the request and closed in showError or in either IM
            // callback after onLoginSuccess.
            showLoadingDialog();
            // The login button is enabled only while both PhoneUtils checks pass, so both parses
            // receive text that has already been checked.
            presenter.login(this, entryType, Long.parseLong(phoneNumberText), Integer.parseInt(smsCodeText), false);
        }
        //密码登录
        else if (vId == R.id.tv_login_to_password_login) {
            // Started for a result with REQUEST_CODE_LOGIN, so onActivityResult can close this
            // screen when password login succeeds.
            ARouter.getInstance()
                    .build("/my/pwdLogin")
                    .withInt("entryType", entryType)
                    .navigation(this, REQUEST_CODE_LOGIN);
        }
        //注册，登录协议
        else if (vId == R.id.iv_login_registration_agreement_icon) {
            // Each tap flips agreementChecked and swaps the icon between the two agreement images.
            if (agreementChecked) {
                agreementChecked = false;
                agreementIconView.setImageResource(R.mipmap.my_ic_agreement02);
            } else {
                agreementChecked = true;
                agreementIconView.setImageResource(R.mipmap.my_ic_agreement01);
            }
        }
    }

    /**
     * Release resource
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Release resources
        if (smsCountTimer == null) return;
        // Cancels the countdown timer started in initView.
        smsCountTimer.cancel();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showError(int code, String msg) {
        // Any presenter error closes the pending loading dialog before the message is shown.
        dismissLoadingDialog();

        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public SmsCodeLoginPresenter createPresenter() {
        return new SmsCodeLoginPresenter();
    }

    @Override
    public void onSmsCodeSent() {
        ToastUtil.show(this, R.mipmap.ic_toast_success, "已发送短信，请耐心等待", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSmsCodeError(int code, String msg) {
        // Returns without a message if the timer was never created. Otherwise it shows the error
        // and passes the phone field and send button to the timer's reset.
        if (smsCountTimer == null) return;
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
        smsCountTimer.reset(phoneEditText, sendSmsCodeButton);
    }

    @Override
    public void onLoginSuccess(UserBean userBean) {
        // A null user ends here, with no session sync and no IM login.
        if (userBean == null) return;
        String userSession = UserUtils.getUserSession(this);
        // The session sync starts before the IM login, which does not wait for it; the IM login
        // uses the uid as its user id string.
        presenter.syncUserSession(this, userSession, false);

        IMUtils.login(this, String.valueOf(userBean.uid), new IMUtils.IMCallback() {
            @Override
            public void onSuccess() {
                LoginActivity.this.dismissLoadingDialog();
                LoginActivity.this.navigateToMain();
                LoginActivity.this.setResult(RESULT_OK);
                LoginActivity.this.finish();
                LoginActivity.this.overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
                EventBus.getDefault().post(new LoginChangeEvent());
                EventBus.getDefault().post(new HouseDetailsChangeEvent());
            }

            @Override
            public void onError(int code, String error) {
                // The error path repeats the success path step for step, so a failed IM login
                // still closes the screen with RESULT_OK and posts both change events.
                LoginActivity.this.dismissLoadingDialog();
                LoginActivity.this.navigateToMain();
                LoginActivity.this.setResult(RESULT_OK);
                LoginActivity.this.finish();
                LoginActivity.this.overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
                EventBus.getDefault().post(new LoginChangeEvent());
                EventBus.getDefault().post(new HouseDetailsChangeEvent());
            }
        });
    }

}
