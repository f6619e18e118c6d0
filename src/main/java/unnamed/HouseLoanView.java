/*
 * Callbacks of the loan page: the loan figures, or a request error.
 */
package unnamed;

import cn.lanmevio.module_fast.bean.HouseLoanBean;

/**
 * 房贷计算页的回调。
 */
public interface HouseLoanView {
    void showLoan(HouseLoanBean loan);

    void showError(int errorCode, String errorMsg);
}
