/*
 * Runs the second step of changing the account phone number, where the user types a new number and
 * the SMS code sent to it. The action passed to smsCountTimer requests the code through
 * presenter.requestChangePhoneStep3. The OK click submits the number and code through
 * requestChangePhoneStep4, first rejecting a number equal to the one stored for the user. On
 * onUpdateSuccess the stored user info and notifications are cleared and a zero message count is
 * posted. The screen then returns type 1; every other exit returns type 0, and both use RESULT_OK.
 * Text watchers on the two fields decide when the send and OK buttons are enabled.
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

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.SMSCountTimeUtil;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.ZpPhoneEditText;
import cn.lanmevio.library_base.base.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.ChangePhonePresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.IUpdatePhoneView;
import unnamed.LoadingUtils;
import cn.lanmevio.module_my.R;

/**
 * 修改手机号
 */
@Route(path = "/my/updatePhone")
public class UpdatePhoneActivity extends BaseMVPActivity<IUpdatePhoneView, ChangePhonePresenter> implements IUpdatePhoneView, View.OnClickListener {

    /**
     * Created in initView and bound to the phone field and send button; onSmsError and onDestroy
     * check it for null before using it.
     */
    public SMSCountTimeUtil smsCountTimer;

    public AppCompatImageView backButton;

    public ZpPhoneEditText phoneEdit;

    public AppCompatImageView phoneClearButton;

    public AppCompatEditText smsCodeEdit;

    public AppCompatImageView smsCodeClearButton;

    public AppCompatTextView sendSmsCodeButton;

    public AppCompatTextView okButton;

    /**
     * Holds the last number read from the phone field, refreshed both when a code is requested and
     * when the change is submitted, so an edit in between changes what step 4 sends.
     */
    public String newPhone;

    /**
     * callback
     */
    @Override
    public void onSmsSent() {
        //取消软键盘显示
        KeyboardUtils.hideInput(this);
        ToastUtil.show(this, R.drawable.ic_toast_success, "已发送短信，请耐心等待", 0);
    }

    @Override
    public void onSmsError(int code, String msg) {
        // Only error code 1001 dismisses the loading indicator; other codes leave it as it is.
        if (code == 1001) {
            LoadingUtils.dismiss();
        }
        //取消软键盘显示
        KeyboardUtils.hideInput(this);
        if (smsCountTimer == null) return;
        ToastUtil.show(this, R.drawable.ic_toast_error, msg, 0);
        // Resetting the timer lets the user ask for a new code after a failed send; if the timer
        // is null, the error toast is skipped too.
        smsCountTimer.reset(phoneEdit, sendSmsCodeButton);
    }

    /**
     * The session is wiped so the user must log in again with the new number, and the badge count
     * is zeroed through EventBus before the screen closes.
     */
    @Override
    public void onUpdateSuccess() {
        //清空用户信息(重新登录)
        UserUtils.clearUserInfo(this);
        //清除通知
        AppUtils.clearNotification(this);
        //发送消息徽章清零
        EventBus.getDefault().post(new MessageCountEvent(0));
        ToastUtil.show(this, R.drawable.ic_toast_success, "修改成功，请重新登录", 0);
        Intent intent = new Intent();
        // Type 1 marks success; UpdatePhoneVerifyActivity.onActivityResult passes RESULT_OK up
        // only for this value.
        intent.putExtra("type", 1);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void showError(int code, String msg) {
        // Same 1001 check as onSmsError, but no timer reset happens on this path.
        if (code == 1001) {
            LoadingUtils.dismiss();
        }
        //取消软键盘显示
        KeyboardUtils.hideInput(this);
        ToastUtil.show(this, R.drawable.ic_toast_error, msg, 0);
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
        setContentView(R.layout.my_activity_update_phone);
        //初始化 View 控件
        initView();
        //初始化 页面 数据
        initData();
    }

    @Override
    public ChangePhonePresenter createPresenter() {
        return new ChangePhonePresenter();
    }


    /**
     * on click
     */
    @Override
    public void onClick(View v) {
        // When ClickUtils reports the tap as not accepted, the whole click is ignored, including
        // back.
        if (!ClickUtils.getInstance().isClick()) {
            return;
        }
        int id = v.getId();
        // The back arrow reports type 0, the same as onBackPressed, so the caller treats it as no
        // change.
        if (id == R.id.iv_update_phone_back) {
            Intent intent = new Intent();
            intent.putExtra("type", 0);
            setResult(Activity.RESULT_OK, intent);
            this.finish();


        } else if (id == R.id.iv_update_phone_clear) {
            phoneEdit.setText("");


        } else if (id == R.id.iv_update_phone_sms_code_clear) {
            smsCodeEdit.setText("");


        } else if (id == R.id.tv_update_phone_ok) {
            // The stored user record supplies the current number; with no user or an empty stored
            // phone, the tap does nothing and shows no message.
            UserBean bean = UserUtils.getUserInfo(this);
            if (bean == null) return;
            String oldPhone = bean.phone;
            if (TextUtils.isEmpty(oldPhone)) return;

            newPhone = phoneEdit.getPhoneText();
            // Example: stored 13800000000 and a field reading 13800000000 stop here with a toast,
            // and no request is made.
            if (oldPhone.equals(newPhone)) {
                ToastUtil.show(this, R.drawable.ic_toast_error, "新手机号与当前手机号相同！", 0);
                return;
            }
            //校验动态验证码
            String smsTempStr = smsCodeEdit.getText().toString();
            // The code travels as an int, so "012345" is sent as 12345; the OK button is enabled
            // only while PhoneUtils.isSmsCode accepts the text.
            presenter.requestChangePhoneStep4(this, newPhone, Integer.parseInt(smsTempStr), true);

        }
    }

    /**
     * System back also sets RESULT_OK with type 0 rather than a cancelled result, so the verify
     * screen's onActivityResult still reaches its finish branch.
     */
    @Override
    public void onBackPressed() {
        //返回类型：默认0、修改成功1
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }


    /**
     * private method
     */
    private void initView() {
        backButton = findViewById(R.id.iv_update_phone_back);
        phoneEdit = findViewById(R.id.et_update_phone);
        phoneClearButton = findViewById(R.id.iv_update_phone_clear);
        smsCodeEdit = findViewById(R.id.et_update_phone_sms_code);
        smsCodeClearButton = findViewById(R.id.iv_update_phone_sms_code_clear);
        sendSmsCodeButton = findViewById(R.id.tv_update_phone_send_sms_code);
        okButton = findViewById(R.id.tv_update_phone_ok);

        // The send button gets no listener here; it is handed to smsCountTimer.start together with
        // the action to run.
        backButton.setOnClickListener(this);
        phoneClearButton.setOnClickListener(this);
        smsCodeClearButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        //倒计时
        smsCountTimer = new SMSCountTimeUtil();
        // The action repeats the checks from the OK click; when the numbers match, it resets the
        // timer before the toast so the send button is usable again.
        smsCountTimer.start(phoneEdit, sendSmsCodeButton, () -> {
            //发送短信
            UserBean bean = UserUtils.getUserInfo(UpdatePhoneActivity.this);
            if (bean == null) return;
            String oldPhone = bean.phone;
            if (TextUtils.isEmpty(oldPhone)) return;

            newPhone = phoneEdit.getPhoneText();
            if (oldPhone.equals(newPhone)) {
                smsCountTimer.reset(phoneEdit, sendSmsCodeButton);
                ToastUtil.show(this, R.drawable.ic_toast_error, "新手机号与当前手机号相同！", 0);
                return;
            }
            // Step 3 asks for a code for newPhone; step 4 in onClick later submits that number
            // with the code.
            presenter.requestChangePhoneStep3(UpdatePhoneActivity.this, newPhone, true);
        });

        //监听器
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    phoneClearButton.setVisibility(View.GONE);
                } else {
                    phoneClearButton.setVisibility(View.VISIBLE);
                }

                // Both fields are checked again on every phone edit, so the OK button reflects the
                // pair; the send button depends only on the phone being valid.
                String phoneNumber = phoneEdit.getPhoneText();
                boolean isPhone = PhoneUtils.isPhoneNumber(phoneNumber);
                sendSmsCodeButton.setEnabled(isPhone);

                String smsCode = smsCodeEdit.getText().toString();
                boolean isSmsCode = PhoneUtils.isSmsCode(smsCode);
                okButton.setEnabled(isPhone && isSmsCode);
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

                String phoneNumber = phoneEdit.getPhoneText();
                boolean isPhone = PhoneUtils.isPhoneNumber(phoneNumber);

                String smsCode = smsCodeEdit.getText().toString();
                boolean isSmsCode = PhoneUtils.isSmsCode(smsCode);

                okButton.setEnabled(isPhone && isSmsCode);
            }
        });

        //监听焦点
        phoneEdit.setOnFocusChangeListener((view, hasFocus) -> {
            // The clear icon shows only while the field has focus and text; losing focus always
            // hides it, although afterTextChanged can show it again on the next edit.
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
    }

    private void initData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled only if it was created.
        if (smsCountTimer == null) return;
        smsCountTimer.cancel();
    }
}
