/*
 * A Dialog that can't be cancelled; its single confirm button closes it and then calls the
 * Listener, if one is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanmevio.common.R;

/**
 * 注销结果弹窗：确定后交给 Listener。
 */
public class ResultDialog extends Dialog {

    public interface Listener {
        void onConfirm();
    }

    private Listener listener;

    public ResultDialog(Context context) {
        super(context, R.style.AppDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.my_dialog_result, null);
        view.findViewById(R.id.tv_result_dialog_confirm).setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so it is already closed when onConfirm
            // runs.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        setContentView(view);
        // The back key and outside touches don't close the dialog, so the confirm button is its
        // way out.
        setCancelable(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
