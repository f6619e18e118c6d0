/*
 * Uses the fast_dialog_new_house_consult layout to build a dialog that collects a phone and an SMS
 * code. create() looks up the views and wires the close, send-code and submit buttons, so it must
 * run before any fill or show method. fill records the logged-in phone, and a text watcher then
 * shows the code row only while the typed phone differs from that phone. Sending a code and
 * submitting both check the phone first and then call whichever listener forms are set. A
 * 60-second countdown blocks repeated sends, and dismissing the dialog, a finished countdown or
 * any of the failure methods ends it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.R;

/**
 * "Leave your phone" dialog of the new-house screens: a top picture, a title and a line of text,
 * the phone, and an SMS code that the caller has sent through its send-code hook. A logged-in user
 * who keeps his own phone needs no code; the code is then "0".
 * Callers build it with create(), builder() or build() and fill it with setContent, setup, setData
 * or show(...); the listener forms differ in their method names only. The house details fill it
 * with setTitleContent and show(isLogin, phone, Listener), without a top picture.
 */
public class ConsultDialog {

    /** Form of create(): the caller starts the countdown once the code is sent. */
    public interface OnSubmitListener {
        void onSendCode(String phone);

        void onSubmit(String phone, String code);
    }

    /** Form of the house details: "获取验证码" goes to onPhoneSubmit, "提交" to onSubmit. */
    public interface Listener {
        void onSubmit(String phone, String code);

        void onPhoneSubmit(String phone);
    }

    /** The other forms: each caller overrides one send-code hook and one submit hook. */
    public interface ConsultDialogListener {
        default void onConfirm(String phone) {
        }

        default void onSubmit(String phone) {
        }

        default void onSendCode(String phone) {
        }

        default void onGetCode(String phone) {
        }

        default void onConfirm(String phone, String code) {
        }

        default void onSubmit(String phone, String code) {
        }
    }

    /**
     * The countdown lasts 60 s, which is 60,000 ms.
     */
    public static final int COUNT_DOWN_SECONDS = 60;

    public Context context;
    public Dialog dialog;
    public AppCompatImageView topImage;
    public AppCompatImageView closeView;
    public AppCompatTextView titleView;
    public AppCompatTextView contentView;
    public AppCompatEditText phoneEdit;
    public LinearLayoutCompat codeLayout;
    public AppCompatEditText codeEdit;
    public AppCompatTextView sendCodeView;
    public AppCompatTextView submitView;
    public CountDownTimer timer;
    /**
     * This is null when the user is not logged in, and in that case a code is always needed.
     */
    public String loginPhone;
    /**
     * When this is set, sending a code is left wholly to it, including starting the countdown.
     */
    public OnSubmitListener submitListener;
    public ConsultDialogListener dialogListener;

    public ConsultDialog(Context context) {
        this.context = context;
    }

    public ConsultDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_dialog_new_house_consult, null);
        topImage = view.findViewById(R.id.iv_new_house_consult_top);
        closeView = view.findViewById(R.id.iv_new_house_consult_close);
        titleView = view.findViewById(R.id.tv_new_house_consult_title);
        contentView = view.findViewById(R.id.tv_new_house_consult_content);
        phoneEdit = view.findViewById(R.id.et_new_house_consult_phone);
        codeLayout = view.findViewById(R.id.ll_new_house_consult_code);
        codeEdit = view.findViewById(R.id.et_new_house_consult_code);
        sendCodeView = view.findViewById(R.id.tv_new_house_consult_send_code);
        submitView = view.findViewById(R.id.tv_new_house_consult_submit);
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        // Any kind of dismissal, whether by back key or otherwise, stops the countdown and resets
        // the send button.
        dialog.setOnDismissListener(d -> stopTimer());
        closeView.setOnClickListener(v -> dismiss());
        sendCodeView.setOnClickListener(v -> sendCode());
        submitView.setOnClickListener(v -> submit());
        return this;
    }

    public ConsultDialog builder() {
        return create();
    }

    public ConsultDialog build() {
        return create();
    }

    public void setContent(boolean isLogin, String title, int imageRes, String content, String phone, OnSubmitListener listener) {
        submitListener = listener;
        fill(isLogin, title, imageRes, content, phone);
    }

    public void setContent(boolean isLogin, String title, int imageRes, String content, String phone, ConsultDialogListener listener) {
        dialogListener = listener;
        fill(isLogin, title, imageRes, content, phone);
    }

    public void setup(boolean isLogin, String title, int imageRes, String content, String phone, ConsultDialogListener listener) {
        setContent(isLogin, title, imageRes, content, phone, listener);
    }

    public void setData(boolean isLogin, String title, int imageRes, String content, String phone, ConsultDialogListener listener) {
        setContent(isLogin, title, imageRes, content, phone, listener);
    }

    public void show(boolean isLogin, String title, int imageRes, String content, String phone, ConsultDialogListener listener) {
        setContent(isLogin, title, imageRes, content, phone, listener);
    }

    public void setTitleContent(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
        topImage.setVisibility(View.GONE);
    }

    public void show(boolean isLogin, String phone, Listener listener) {
        // This reuses the title and text already in the views. An image id of 0 leaves the top
        // picture untouched.
        fill(isLogin, titleView.getText().toString(), 0, contentView.getText().toString(), phone);
        // The Listener is adapted to the hook form: onSendCode goes to onPhoneSubmit and
        // onSubmit(phone, code) goes to onSubmit. Because the submit listener stays unset,
        // sendCode starts the countdown itself.
        dialogListener = new ConsultDialogListener() {
            @Override
            public void onSendCode(String phone) {
                listener.onPhoneSubmit(phone);
            }

            @Override
            public void onSubmit(String phone, String code) {
                listener.onSubmit(phone, code);
            }
        };
    }

    private void fill(boolean isLogin, String title, int imageRes, String content, String phone) {
        // The phone counts as the user's own only when the user is logged in.
        loginPhone = isLogin ? phone : null;
        titleView.setText(title);
        contentView.setText(content);
        if (imageRes != 0)
            topImage.setImageResource(imageRes);
        phoneEdit.setText(loginPhone == null ? "" : loginPhone);
        // The first state is chosen here, before the watcher sees any edit. A prefilled login
        // phone hides the code row.
        codeLayout.setVisibility(needsCode(loginPhone) ? View.VISIBLE : View.GONE);
        phoneEdit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Editing the prefilled phone shows the code row, and typing it back hides the row
                // again.
                codeLayout.setVisibility(needsCode(s.toString().trim()) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** A code is needed unless the phone is the logged-in user's own. */
    public boolean needsCode(String phone) {
        // For example, a null login phone gives true, and a login phone equal to the typed phone
        // gives false.
        return loginPhone == null || !loginPhone.equals(phone);
    }

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        show();
    }

    public void dismiss() {
        stopTimer();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private String phone() {
        // The Editable is trimmed, and a null Editable is read as an empty string.
        return phoneEdit.getText() == null ? "" : phoneEdit.getText().toString().trim();
    }

    private boolean checkPhone(String phone) {
        // Accepts exactly 11 digits starting with "1"; anything else shows a toast and returns
        // false.
        if (phone.length() == 11 && phone.startsWith("1") && TextUtils.isDigitsOnly(phone))
            return true;
        Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void sendCode() {
        String phone = phone();
        if (!checkPhone(phone))
            return;
        if (submitListener != null) {
            // In this form the caller starts the countdown, normally once the code has actually
            // been sent.
            submitListener.onSendCode(phone);
            return;
        }
        // The countdown starts before the hooks run, so a failure reported later has to end it
        // through showFailed or one of the other stop methods.
        startCountDown();
        // All four hooks are called. Their defaults are empty, so only the ones the caller
        // overrides do anything.
        if (dialogListener != null) {
            dialogListener.onConfirm(phone);
            dialogListener.onSubmit(phone);
            dialogListener.onSendCode(phone);
            dialogListener.onGetCode(phone);
        }
    }

    private void submit() {
        String phone = phone();
        if (!checkPhone(phone))
            return;
        // When the phone is the user's own, no code is asked for and "0" is submitted.
        String code = "0";
        if (needsCode(phone)) {
            code = codeEdit.getText() == null ? "" : codeEdit.getText().toString().trim();
            // The code must be non-empty and all digits; its length is not checked.
            if (code.isEmpty() || !TextUtils.isDigitsOnly(code)) {
                Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // If both listener forms are set, both of them receive the submission.
        if (submitListener != null)
            submitListener.onSubmit(phone, code);
        if (dialogListener != null) {
            dialogListener.onConfirm(phone, code);
            dialogListener.onSubmit(phone, code);
        }
    }

    /** The code was sent: the send button counts down before it can be used again. */
    public void startCountDown() {
        // Stopping first ensures only one timer runs even if the countdown is started twice.
        stopTimer();
        sendCodeView.setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up keeps the label from showing 0s before onFinish. For example, 59,400
                // ms gives (59400+999)/1000 = 60, shown as "60s".
                sendCodeView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stopTimer();
            }
        };
        timer.start();
    }

    /**
     * Works whether or not a timer runs, and also before create(), when sendCodeView is still
     * null.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (sendCodeView != null) {
            sendCodeView.setEnabled(true);
            sendCodeView.setText("获取验证码");
        }
    }

    /** A request failed: the send button can be used again at once. */
    public void showFailed() {
        stopTimer();
    }

    /**
     * This and the methods below it do the same thing as showFailed.
     */
    public void onSubmitFailed() {
        stopTimer();
    }

    public void onRequestFailed() {
        stopTimer();
    }

    public void stopLoading() {
        stopTimer();
    }

    public void reset() {
        stopTimer();
    }
}
