/*
 * Wraps a RemindDialog and renames its calls for two kinds of caller. setData turns the dialog's
 * two submit events into either an OnSubmitListener or a Callback. Every other method forwards
 * straight to the wrapped dialog.
 */
package unnamed;

import android.app.Activity;

/**
 * 帮我找房弹窗 of the IM house picker: RemindDialog under the names its two screens call.
 */
public class HouseRemindDialog {
    /**
     * Created in the constructor; the target of every call here.
     */
    private final RemindDialog dialog;

    public HouseRemindDialog(Activity activity) {
        dialog = new RemindDialog(activity);
    }

    public HouseRemindDialog builder() {
        // Returns this so calls chain, e.g. new HouseRemindDialog(activity).builder().show().
        dialog.builder();
        return this;
    }

    /**
     * onRemindSubmit, which carries only the phone, maps to onSubmit, and onRecommendSubmit, with
     * phone and code, maps to onSubmitWithCode. A null listener argument needs a cast, since both
     * overloads accept it.
     */
    public void setData(boolean isLogin, String phone, OnSubmitListener listener) {
        dialog.setUserInfo(isLogin, phone, new RemindDialog.RemindListener() {
            @Override
            public void onRemindSubmit(String phone) {
                listener.onSubmit(phone);
            }

            @Override
            public void onRecommendSubmit(String phone, String code) {
                listener.onSubmitWithCode(phone, code);
            }
        });
    }

    /**
     * Same mapping under the Callback names: phone only goes to onSubmitPhone, phone with code to
     * onSubmitRemind.
     */
    public void setData(boolean isLogin, String phone, Callback callback) {
        dialog.setUserInfo(isLogin, phone, new RemindDialog.RemindListener() {
            @Override
            public void onRemindSubmit(String phone) {
                callback.onSubmitPhone(phone);
            }

            @Override
            public void onRecommendSubmit(String phone, String code) {
                callback.onSubmitRemind(phone, code);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Both failure names end in the same submitFailed call on the dialog.
     */
    public void onSubmitFailed() {
        dialog.submitFailed();
    }

    public void onSubmitError() {
        dialog.submitFailed();
    }

    public interface OnSubmitListener {
        void onSubmit(String phone);

        void onSubmitWithCode(String phone, String code);
    }

    public interface Callback {
        void onSubmitPhone(String phone);

        void onSubmitRemind(String phone, String code);
    }
}
