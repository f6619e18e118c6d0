/*
 * Callbacks AddFollowUpPresenter uses to return the follow-up's data, menus, effect checks,
 * uploaded pictures and save result, with a separate error callback per kind of request.
 */
package unnamed;

import cn.lanmevio.module_my.bean.AddFollowUpDetailsBean;
import cn.lanmevio.module_my.bean.AddFollowUpMenuBean;
import cn.lanmevio.module_my.bean.AuctionDealFollowUpBean;
import cn.lanmevio.module_my.bean.EffectListBean;
import cn.lanmevio.module_my.bean.EffectValidateBean;
import cn.lanmevio.module_my.bean.FollowUpPicResultBean;

/** Writing or editing a follow-up of an auction deal. */
public interface AddFollowUpView {
    void showFollowUpDetails(AddFollowUpDetailsBean bean);

    void showMenus(AddFollowUpMenuBean bean);

    void showEffectList(EffectListBean bean);

    /**
     * requestCode is the value the caller passed to validate, returned unchanged.
     */
    void showEffectValidate(EffectValidateBean bean, int requestCode);

    void showPicResult(FollowUpPicResultBean bean);

    void showSaveResult(boolean success, AuctionDealFollowUpBean.ListBean data);

    void onDetailError(int code, String msg);

    void onMenuError(int code, String msg);

    /**
     * Reached both when a picture file cannot be read and when the upload request fails.
     */
    void onSubmitError(int code, String msg);

    void onSaveError(int code, String msg);

    void onPicError(int code, String msg);

    void onValidateError(int code, String msg);
}
