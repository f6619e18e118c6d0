/*
 * Callbacks for the news screen: tabs, load error, empty result, subscription success, errors, and
 * closing the subscribe dialog.
 */
package unnamed;

import cn.lanmevio.module_fast.bean.DynamicParaBean;

public interface EstateDynamicMainView {
    void showDynamicTypes(DynamicParaBean bean);

    void showLoadError(int code, String errorMessage);

    void onEmptyResult();

    void showSubmitSuccess();

    void showError(int code, String errorMessage);

    void dismissDialog(int errCode, String errorMessage);
}
