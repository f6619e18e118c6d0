package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.module_fast.R;

/**
 * 留电弹窗：手机号和验证码。“获取验证码”交给 onPhoneSubmit，“提交”交给 onSubmit（登录用户的本机号码不需要验证码）。
 */
public class ConsultDialog {

    public interface Listener {
        void onSubmit(String phone, String code);

        void onPhoneSubmit(String phone);
    }

    private final Activity activity;
    private Dialog dialog;
    private AppCompatTextView titleText;
    private AppCompatTextView contentText;
    private AppCompatEditText phoneEdit;
    private AppCompatEditText codeEdit;
    private AppCompatTextView codeButton;
    private AppCompatTextView submitButton;

    public ConsultDialog(Activity activity) {
        this.activity = activity;
    }

    public ConsultDialog build() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fast_dialog_consult, null);
        titleText = view.findViewById(R.id.tv_consult_dialog_title);
        contentText = view.findViewById(R.id.tv_consult_dialog_content);
        phoneEdit = view.findViewById(R.id.et_consult_dialog_phone);
        codeEdit = view.findViewById(R.id.et_consult_dialog_code);
        codeButton = view.findViewById(R.id.tv_consult_dialog_code);
        submitButton = view.findViewById(R.id.tv_consult_dialog_submit);
        view.findViewById(R.id.iv_consult_dialog_close).setOnClickListener(v -> dismiss());
        dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(view);
        return this;
    }

    public void setTitleContent(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    public void show(boolean isLogin, String phone, Listener listener) {
        if (isLogin && !TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        codeButton.setOnClickListener(v -> {
            String inputPhone = inputPhone();
            if (inputPhone != null) {
                listener.onPhoneSubmit(inputPhone);
            }
        });
        submitButton.setOnClickListener(v -> {
            String inputPhone = inputPhone();
            if (inputPhone != null) {
                submitButton.setEnabled(false);
                listener.onSubmit(inputPhone, String.valueOf(codeEdit.getText()).trim());
            }
        });
    }

    /** The typed phone; null (with a toast) when it is not a mobile number. */
    private String inputPhone() {
        String inputPhone = String.valueOf(phoneEdit.getText()).trim();
        if (!inputPhone.matches("1\\d{10}")) {
            ToastUtil.show(activity, R.mipmap.ic_toast_error, "请输入正确手机号", Toast.LENGTH_SHORT);
            return null;
        }
        return inputPhone;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** After a failed submit: the button takes taps again. */
    public void stopLoading() {
        submitButton.setEnabled(true);
    }
}
