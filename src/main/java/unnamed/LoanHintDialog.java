/*
 * Wraps an AppDialog built once in the constructor: init sets its title, content and a 知道了 button
 * whose handler does nothing of its own, and show displays it.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.view.AppDialog;

/**
 * 贷款说明弹窗：首套/二套贷款的政策说明。
 */
public class LoanHintDialog {
    private final AppDialog dialog;

    public LoanHintDialog(Context context) {
        dialog = new AppDialog(context).builder();
    }

    public void init(String title, String content) {
        dialog.setTitle(title).setContent(content).setRightButton("知道了", v -> { });
    }

    public void show() {
        dialog.show();
    }
}
