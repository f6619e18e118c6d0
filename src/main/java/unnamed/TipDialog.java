package unnamed;

import android.content.Context;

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
        dialog.setTitle(title).setContent(content).setRightButton("知道了", v -> { });
    }

    public void show() {
        dialog.show();
    }
}
