/*
 * Adapts SubscribeDialog to the entrust flow. setup stores the confirm listener and configures the
 * dialog, and the dialog sends the SMS code itself. On submit the listener gets the phone alone or
 * with the code, as needsCode decides.
 */
package unnamed;

import android.content.Context;

/** 委托处置 on the bad-asset list screen (and, as InputDialog, the home): the phone lead dialog that sends the SMS code itself. */
public class EntrustDialog extends SubscribeDialog {
    private OnConfirmListener listener;

    public EntrustDialog(Context context) {
        super(context);
    }

    @Override
    public EntrustDialog build() {
        super.build();
        return this;
    }

    public void setup(boolean isLogin, String title, String content, String buttonText, String phone, OnConfirmListener listener) {
        this.listener = listener;
        configure(isLogin, title, content, buttonText, phone, null);
    }

    public void stopLoading() {
        showError();
    }

    @Override
    protected void onSendCode(String phone) {
        sendCodeItself(phone);
    }

    @Override
    protected void onSubmit(String phone, String code) {
        if (listener == null) return;
        // With no listener the submit is ignored; needsCode decides whether the code goes out with
        // the phone.
        if (!needsCode(phone)) {
            listener.onConfirm(phone);
        } else {
            listener.onConfirmWithType(phone, code);
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String phone);

        void onConfirmWithType(String phone, String code);
    }
}
