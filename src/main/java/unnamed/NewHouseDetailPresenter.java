/*
 * Every call goes through the generic request helper. It subscribes to the request and, when a
 * view is attached, routes the payload to a Result or the error code to a Failure. Most of these
 * are method references on NewHouseDetailView. The project loads use signed maps for their API
 * paths. The two phone steps use PhoneLeadRequests: submitConsult sends the SMS code, and
 * submitConsultWithType submits the phone with that code and a type.
 */
package unnamed;

import android.content.Context;

import com.ateqi.http.utils.HttpBean;

import java.util.List;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.HttpSendArrayUtils;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.module_fast.bean.EstateDynamicBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_fast.bean.NewHouseAgentResultBean;
import cn.lanmevio.module_fast.bean.NewHouseAlbumBean;
import cn.lanmevio.module_fast.bean.NewHouseDetailsBean;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Project details: the project, its album, its latest news, the recommended projects (the list
 * without the given ids, with the user's follow states), its agents, follow, and the phone left
 * in its booking / notice dialogs.
 */
public class NewHouseDetailPresenter extends BasePresenter<NewHouseDetailView> {

    /**
     * Takes the view as its first argument, so an unbound method reference such as
     * NewHouseDetailView::onAlbumLoaded fits as a Result.
     */
    public interface Result<T> {
        void accept(NewHouseDetailView view, T t);
    }

    public interface Failure {
        void accept(NewHouseDetailView view, int code, String msg);
    }

    /**
     * T links the payload type of the HttpBean in the flowable to the Result, so each callback
     * gets the right bean type without casts.
     */
    private <T> void request(Context context, Flowable<HttpBean<T>> flowable, boolean isShowProgress, Result<T> result, Failure failure) {
        subscribe(flowable, new HttpSubscriber<T>(context, isShowProgress) {
            @Override
            public void onSuccess(T t) {
                super.onSuccess(t);
                if (getView() != null)
                    result.accept(getView(), t);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                if (getView() != null)
                    failure.accept(getView(), code, msg);
            }
        });
    }

    public void loadDetails(Context context, long id, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.buildingNewInfo);
        map.put("id", id);
        map.sign();
        request(context, createApi(HouseApiService.class).fetchNewHouseDetails(HouseApiService.buildingNewInfo, map), isShowProgress,
                (NewHouseDetailView view, NewHouseDetailsBean bean) -> {
                    // onLoadComplete follows only a successful detail load; a failure calls
                    // onDetailError alone.
                    view.onDetailLoaded(bean);
                    view.onLoadComplete();
                }, NewHouseDetailView::onDetailError);
    }

    public void loadAlbums(Context context, String idCode, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.buildingNewAlbumList);
        map.put("id_code", idCode);
        map.sign();
        request(context, createApi(HouseApiService.class).fetchNewHouseAlbums(HouseApiService.buildingNewAlbumList, map), isShowProgress,
                NewHouseDetailView::onAlbumLoaded, NewHouseDetailView::onPictureError);
    }

    public void loadDynamic(Context context, long id, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.buildingDynamicList);
        map.put("building_new_id", id);
        // Asks for the first page with 3 items, which is the latest news only.
        map.put("page", 1);
        map.put("pagesize", 3);
        map.sign();
        request(context, createApi(HouseApiService.class).fetchEstateDynamics(HouseApiService.buildingDynamicList, map), isShowProgress,
                NewHouseDetailView::onDynamicLoaded, NewHouseDetailView::onDynamicError);
    }

    /** The recommended projects: the list without these ids, with the user's follow states. */
    public void loadFollowStatus(Context context, List<Long> ids, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.buildingNewList);
        // Asks for the first page of 5 projects, limited to shelf 1.
        map.put("page", 1);
        map.put("pagesize", 5);
        map.put("shelf", 1);
        map.sign();
        // The excluded ids are added to the map as the array parameter no_ids through
        // HttpSendArrayUtils.
        HttpSendArrayUtils.oneArray(map, "no_ids", ids);
        request(context, createApi(HouseApiService.class).fetchNewHouse(HouseApiService.buildingNewList, map), isShowProgress,
                NewHouseDetailView::onSimilarLoaded, NewHouseDetailView::onSimilarError);
    }

    public void follow(Context context, long id, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.userBuildingNewFollow);
        map.put("building_new_id", id);
        map.sign();
        request(context, createApi(HouseApiService.class).fetchFollowResult(HouseApiService.userBuildingNewFollow, map), isShowProgress,
                NewHouseDetailView::onFollowResult, NewHouseDetailView::onFollowError);
    }

    public void loadAgents(Context context, int region1, String phone, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.brokerList);
        map.put("region_1", region1);
        map.sign();
        request(context, createApi(HouseApiService.class).fetchNewHouseAgent(HouseApiService.brokerList, map), isShowProgress,
                (NewHouseDetailView view, NewHouseAgentResultBean bean) -> view.onAgentLoaded(bean, phone), NewHouseDetailView::onAgentError);
    }

    /** Sends the SMS code of the booking / notice dialogs. */
    public void submitConsult(Context context, long phone, boolean isShowProgress) {
        // Success does nothing here; a failure calls onSubmitError and then onConsultError.
        request(context, PhoneLeadRequests.sendCode(context, phone), isShowProgress, (NewHouseDetailView view, Object o) -> {
        }, (view, code, msg) -> {
            view.onSubmitError(code, msg);
            view.onConsultError(code, msg);
        });
    }

    public void submitConsultWithType(Context context, long phone, int code, int type, boolean isShowProgress) {
        request(context, PhoneLeadRequests.saveElec(context, phone, code, type), isShowProgress,
                (NewHouseDetailView view, Object o) -> view.onSubmitSuccess(), (view, errCode, msg) -> {
                    view.onSubmitError(errCode, msg);
                    view.onConsultError(errCode, msg);
                });
    }
}
