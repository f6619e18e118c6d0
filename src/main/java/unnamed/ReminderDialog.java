/*
 * Builds the 帮我找房 dialog from home_dialog_reminder and decides, from the typed phone, whether an
 * SMS code is needed. build() must run before any other call, because every other method uses the
 * views or the dialog it creates. setup() stores the login state, the user's phone and the
 * callback, then fills the phone field. Submit disables its button until stopLoading() is called,
 * and 获取验证码 posts to SEND_CODE_PATH and reports the outcome in a toast.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanmevio.common.R;
import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.common.view.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 帮我找房 dialog: the phone (the logged-in user's filled in), and for another phone an SMS code,
 * which 获取验证码 asks the backend to send. Submit hands the phone to the callback: onRemind for the
 * user's own phone, onRemindWithType with the code for another one.
 */
public class ReminderDialog {
    private final Activity activity;
    private Dialog dialog;
    private EditText phoneEdit;
    private EditText codeEdit;
    private View codeRow;
    private TextView submitButton;
    private boolean isLogin;
    private String userPhone;
    private Callback callback;

    public ReminderDialog(Activity activity) {
        this.activity = activity;
    }

    public ReminderDialog build() {
        View view = LayoutInflater.from(activity).inflate(R.layout.home_dialog_reminder, null);
        phoneEdit = view.findViewById(R.id.et_reminder_phone);
        codeEdit = view.findViewById(R.id.et_reminder_code);
        codeRow = view.findViewById(R.id.ll_reminder_code);
        submitButton = view.findViewById(R.id.tv_reminder_submit);
        view.findViewById(R.id.tv_reminder_send_code).setOnClickListener(v -> sendCode());
        view.findViewById(R.id.tv_reminder_cancel).setOnClickListener(v -> dismiss());
        submitButton.setOnClickListener(v -> submit());
        phoneEdit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // This runs after every edit, so changing even one digit of the user's own phone
                // brings the code row back, and typing the digit back hides it again.
                codeRow.setVisibility(ownPhone(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(view);
        return this;
    }

    public void setup(boolean isLogin, String phone, Callback callback) {
        this.isLogin = isLogin;
        this.userPhone = phone;
        this.callback = callback;
        // If the user is not logged in, or no phone is given, the field starts empty.
        phoneEdit.setText(isLogin && phone != null ? phone : "");
        codeRow.setVisibility(ownPhone(phoneEdit.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Submit works again after a failed request. */
    public void stopLoading() {
        submitButton.setEnabled(true);
    }

    private boolean ownPhone(String phone) {
        // Example: logged in with userPhone 13800000000 and exactly that text gives true. With
        // userPhone empty or isLogin false, the result is false for any text.
        return isLogin && !TextUtils.isEmpty(userPhone) && userPhone.equals(phone);
    }

    private void submit() {
        String phone = phoneEdit.getText().toString().trim();
        // The whole trimmed text must be 11 digits starting with 1. For example, 13800000000
        // passes and the 10-digit 1380000000 fails.
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.show(activity, R.drawable.ic_toast_error, "请输入正确手机号", 0);
            return;
        }
        // Without a callback, a valid phone is dropped and no message is shown.
        if (callback == null) return;
        if (ownPhone(phone)) {
            // The button is disabled before the callback so a second tap can't send the request
            // twice; stopLoading turns it back on.
            submitButton.setEnabled(false);
            callback.onRemind(phone);
            return;
        }
        String code = codeEdit.getText().toString().trim();
        // The code must be 4 to 6 digits, such as 1234 or 123456. An empty field fails here.
        if (!code.matches("\\d{4,6}")) {
            ToastUtil.show(activity, R.drawable.ic_toast_error, "请输入验证码", 0);
            return;
        }
        submitButton.setEnabled(false);
        callback.onRemindWithType(phone, code);
    }

    private void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.show(activity, R.drawable.ic_toast_error, "请输入正确手机号", 0);
            return;
        }
        // Builds the form for SEND_CODE_PATH from the phone and a fixed type value, and signs it
        // only after both fields are added.
        HttpBaseParamsMap params = new HttpBaseParamsMap(activity, ApiService.SEND_CODE_PATH);
        params.put("phone", phone);
        params.put("type", "3");
        params.sign();
        // The post runs on the io scheduler and its result is delivered on the main thread, where
        // the toasts are shown. On failure, the toast shows the server's errmsg.
        HttpManager.getInstance().createApi(ApiService.class).postFormAction16(ApiService.SEND_CODE_PATH, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<Object>(activity, false) {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.show(activity, R.drawable.ic_toast_success, "验证码已发送", 0);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        ToastUtil.show(activity, R.drawable.ic_toast_error, errmsg, 0);
                    }
                });
    }

    public interface Callback {
        void onRemind(String phone);

        /**
         * others receives the SMS code the user typed.
         */
        void onRemindWithType(String phone, String others);
    }
}
