/*
 * Receives a customer-check result: its data, or an error code with a message.
 */
package unnamed;

import cn.lanmevio.module_my.bean.CheckCustomerDataBean;

public interface CheckCustomerView {
    void showData(CheckCustomerDataBean data);

    void showError(int resultCode, String msg);
}
