/*
 * View of the floor-plan details: the loaded details, the detail load error, and the outcome and
 * end of a phone submission.
 */
package unnamed;

import cn.lanmevio.module_fast.bean.NewHouseTypeDetailsBean;

public interface NewHouseTypeDetailView {
    void showDetails(NewHouseTypeDetailsBean bean);

    void showErrorToast(int code, String msg);

    void showRequestError(int type, String msg);

    void onSubmitSuccess();

    void onSubmitFailure(int code, String msg);

    void onSubmitFinished();
}
