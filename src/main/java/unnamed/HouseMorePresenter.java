/*
 * Drives the more-houses page. Four loaders differ only in endpoint path and in whether the id is
 * sent as "id" or "community_id", and all share loadList. The reminder, SMS code and phone lead go
 * through HouseRequestPresenter helpers, whose replies reach the view only while it is attached.
 */
package unnamed;

import android.content.Context;

/**
 * 更多房源：相似房源、房源周边、同小区房源、小区周边房源，房源提醒，留电预约。
 */
public class HouseMorePresenter extends HouseRequestPresenter<HouseMoreView> {

    /** Similar houses of house id. */
    public void loadSimilarHouses(Context context, long id, boolean showLoading) {
        loadList(context, HouseApiService.houseSimilar, "id", id, showLoading);
    }

    /** Houses around house id. */
    public void loadRecommendHouses(Context context, long id, boolean showLoading) {
        loadList(context, HouseApiService.houseCircumSuper, "id", id, showLoading);
    }

    /** Houses of community id. */
    public void loadCommunityHouses(Context context, long id, boolean showLoading) {
        loadList(context, HouseApiService.houseListSuper, "community_id", id, showLoading);
    }

    /** Houses around community id. */
    public void loadHouses(Context context, long id, boolean showLoading) {
        loadList(context, HouseApiService.houseCircum, "community_id", id, showLoading);
    }

    /**
     * onLoadFinish is called after either outcome, following the list or the error.
     */
    private void loadList(Context context, String path, String key, long id, boolean showLoading) {
        houses(context, path, showLoading, bean -> {
            getView().showHouseList(bean);
            getView().onLoadFinish();
        }, (c, m) -> {
            getView().showLoadError(c, m);
            getView().onLoadFinish();
        }, key, id);
    }

    public void setHouseRemind(Context context, long id, boolean showLoading) {
        // The id is passed back to onRemindResult so the view can tell which house the reply
        // concerns.
        remind(context, id, showLoading, bean -> getView().onRemindResult(id, bean), (c, m) -> getView().showError(c, m));
    }

    public void submitPhone(Context context, long phone, boolean showLoading) {
        // A sent code gets no view callback. Only a failure is reported, through submitFailed.
        sendCode(context, phone, showLoading, this::submitFailed);
    }

    public void submitAppointment(Context context, long phone, int code, int reason, boolean showLoading) {
        // reason is sent as the lead's "type" field.
        saveLead(context, phone, code, reason, showLoading, () -> getView().onSubmitSuccess(), this::submitFailed);
    }

    /**
     * Shared by the code and the lead request: the view hides the reminder dialog, then shows the
     * error.
     */
    private void submitFailed(int code, String message) {
        getView().hideReminderDialog(code, message);
        getView().showSubmitError(code, message);
    }
}
