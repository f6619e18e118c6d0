package unnamed;

import android.content.Context;

/** 委托处置 on the bad-asset home: the phone lead dialog that sends the SMS code itself. */
public class InputDialog extends SubscribeDialog {
    private Callback callback;

    public InputDialog(Context context) {
        super(context);
    }

    @Override
    public InputDialog build() {
        super.build();
        return this;
    }

    public void setContent(boolean isLogin, String title, String content, String buttonText, String phone, Callback callback) {
        this.callback = callback;
        configure(isLogin, title, content, buttonText, phone, null);
    }

    public void onSubmitFailed() {
        showError();
    }

    @Override
    protected void onSendCode(String phone) {
        sendCodeItself(phone);
    }

    @Override
    protected void onSubmit(String phone, String code) {
        if (callback == null) return;
        if (!needsCode(phone)) {
            callback.onSubmit(phone);
        } else {
            callback.onSubmit(phone, code);
        }
    }

    public interface Callback {
        void onSubmit(String phone);

        void onSubmit(String phone, String code);
    }
}
