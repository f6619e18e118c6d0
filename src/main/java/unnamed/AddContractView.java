/*
 * Callbacks AddContractPresenter uses to hand results and failures back to the add-contract
 * screen.
 */
package unnamed;

import cn.lanmevio.module_my.bean.AddContractMenuBean;
import cn.lanmevio.module_my.bean.ContractHouseInfoBean;
import cn.lanmevio.module_my.bean.ContractPicResultBean;

/**
 * 新增合同 (AddContractActivity).
 */
public interface AddContractView {
    /**
     * Receives the submit's SendAddContractBean, typed here only as Object.
     */
    void onSubmitSuccess(Object result);

    void onUploadFailed(String msg);

    void onError(int errorCode, String msg);

    void onErrorAndDismiss(int errorCode, String msg);

    void onMenuLoaded(AddContractMenuBean contractMenuBean);

    void onHouseInfoLoaded(ContractHouseInfoBean houseBean);

    void onHouseInfoError(int errorCode, String msg);

    void onPicUploaded(ContractPicResultBean resultBean);
}
