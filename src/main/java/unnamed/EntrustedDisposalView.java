/*
 * Callbacks for the entrust screen: tips, code failure, submit success or failure, error toasts,
 * and data ready.
 */
package unnamed;

import java.util.List;

public interface EntrustedDisposalView {
    void setMarks(List<String> result);

    void onSmsCodeSent(int code, String msg);

    void showSubmitSuccess();

    void showFailure(int code, String msg);

    void showErrorToast(int code, String msg);

    void onDataReady();
}
