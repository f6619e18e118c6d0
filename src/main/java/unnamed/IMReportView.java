/*
 * Callbacks for the result of a chat report submission.
 */
package unnamed;

/**
 * 举报 (IMReportActivity).
 */
public interface IMReportView {
    void onReportSuccess();

    void onReportError(int code, String msg);
}
