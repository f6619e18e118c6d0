/*
 * Adapts EntrustDialog for the bad-asset home screen. setContent turns EntrustDialog's
 * OnConfirmListener into the two-method Callback: onConfirm becomes onSubmit(phone), and
 * onConfirmWithType becomes onSubmit(phone, code). build() returns this subclass so that
 * setContent can be chained after it, and onSubmitFailed ends the loading state so the user can
 * submit again.
 */
package unnamed;

import android.content.Context;

/** 委托处置 on the bad-asset home: EntrustDialog under the names that screen calls it by. */
public class InputDialog extends EntrustDialog {

    public InputDialog(Context context) {
        super(context);
    }

    @Override
    public InputDialog build() {
        super.build();
        return this;
    }

    public void setContent(boolean isLogin, String title, String content, String buttonText, String phone, Callback callback) {
        setup(isLogin, title, content, buttonText, phone, new OnConfirmListener() {
            @Override
            public void onConfirm(String phone) {
                callback.onSubmit(phone);
            }

            @Override
            public void onConfirmWithType(String phone, String code) {
                callback.onSubmit(phone, code);
            }
        });
    }

    public void onSubmitFailed() {
        stopLoading();
    }

    public interface Callback {
        void onSubmit(String phone);

        void onSubmit(String phone, String code);
    }
}
