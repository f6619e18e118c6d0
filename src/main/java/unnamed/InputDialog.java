package unnamed;

import android.content.Context;

/** 委托处置 on the bad-asset home: the phone lead dialog that sends the SMS code itself. */
public class InputDialog extends PhoneLeadDialog {
    private Callback callback;

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog build() {
        return this;
    }

    public void setContent(boolean isLogin, String title, String content, String buttonText, String phone, Callback callback) {
        this.callback = callback;
        bind(isLogin, title, content, buttonText, phone);
    }

    /** The submission failed; the dialog stays open with what was typed, for another try. */
    public void onSubmitFailed() {
    }

    @Override
    protected void onSendCode(String phone) {
        sendCodeItself(phone);
    }

    @Override
    protected void onSubmit(String phone, String code) {
        if (callback == null) {
            return;
        }
        if (code == null) {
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
