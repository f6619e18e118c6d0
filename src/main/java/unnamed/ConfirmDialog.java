package unnamed;

import android.content.Context;

import cn.lanmevio.common.view.AppDialog2;

/**
 * A confirm dialog (取消/确定); 确定 closes it and calls the listener.
 */
public class ConfirmDialog {
    private final AppDialog2 dialog;
    private OnConfirmListener onConfirmListener;

    public ConfirmDialog(Context context) {
        dialog = new AppDialog2(context);
    }

    public ConfirmDialog build() {
        dialog.builder();
        return this;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void show() {
        dialog.setTitle("确定要退出吗？")
                .setLeftButton("取消", v -> dialog.dismiss())
                .setRightButton("确定", v -> {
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
