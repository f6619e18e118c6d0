package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.SMSCountTimeUtil;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_fast.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The phone lead dialog of the bad-asset screens (委托处置, 订阅通知, 我要面谈, 下载附件, 贷款咨询): a
 * logged-in user confirms the stored phone; anyone else types a phone and the SMS code sent to it.
 * The named dialogs (InputDialog, EntrustDialog, SubscribeDialog) give it the API their callers use.
 */
public abstract class PhoneLeadDialog extends Dialog {
    private final SMSCountTimeUtil countTime = new SMSCountTimeUtil();
    private AppCompatTextView titleView;
    private AppCompatTextView contentView;
    private AppCompatEditText phoneEdit;
    private LinearLayoutCompat codeLayout;
    private AppCompatEditText codeEdit;
    private AppCompatTextView sendCodeView;
    private AppCompatTextView submitView;
    private boolean isLogin;
    private Disposable codeRequest;

    protected PhoneLeadDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.fast_dialog_phone_lead);
        titleView = findViewById(R.id.tv_phone_lead_title);
        contentView = findViewById(R.id.tv_phone_lead_content);
        phoneEdit = findViewById(R.id.et_phone_lead_phone);
        codeLayout = findViewById(R.id.ll_phone_lead_code_layout);
        codeEdit = findViewById(R.id.et_phone_lead_code);
        sendCodeView = findViewById(R.id.tv_phone_lead_send_code);
        submitView = findViewById(R.id.tv_phone_lead_submit);
        findViewById(R.id.iv_phone_lead_close).setOnClickListener(v -> dismiss());
        countTime.start(phoneEdit, sendCodeView, () -> onSendCode(phone()));
        submitView.setOnClickListener(v -> submitClicked());
    }

    /** Fills the dialog; a logged-in user's phone is shown and no code is asked. */
    protected void bind(boolean isLogin, String title, String content, String buttonText, String phone) {
        this.isLogin = isLogin;
        titleView.setText(title);
        contentView.setText(content);
        submitView.setText(buttonText);
        phoneEdit.setText(isLogin && phone != null ? phone : "");
        codeLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    private String phone() {
        return phoneEdit.getText() == null ? "" : phoneEdit.getText().toString().trim();
    }

    private void submitClicked() {
        String phone = phone();
        if (!isPhone(phone)) {
            Toast.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isLogin) {
            onSubmit(phone, null);
            return;
        }
        String code = codeEdit.getText() == null ? "" : codeEdit.getText().toString().trim();
        if (!code.matches("\\d{4,6}")) {
            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        onSubmit(phone, code);
    }

    static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    /** The code button was tapped (the countdown runs); the caller sends the code. */
    protected abstract void onSendCode(String phone);

    /** Submit with a valid phone; code is null for a logged-in user. */
    protected abstract void onSubmit(String phone, String code);

    /** Sends the code itself, for the dialogs whose callers have no send-code callback. */
    protected void sendCodeItself(String phone) {
        if (!isPhone(phone)) {
            Toast.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
            codeFailed();
            return;
        }
        HttpSubscriber<Object> subscriber = new HttpSubscriber<Object>(getContext(), false) {
            @Override
            public void onFail(int errcode, String errmsg) {
                Toast.makeText(getContext(), errmsg, Toast.LENGTH_SHORT).show();
                codeFailed();
            }
        };
        codeRequest = subscriber;
        BadAssetsRequests.sendCode(getContext(), Long.parseLong(phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /** The code was not sent: the code button may be tapped again. */
    protected void codeFailed() {
        countTime.reset(phoneEdit, sendCodeView);
    }

    @Override
    public void dismiss() {
        countTime.cancel();
        if (codeRequest != null) {
            codeRequest.dispose();
        }
        super.dismiss();
    }
}
