/*
 * Serves the house lists whose list, clear and cancel urls are handed in, so one presenter backs
 * several kinds of list. It also toggles a house reminder and submits a timed reminder request.
 * Each request is a signed form posted through the inherited helper, and each result goes to the
 * view only while one is attached.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.library_widget.bean.HouseRemindBean;

/**
 * 关注/浏览/提醒的房源列表: the list, clear and single delete go to the urls the screen hands in.
 */
public class FollowHousePresenter extends FollowListPresenter<FollowHouseView> {

    public void loadHouseList(Context context, int page, String url, boolean showLoading) {
        // The url is also the signing path passed to form.
        post(context, api -> api.fetchHouse(url, form(context, url, "page", page)), showLoading,
                FollowHouseView::onHouseListLoaded, FollowHouseView::onHouseListError);
    }

    public void clearRecords(Context context, String clearUrl, boolean showLoading) {
        post(context, api -> api.postFormAction1(clearUrl, form(context, clearUrl, null, null)), showLoading,
                (view, result) -> view.onRecordsCleared(), FollowHouseView::onClearError);
    }

    public void deleteHouse(Context context, long id, String cancelUrl, boolean showLoading) {
        // The cancel url is both the target and the signing path; the house id is the only field.
        post(context, api -> api.postFormAction1(cancelUrl, form(context, cancelUrl, "id", id)), showLoading,
                (view, result) -> view.onHouseDeleted((int) id), FollowHouseView::onDeleteError);
    }

    public void remind(Context context, long houseId, boolean showLoading) {
        String path = ApiService.REMIND_SUPER_PATH;
        // houseId is passed to the view together with the answer so it knows which row's reminder
        // changed. The lambda spells out its types so the result resolves to HouseRemindBean.
        post(context, api -> api.fetchHouseRemind(path, form(context, path, "id", houseId)), showLoading,
                (FollowHouseView view, HouseRemindBean bean) -> view.onHouseRemindChanged(houseId, bean), FollowHouseView::onRemindError);
    }

    public void remindWithTime(Context context, long phone, int time, int type, boolean showLoading) {
        String path = ApiService.SAVE_ELEC_PATH;
        // Built by hand because form adds at most one field and this request needs three. As in
        // form, sign runs after the last put.
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, path);
        params.put("phone", phone);
        params.put("time", time);
        params.put("type", type);
        params.sign();
        post(context, api -> api.postFormAction1(path, params), showLoading,
                (view, result) -> view.onRemindSubmitted(), FollowHouseView::onRemindSubmitError);
    }
}
