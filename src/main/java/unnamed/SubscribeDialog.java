package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.SMSCountTimeUtil;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.common.view.ZpPhoneEditText;
import cn.lanmevio.module_fast.R;

import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Phone lead dialog of the discount-house lists (预约看房) and the bad-asset screens (订阅通知, 我要面谈,
 * 下载附件, 贷款咨询; as InputDialog and EntrustDialog 委托处置): a logged-in user confirms the stored
 * phone; another phone, or anyone not logged in, needs the SMS code sent to it (the code row shows).
 * Without a code the code is reported as "0" (no code). Its callers use it in several forms; each
 * form is kept here.
 */
public class SubscribeDialog extends Dialog {

    /** The discount lists implement onSubscribe(phone) / onSubscribeWithCode, the bad-asset list the others. */
    public interface OnSubscribeListener {
        /** The code button was tapped; the caller sends the code. */
        default void onSubscribe(String phone) {
        }

        default void onSubscribeWithCode(String phone, String code) {
        }

        default void onSendCode(String phone) {
        }

        default void onSubscribe(String phone, String verCode) {
        }
    }

    /** The bad-asset details form. */
    public interface OnSubmitListener {
        void onSubmit(String phone, String captcha);

        void onSendCode(String phone);
    }

    /** The bad-asset search form. */
    public interface Callback {
        void onSendCode(String phone);

        void onSubscribe(String phone, String code);
    }

    private final SMSCountTimeUtil countTime = new SMSCountTimeUtil();
    public AppCompatTextView titleView;
    public AppCompatTextView contentView;
    public ZpPhoneEditText phoneEdit;
    public LinearLayoutCompat codeLayout;
    public AppCompatEditText codeEdit;
    public AppCompatTextView sendCodeView;
    public AppCompatTextView submitView;
    protected String loginPhone;
    private OnSubscribeListener listener;
    private OnSubmitListener submitListener;
    private Callback callback;

    public SubscribeDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    public SubscribeDialog build() {
        setContentView(R.layout.fast_dialog_discount_phone);
        titleView = findViewById(R.id.tv_discount_phone_title);
        contentView = findViewById(R.id.tv_discount_phone_content);
        phoneEdit = findViewById(R.id.et_discount_phone_phone);
        codeLayout = findViewById(R.id.ll_discount_phone_code_layout);
        codeEdit = findViewById(R.id.et_discount_phone_code);
        sendCodeView = findViewById(R.id.tv_discount_phone_send_code);
        submitView = findViewById(R.id.tv_discount_phone_submit);
        findViewById(R.id.iv_discount_phone_close).setOnClickListener(v -> dismiss());
        countTime.start(phoneEdit, sendCodeView, () -> sendCode(phoneEdit.getPhoneText()));
        RxTextView.textChanges(phoneEdit).subscribe(s -> codeLayout.setVisibility(needsCode(phoneEdit.getPhoneText()) ? View.VISIBLE : View.GONE));
        submitView.setOnClickListener(v -> submit());
        return this;
    }

    public void configure(boolean isLogin, String title, String content, String buttonText, String phone,
                          OnSubscribeListener listener) {
        loginPhone = isLogin && phone != null && !phone.isEmpty() ? phone : null;
        this.listener = listener;
        titleView.setText(title);
        contentView.setText(content);
        submitView.setText(buttonText);
        phoneEdit.setText(loginPhone == null ? "" : loginPhone);
    }

    /** A code is needed unless the phone is the logged-in user's own. */
    public boolean needsCode(String phone) {
        return loginPhone == null || !loginPhone.equals(phone);
    }

    public void setContent(boolean isLogin, String title, String content, String buttonText, String phone,
                           OnSubscribeListener listener) {
        configure(isLogin, title, content, buttonText, phone, listener);
    }

    public void setContent(boolean isLogin, String title, String content, String buttonText, String phone, Callback callback) {
        this.callback = callback;
        configure(isLogin, title, content, buttonText, phone, null);
    }

    public void setData(boolean isLogin, String title, String content, String buttonText, String phone, OnSubmitListener listener) {
        this.submitListener = listener;
        configure(isLogin, title, content, buttonText, phone, null);
    }

    private void submit() {
        String phone = phoneEdit.getPhoneText();
        if (!PhoneUtils.isPhoneNumber(phone)) {
            Toast.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String code = needsCode(phone) ? String.valueOf(codeEdit.getText()).trim() : "0";
        if (needsCode(phone) && !PhoneUtils.isSmsCode(code)) {
            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        submitView.setEnabled(false);
        onSubmit(phone, code);
    }

    /** The code button was tapped (the countdown runs): a valid phone goes on to onSendCode. */
    private void sendCode(String phone) {
        if (!PhoneUtils.isPhoneNumber(phone)) {
            Toast.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
            showError();
            return;
        }
        onSendCode(phone);
    }

    /** The caller sends the code. */
    protected void onSendCode(String phone) {
        if (listener != null) {
            listener.onSubscribe(phone);
            listener.onSendCode(phone);
        }
        if (submitListener != null) submitListener.onSendCode(phone);
        if (callback != null) callback.onSendCode(phone);
    }

    /** A valid phone, and its code ("0" for a logged-in user's own phone). */
    protected void onSubmit(String phone, String code) {
        if (listener != null) {
            listener.onSubscribeWithCode(phone, code);
            listener.onSubscribe(phone, code);
        }
        if (submitListener != null) submitListener.onSubmit(phone, code);
        if (callback != null) callback.onSubscribe(phone, code);
    }

    /** Sends the code itself, for the forms whose callers have no send-code callback. */
    protected void sendCodeItself(String phone) {
        PhoneLeadRequests.sendCode(getContext(), Long.parseLong(phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object>(getContext(), false) {
                    @Override
                    public void onFail(int errcode, String errmsg) {
                        Toast.makeText(getContext(), errmsg, Toast.LENGTH_SHORT).show();
                        showError();
                    }
                });
    }

    public void showDialog() {
        show();
    }

    public void onSubmitSuccess() {
        dismiss();
    }

    public void onSendCodeFailure() {
        showError();
    }

    public void onSendCodeFailed() {
        showError();
    }

    public void resetCountDown() {
        showError();
    }

    /** The request failed: submit and the code button can be used again. */
    public void showError() {
        submitView.setEnabled(true);
        countTime.reset(phoneEdit, sendCodeView);
    }

    @Override
    public void dismiss() {
        countTime.cancel();
        super.dismiss();
    }
}
