/*
 * Wraps one AppDialog built in the constructor. Each setter writes into that dialog, and several
 * methods are alternate names for the same action.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import cn.lanmevio.common.view.AppDialog;

/**
 * 提示弹窗：标题、内容和“知道了”按钮。
 */
public class TipDialog {
    private final AppDialog dialog;

    public TipDialog(Context context) {
        dialog = new AppDialog(context).builder();
    }

    public void setTitleAndContent(String title, String content) {
        // The "知道了" button's listener does nothing itself; whatever else the tap does is up to
        // AppDialog.
        dialog.setTitle(title).setContent(content).setRightButton("知道了", v -> { });
    }

    /**
     * Nothing new is built; it returns this so that calls can be chained.
     */
    public TipDialog create() {
        return this;
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setMessage(String message) {
        dialog.setContent(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        dialog.setRightButton(text, listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public void setContent(String title, String content) {
        setTitleAndContent(title, content);
    }

    public void showDialog() {
        show();
    }
}
