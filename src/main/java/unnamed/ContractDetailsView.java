/*
 * Receives a loaded contract, or the error code and message, from ContractDetailsPresenter.
 */
package unnamed;

import cn.lanmevio.module_my.bean.ContractDetailsBean;

/**
 * 合同详情 (ContractDetailsActivity).
 */
public interface ContractDetailsView {
    void showData(ContractDetailsBean bean);

    void showError(int resultCode, String msg);
}
