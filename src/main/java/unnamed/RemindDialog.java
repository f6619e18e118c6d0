/*
 * Wraps a ConsultDialog with the 帮我找房 title and text, and maps its Listener onto RemindListener:
 * onPhoneSubmit goes to onRemindSubmit and onSubmit goes to onRecommendSubmit. builder() creates
 * the ConsultDialog, so it must run before setUserInfo, show, dismiss or submitFailed, because
 * each of them uses it.
 */
package unnamed;

import android.app.Activity;

/**
 * 帮我找房弹窗：手机号和验证码，“获取验证码”交给 onRemindSubmit，“提交”交给 onRecommendSubmit。
 */
public class RemindDialog {

    public interface RemindListener {
        void onRemindSubmit(String phone);

        void onRecommendSubmit(String phone, String code);
    }

    private final Activity activity;
    private ConsultDialog dialog;

    public RemindDialog(Activity activity) {
        this.activity = activity;
    }

    public RemindDialog builder() {
        dialog = new ConsultDialog(activity).build();
        dialog.setTitleContent("帮我找房", "留下您的手机号，法拍经理为您推荐合适的房源");
        return this;
    }

    /**
     * The login flag and phone are passed straight to ConsultDialog.show. Each callback only
     * forwards its arguments to the given listener.
     */
    public void setUserInfo(boolean isLogin, String phone, RemindListener listener) {
        dialog.show(isLogin, phone, new ConsultDialog.Listener() {
            @Override
            public void onSubmit(String phone, String code) {
                listener.onRecommendSubmit(phone, code);
            }

            @Override
            public void onPhoneSubmit(String phone) {
                listener.onRemindSubmit(phone);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** After a failed submit: the dialog takes another try. */
    public void submitFailed() {
        dialog.stopLoading();
    }
}
