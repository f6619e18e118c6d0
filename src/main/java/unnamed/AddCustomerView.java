/*
 * Callbacks AddCustomerPresenter uses for the add-customer form, with each failure kind shown its
 * own way.
 */
package unnamed;

import cn.lanmevio.module_my.bean.AddCustomerContactsBean;
import cn.lanmevio.module_my.bean.AddCustomerMenuBean;
import cn.lanmevio.module_my.bean.CheckCustomerDataBean;
import cn.lanmevio.module_my.bean.SendAddCustomerBean;

import java.util.List;

public interface AddCustomerView {
    void showDialog(int status, String message);

    void showErrorToast(int status, String message);

    void hideLoading();

    void showMenu(AddCustomerMenuBean menuBean);

    void onFailure(int status, String message);

    /**
     * Receives the customers already found with the checked phone number.
     */
    void showCheckResult(List<CheckCustomerDataBean> customers);

    void showWarningToast(int status, String message);

    void showFailToast(int status, String message);

    void showInfoToast(int status, String message);

    void onSaveReady(SendAddCustomerBean customerData);

    /**
     * Gets back the contact that was checked, so each result can be matched to that contact.
     */
    void showContactCheck(AddCustomerContactsBean contact, List<CheckCustomerDataBean> customers);

    void onSaveSuccess(SendAddCustomerBean customerData);
}
