/*
 * Runs most requests of the house detail screen through one pattern: params builds a map holding
 * the house id, extra fields are put, signed signs the map, and request subscribes the call and
 * forwards the reply only while a view is attached. Loads of details, pictures, the introduction
 * and related house lists each report to their own view callbacks, except that similar and nearby
 * lists share one error callback. Follow, remind, question, consult and SMS sending are actions
 * that report success or failure the same way.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.SamePriceHouseListBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_fast.bean.HouseDetailsBean;
import cn.lanmevio.module_fast.bean.HouseIntroduceBean;
import cn.lanmevio.module_fast.bean.PictureBannerBean;

import com.ateqi.http.utils.HttpBean;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 房源详情：详情、图片、介绍、相似/同价位/周边房源，关注、提醒、提问、留电。
 */
public class HouseDetailsPresenter extends BasePresenter<HouseDetailsView> {

    /**
     * Each map built through this helper starts with the house id under "id"; submitPhone builds
     * its map without it.
     */
    private HttpBaseParamsMap params(Context context, String path, long id) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, path);
        params.put("id", id);
        return params;
    }

    /**
     * A Retrofit service is obtained through createApi on each call.
     */
    private HouseApiService api() {
        return createApi(HouseApiService.class);
    }

    /** Signs the params, sends them and hands the reply to the view while it is attached. */
    private <T> void request(Context context, HttpBaseParamsMap params, Flowable<HttpBean<T>> call, boolean showLoading,
                             Consumer<T> success, BiConsumer<Integer, String> fail) {
        // The view check runs before the lambda, so the success and fail lambdas may call
        // getView() without their own null check.
        subscribe(call, new HttpSubscriber<T>(context, showLoading) {
            @Override
            public void onSuccess(T t) {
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

    /**
     * Signs in place and returns the same map, so it can wrap a freshly built map in one
     * expression.
     */
    private HttpBaseParamsMap signed(HttpBaseParamsMap params) {
        params.sign();
        return params;
    }

    public void loadHouseDetails(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = signed(params(context, HouseApiService.houseInfoSuper, id));
        request(context, params, api().fetchHouseDetails(HouseApiService.houseInfoSuper, params), showLoading,
                (HouseDetailsBean bean) -> getView().showHouseDetails(bean), (c, m) -> getView().onDetailsError(c, m));
    }

    public void loadSamePriceHouses(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = signed(params(context, HouseApiService.appHouseSamePriceRecommend, id));
        request(context, params, api().fetchSamePriceHouseList(HouseApiService.appHouseSamePriceRecommend, params), showLoading,
                (SamePriceHouseListBean bean) -> getView().showSamePriceHouses(bean), (c, m) -> getView().onSamePriceError(c, m));
    }

    /**
     * Pictures come from the album path as a PictureBannerBean.
     */
    public void loadPictures(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = signed(params(context, HouseApiService.houseAlbumList, id));
        request(context, params, api().fetchPictureBanner(HouseApiService.houseAlbumList, params), showLoading,
                (PictureBannerBean bean) -> getView().showPictures(bean), (c, m) -> getView().onPictureError(c, m));
    }

    public void loadIntroduce(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = signed(params(context, HouseApiService.houseCheckIntroduce, id));
        request(context, params, api().fetchHouseIntroduce(HouseApiService.houseCheckIntroduce, params), showLoading,
                (HouseIntroduceBean bean) -> getView().showIntroduce(bean), (c, m) -> getView().onIntroduceError(c, m));
    }

    /**
     * Similar and nearby houses both come back as HouseBean through fetchHouse, and both report
     * failures through onHouseListError, so that callback cannot tell which of the two failed.
     */
    public void loadSimilarHouses(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = signed(params(context, HouseApiService.houseSimilar, id));
        request(context, params, api().fetchHouse(HouseApiService.houseSimilar, params), showLoading,
                (HouseBean bean) -> getView().showSimilarHouses(bean), (c, m) -> getView().onHouseListError(c, m));
    }

    public void loadAroundHouses(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = signed(params(context, HouseApiService.houseCircumSuper, id));
        request(context, params, api().fetchHouse(HouseApiService.houseCircumSuper, params), showLoading,
                (HouseBean bean) -> getView().showAroundHouses(bean), (c, m) -> getView().onHouseListError(c, m));
    }

    /** Follows the house, or unfollows it when it is followed already. */
    public void followHouse(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = signed(params(context, HouseApiService.userFollowSuper, id));
        request(context, params, api().fetchFollowResult(HouseApiService.userFollowSuper, params), showLoading,
                (FollowResultBean bean) -> getView().showFollowResult(bean), (c, m) -> getView().onFollowError(c, m));
    }

    /** Sets the auction reminder of the house, or cancels it; requestCode comes back in showRemindResult. */
    public void setHouseRemind(Context context, int requestCode, long id, boolean showLoading) {
        // requestCode and id are captured by the success lambda and returned unchanged together
        // with the bean.
        HttpBaseParamsMap params = signed(params(context, HouseApiService.houseRemindSuper, id));
        request(context, params, api().fetchHouseRemind(HouseApiService.houseRemindSuper, params), showLoading,
                (HouseRemindBean bean) -> getView().showRemindResult(requestCode, id, bean), (c, m) -> getView().onRemindError(c, m));
    }

    public void askQuestion(Context context, String question, long id, boolean showLoading) {
        // Fields are put before signed(), here and in the two methods below, so the map is signed
        // only once all its fields are in.
        HttpBaseParamsMap params = params(context, HouseApiService.phoneAskAnswer, id);
        params.put("content", question);
        signed(params);
        // A success shows a fixed message with code 0; the reply body is ignored.
        request(context, params, api().submitPhoneAnswer(HouseApiService.phoneAskAnswer, params), showLoading,
                (Object o) -> getView().onSuccessMessage(0, "提问成功，法拍经理会尽快为您解答"), (c, m) -> getView().onQuestionError(c, m));
    }

    /** Leaves the phone (with its SMS code) for more information on the house. */
    public void submitConsult(Context context, long id, String phone, String code, boolean showLoading) {
        HttpBaseParamsMap params = params(context, HouseApiService.phoneSaveElec, id);
        params.put("phone", phone);
        params.put("code", code);
        // type is fixed at 11 for this request; phone and code arrive as strings here, while
        // submitPhone takes the phone as a long.
        params.put("type", 11);
        signed(params);
        request(context, params, api().submitHouseEvent(HouseApiService.phoneSaveElec, params), showLoading,
                (Object o) -> getView().onConsultSubmitted(), (c, m) -> getView().onConsultFailed(c, m));
    }

    /** Sends the SMS code to the phone. */
    public void submitPhone(Context context, long phone, boolean showLoading) {
        // The map carries only the phone, with no house id, before it is signed.
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.userSendCode);
        params.put("phone", phone);
        signed(params);
        request(context, params, api().sendVerificationCode(HouseApiService.userSendCode, params), showLoading,
                (Object o) -> getView().onSubmitSuccess(), (c, m) -> getView().onSubmitError(c, m));
    }
}
