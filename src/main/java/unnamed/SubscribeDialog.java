package unnamed;

import android.content.Context;

/**
 * The phone lead dialog of the bad-asset details (我要面谈, 下载附件, 贷款咨询), the bad-asset lists
 * (订阅通知) and the discount-house lists (预约看房). Its callers use it in several forms; each form
 * is kept here. A logged-in user's submission carries the code "0" (none). It holds the dialog
 * rather than being one, since one form names its builder create(), which Dialog already has.
 */
public class SubscribeDialog {
    private final PhoneLeadDialog dialog;
    private OnSubmitListener submitListener;
    private OnSubscribeListener subscribeListener;
    private Callback callback;

    public SubscribeDialog(Context context) {
        dialog = new PhoneLeadDialog(context) {
            @Override
            protected void onSendCode(String phone) {
                sendCode(phone);
            }

            @Override
            protected void onSubmit(String phone, String code) {
                submit(phone, code);
            }
        };
    }

    public SubscribeDialog create() {
        return this;
    }

    public SubscribeDialog build() {
        return this;
    }

    /** The details form: the caller sends the code and submits. */
    public void setData(boolean isLogin, String title, String content, String buttonText, String phone, OnSubmitListener listener) {
        submitListener = listener;
        dialog.bind(isLogin, title, content, buttonText, phone);
    }

    /** The bad-asset list form. */
    public void setContent(boolean isLogin, String title, String content, String buttonText, String phone, OnSubscribeListener listener) {
        subscribeListener = listener;
        dialog.bind(isLogin, title, content, buttonText, phone);
    }

    /** The bad-asset search form. */
    public void setContent(boolean isLogin, String title, String content, String buttonText, String phone, Callback callback) {
        this.callback = callback;
        dialog.bind(isLogin, title, content, buttonText, phone);
    }

    /** The discount-house list form. */
    public void configure(boolean isLogin, String title, String content, String buttonText, String phone, OnSubscribeListener listener) {
        setContent(isLogin, title, content, buttonText, phone, listener);
    }

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void onSubmitSuccess() {
        dialog.dismiss();
    }

    public void onSendCodeFailure() {
        dialog.codeFailed();
    }

    public void onSendCodeFailed() {
        dialog.codeFailed();
    }

    public void resetCountDown() {
        dialog.codeFailed();
    }

    public void showError() {
        dialog.codeFailed();
    }

    private void sendCode(String phone) {
        if (submitListener != null) submitListener.onSendCode(phone);
        if (subscribeListener != null) {
            subscribeListener.onSendCode(phone);
            subscribeListener.onSubscribe(phone);
        }
        if (callback != null) callback.onSendCode(phone);
    }

    private void submit(String phone, String code) {
        String sent = code == null ? "0" : code;
        if (submitListener != null) submitListener.onSubmit(phone, sent);
        if (subscribeListener != null) {
            subscribeListener.onSubscribe(phone, sent);
            subscribeListener.onSubscribeWithCode(phone, sent);
        }
        if (callback != null) callback.onSubscribe(phone, sent);
    }

    public interface OnSubmitListener {
        void onSubmit(String phone, String captcha);

        void onSendCode(String phone);
    }

    /** The list form implements onSendCode and onSubscribe(phone, code); the discount form the others. */
    public interface OnSubscribeListener {
        default void onSendCode(String phone) {
        }

        default void onSubscribe(String phone, String verCode) {
        }

        /** The code button was tapped (discount form). */
        default void onSubscribe(String phone) {
        }

        default void onSubscribeWithCode(String phone, String code) {
        }
    }

    public interface Callback {
        void onSendCode(String phone);

        void onSubscribe(String phone, String code);
    }
}
