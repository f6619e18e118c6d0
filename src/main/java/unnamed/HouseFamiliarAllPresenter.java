/*
 * Turns three requests into HouseFamiliarAllView callbacks through the houses, remind and saveLead
 * helpers of HouseRequestPresenter. Each success lambda hands its result to one view method, and
 * each failure lambda hands on code and message.
 */
package unnamed;

import android.content.Context;

/**
 * 经纪人熟悉的房源：分页列表，房源提醒，留电。
 */
public class HouseFamiliarAllPresenter extends HouseRequestPresenter<HouseFamiliarAllView> {

    public void getHouseList(Context context, long agentId, int page, boolean showLoading) {
        // The trailing arguments alternate key and value, giving agent_id and page.
        houses(context, ApiService.HOUSE_LIST_SUPER_PATH, showLoading, bean -> getView().showHouseList(bean),
                (c, m) -> getView().onLoadFailed(c, m), "agent_id", agentId, "page", page);
    }

    public void changeRemind(Context context, long houseId, boolean showLoading) {
        // houseId is captured so the view knows which house the remind result belongs to.
        remind(context, houseId, showLoading, bean -> getView().onRemindResult(houseId, bean),
                (c, m) -> getView().showToastError(c, m));
    }

    /** Leaves the phone with its SMS code; opt is the lead's kind. */
    public void submitRemind(Context context, long phone, int code, int opt, boolean showLoading) {
        // A failed lead first dismisses the dialog and then shows a toast with the same code and
        // message.
        saveLead(context, phone, code, opt, showLoading, () -> getView().onSubmitSuccess(), (c, m) -> {
            getView().onDialogDismiss(c, m);
            getView().showToastFailure(c, m);
        });
    }
}
