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
import cn.lanmevio.common.view.ZpPhoneEditText;
import cn.lanmevio.module_fast.R;

/**
 * Phone lead dialog of the discount-house lists (预约看房): a logged-in user confirms the stored
 * phone, anyone else types a phone and the SMS code sent to it. Without a code field the code is
 * reported as "0" (no code).
 */
public class SubscribeDialog extends Dialog {

    public interface OnSubscribeListener {
        /** The code button was tapped; the caller sends the code. */
        void onSubscribe(String phone);

        void onSubscribeWithCode(String phone, String code);
    }

    private final SMSCountTimeUtil countTime = new SMSCountTimeUtil();
    public AppCompatTextView titleView;
    public AppCompatTextView contentView;
    public ZpPhoneEditText phoneEdit;
    public LinearLayoutCompat codeLayout;
    public AppCompatEditText codeEdit;
    public AppCompatTextView sendCodeView;
    public AppCompatTextView submitView;
    private boolean isLogin;
    private OnSubscribeListener listener;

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
        countTime.start(phoneEdit, sendCodeView, () -> {
            if (listener != null) {
                listener.onSubscribe(phoneEdit.getPhoneText());
            }
        });
        submitView.setOnClickListener(v -> submit());
        return this;
    }

    public void configure(boolean isLogin, String title, String content, String buttonText, String phone,
                          OnSubscribeListener listener) {
        this.isLogin = isLogin && phone != null && !phone.isEmpty();
        this.listener = listener;
        titleView.setText(title);
        contentView.setText(content);
        submitView.setText(buttonText);
        phoneEdit.setText(this.isLogin ? phone : "");
        codeLayout.setVisibility(this.isLogin ? View.GONE : View.VISIBLE);
    }

    private void submit() {
        String phone = phoneEdit.getPhoneText();
        if (!PhoneUtils.isPhoneNumber(phone)) {
            Toast.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String code = isLogin ? "0" : String.valueOf(codeEdit.getText()).trim();
        if (!isLogin && !PhoneUtils.isSmsCode(code)) {
            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        submitView.setEnabled(false);
        if (listener != null) {
            listener.onSubscribeWithCode(phone, code);
        }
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
