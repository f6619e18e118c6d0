/*
 * Wraps an AppDialog2 as a two-button confirm dialog. Its setters only store text and listeners,
 * which show() reads and passes to the dialog, so they must be called before show(). build,
 * builder and create all call the dialog's builder() and return this for chaining.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import cn.lanmevio.common.view.AppDialog2;

/**
 * A confirm dialog (取消/确定); 确定 closes it and calls the listener. A message and buttons that are
 * set replace the exit question and its buttons.
 */
public class ConfirmDialog {
    private final AppDialog2 dialog;
    private OnConfirmListener onConfirmListener;
    /**
     * This text is used unless setMessage replaces it, and show() passes it to the dialog as its
     * title.
     */
    private String message = "确定要退出吗？";
    private String negativeText = "取消";
    private String positiveText = "确定";
    private View.OnClickListener negativeListener;
    /**
     * When set, these listeners replace the default button actions completely.
     */
    private View.OnClickListener positiveListener;

    public ConfirmDialog(Context context) {
        dialog = new AppDialog2(context);
    }

    /**
     * builder and create behave exactly like this method.
     */
    public ConfirmDialog build() {
        dialog.builder();
        return this;
    }

    public ConfirmDialog builder() {
        return build();
    }

    public ConfirmDialog create() {
        return build();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void show() {
        dialog.setTitle(message)
                .setLeftButton(negativeText, negativeListener != null ? negativeListener : v -> dialog.dismiss())
                .setRightButton(positiveText, positiveListener != null ? positiveListener : v -> {
                    dialog.dismiss();
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm();
                    }
                });
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
