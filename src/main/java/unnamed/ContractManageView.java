/*
 * Receives a contract-management screen's outcome: its loaded data, or an error code and message.
 */
package unnamed;

import cn.lanmevio.module_my.bean.ContractManageDataBean;

/**
 * 合同管理 (ContractManageActivity).
 */
public interface ContractManageView {
    void showData(ContractManageDataBean data);

    void showError(int resultCode, String msg);
}
