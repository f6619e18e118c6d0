/*
 * Callbacks the account-cancellation presenter reports to: code sent or failed, cancellation
 * result, and cancellation errors.
 */
package unnamed;

import cn.lanmevio.module_my.bean.CancellationAccountBean;

public interface CancellationAccountView {
    void showError(int code, String msg);

    void onSmsSent();

    void onSmsFailed(int code, String msg);

    void showCancelResult(CancellationAccountBean bean);
}
