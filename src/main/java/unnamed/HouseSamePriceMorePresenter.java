/*
 * Drives the same-price page: the house list, the auction reminder, and the SMS code and phone
 * lead through HouseRequestPresenter helpers. Failed code and lead requests both go to
 * submitFailed.
 */
package unnamed;

import android.content.Context;

/**
 * 同价位房源：列表、房源提醒、留电。
 */
public class HouseSamePriceMorePresenter extends HouseRequestPresenter<HouseSamePriceMoreView> {

    public void loadHouseList(Context context, long houseId, boolean showLoading) {
        // The path both names the endpoint and goes into the signed form.
        String path = HouseApiService.appHouseSamePriceRecommend;
        request(context, api().fetchSamePriceHouseList(path, params(context, path, "id", houseId)), showLoading, bean -> {
            getView().showHouseList(bean);
            // showHouseList always runs first, even with a null bean. onListEmpty follows when the
            // bean, its list or the list's contents are missing, so a reply with an empty list
            // makes both calls.
            if (bean == null || bean.list == null || bean.list.isEmpty()) getView().onListEmpty();
        }, (c, m) -> getView().showRequestError(c, m));
    }

    public void setRemind(Context context, long houseId, boolean showLoading) {
        remind(context, houseId, showLoading, bean -> getView().onRemindResult(houseId, bean), (c, m) -> getView().showErrorToast(c, m));
    }

    /** Sends the SMS code for the remind dialog's phone. */
    public void sendCode(Context context, long phone, boolean showLoading) {
        // Calls the inherited four-argument sendCode, not itself, because of the extra BiConsumer
        // argument.
        sendCode(context, phone, showLoading, this::submitFailed);
    }

    public void submitRemind(Context context, long phone, int code, int type, boolean showLoading) {
        saveLead(context, phone, code, type, showLoading, () -> getView().onSubmitSuccess(), this::submitFailed);
    }

    /**
     * Hides the remind dialog before showing the failure toast.
     */
    private void submitFailed(int code, String message) {
        getView().hideRemindDialog(code, message);
        getView().showFailureToast(code, message);
    }
}
