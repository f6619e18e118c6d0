/*
 * Adapts SubscribeDialog to the listener and method names its caller expects. setContent passes
 * everything to configure, turning onSubscribe into onSendCode and onSubscribeWithCode into
 * onSubmit. showDialog, dismissDialog and hideLoading just call show, dismiss and showError.
 */
package unnamed;

import android.content.Context;

/**
 * The discount-house details' phone lead dialog (预约看房, 申请贷款), the SubscribeDialog under the
 * names its caller uses.
 */
public class ReservationDialog extends SubscribeDialog {

    public interface OnSubmitListener {
        void onSendCode(String phone);

        void onSubmit(String phone, String code);
    }

    public ReservationDialog(Context context) {
        super(context);
    }

    /**
     * Overridden only to return ReservationDialog, so that build() can be chained straight into
     * setContent.
     */
    @Override
    public ReservationDialog build() {
        super.build();
        return this;
    }

    public void setContent(boolean isLogin, String title, String content, String buttonText, String phone,
                           OnSubmitListener listener) {
        configure(isLogin, title, content, buttonText, phone, new OnSubscribeListener() {
            @Override
            public void onSubscribe(String phone) {
                listener.onSendCode(phone);
            }

            @Override
            public void onSubscribeWithCode(String phone, String code) {
                listener.onSubmit(phone, code);
            }
        });
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public void hideLoading() {
        showError();
    }
}
