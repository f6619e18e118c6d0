/*
 * Callbacks the new-house list presenter makes into its screen: a loaded page or load error,
 * follow results and follow errors, and the outcome of the phone-code and phone-submission
 * requests.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;

public interface NewHouseListMvpView {
    void showNewHouseList(NewHouseBean bean);

    void onLoadFailed(int errcode, String errmsg);

    void showFollowErrorToast(int errCode, String errMsg);

    void showErrorToast(int errCode, String errMsg);

    void onSubmitSuccess();

    void onSubmitFailed(int errCode, String errMsg);

    /** houseId: the id of the project that was followed. */
    void onFollowResult(int houseId, FollowResultBean bean);

    void onEmptyAction();
}
