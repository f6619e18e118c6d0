/*
 * Loads an insider house's detail screen: picture banner, details, survey title and list, follow,
 * reminder and survey delete. Each public method builds a map holding one id through params(),
 * adds any extra fields, and passes the call to request(). request() signs the map, subscribes,
 * and runs the success or failure lambda only while a view is attached, so the lambdas can call
 * getView() without null checks. The album, follow and reminder calls use HouseApiService; details
 * and surveys use InsiderApiService. Each kind of request reports its errors to its own view
 * method.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;

import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_fast.bean.PictureBannerBean;
import cn.lanmevio.module_house.bean.HouseDetailsSurveyBean;
import cn.lanmevio.module_house.bean.InternalHouseDetailsBean;
import cn.lanmevio.module_house.bean.InternalHouseSurveyTitleBean;

import com.ateqi.http.utils.HttpBean;

import java.util.List;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 内部单详情：图片、详情、尽调标题与列表，关注、提醒、删除尽调。
 */
public class InternalHouseDetailsPresenter extends BasePresenter<IInternalHouseDetailsView> {

    /**
     * The key varies: "id" for most calls, "house_id" for the survey title and list.
     */
    private HttpBaseParamsMap params(Context context, String path, String key, long id) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, path);
        params.put(key, id);
        return params;
    }

    /**
     * Callers create the call from params before passing it here, so sign() runs after that call
     * is created but before subscribe starts the request.
     */
    private <T> void request(Context context, HttpBaseParamsMap params, Flowable<HttpBean<T>> call, boolean showLoading,
                             Consumer<T> success, BiConsumer<Integer, String> fail) {
        params.sign();
        subscribe(call, new HttpSubscriber<T>(context, showLoading) {
            @Override
            public void onSuccess(T t) {
                // This check is what lets the success and failure lambdas call getView() directly.
                if (getView() != null) {
                    success.accept(t);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                if (getView() != null) {
                    fail.accept(errcode, errmsg);
                }
            }
        });
    }

    private HouseApiService house() {
        return createApi(HouseApiService.class);
    }

    private InsiderApiService insider() {
        return createApi(InsiderApiService.class);
    }

    public void requestPictureBanner(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = params(context, HouseApiService.houseAlbumList, "id", id);
        request(context, params, house().fetchPictureBanner(HouseApiService.houseAlbumList, params), showLoading,
                (PictureBannerBean bean) -> getView().showPictureBanner(bean), (c, m) -> getView().showFetchError(c, m));
    }

    public void requestHouseDetails(Context context, long houseId, long parentId, boolean showLoading) {
        HttpBaseParamsMap params = params(context, InsiderApiService.houseInfoInternal, "id", houseId);
        // The details call sends both the house id and parent_id.
        params.put("parent_id", parentId);
        request(context, params, insider().fetchInternalHouseDetails(InsiderApiService.houseInfoInternal, params), showLoading,
                (InternalHouseDetailsBean bean) -> getView().showHouseDetails(bean), (c, m) -> getView().showHouseError(c, m));
    }

    public void requestSurveyTitle(Context context, long houseId, boolean showLoading) {
        HttpBaseParamsMap params = params(context, InsiderApiService.surveyTitle, "house_id", houseId);
        request(context, params, insider().fetchSurveyTitle(InsiderApiService.surveyTitle, params), showLoading,
                (InternalHouseSurveyTitleBean bean) -> getView().showSurveyTitle(bean), (c, m) -> getView().showSurveyError(c, m));
    }

    public void requestSurveyList(Context context, long houseId, int type, boolean showLoading) {
        HttpBaseParamsMap params = params(context, InsiderApiService.surveyList, "house_id", houseId);
        // The type is sent with the request and also captured for showSurveyList, so the view
        // knows which survey list the result fills.
        params.put("type", type);
        request(context, params, insider().fetchSurveyList(InsiderApiService.surveyList, params), showLoading,
                (List<HouseDetailsSurveyBean> list) -> getView().showSurveyList(type, list), (c, m) -> getView().showSurveyError(c, m));
    }

    public void requestFollow(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = params(context, HouseApiService.userFollowSuper, "id", id);
        request(context, params, house().fetchFollowResult(HouseApiService.userFollowSuper, params), showLoading,
                (FollowResultBean bean) -> getView().showFollowResult(bean), (c, m) -> getView().showFollowError(c, m));
    }

    public void requestRemind(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = params(context, HouseApiService.houseRemindSuper, "id", id);
        // The house id is captured and handed back with the reminder bean.
        request(context, params, house().fetchHouseRemind(HouseApiService.houseRemindSuper, params), showLoading,
                (HouseRemindBean bean) -> getView().onRemindUpdated(id, bean), (c, m) -> getView().showRemindError(c, m));
    }

    public void deleteSurvey(Context context, long surveyId, boolean showLoading) {
        HttpBaseParamsMap params = params(context, InsiderApiService.surveyDelete, "id", surveyId);
        // A successful delete returns no data, so the view is told to refresh its details; a
        // failure goes to the general showRequestError.
        request(context, params, insider().deleteSurvey(InsiderApiService.surveyDelete, params), showLoading,
                (Object o) -> getView().refreshDetails(), (c, m) -> getView().showRequestError(c, m));
    }
}
