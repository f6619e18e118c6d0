/*
 * Each method builds an HttpBaseParamsMap for one path, puts its fields, signs it, and subscribes
 * a HouseApiService call. Its success and failure callbacks forward to matching view methods, and
 * the result is dropped when getView() returns null. The five requests cover the filter options, a
 * page of houses, a house's reminder, an SMS verification code sent to a phone, and the 帮我找房
 * submission that sends that phone together with a code. loadHouseList serves both list modes with
 * one request: it always puts the filter fields and both id arrays, so which arguments the caller
 * fills decides the mode.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.HttpSendArrayUtils;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;
import cn.lanmevio.library_widget.bean.MultiMenuResultBean;

import java.util.List;

/**
 * 房源列表：筛选条件、房源（筛选或推荐）、提醒、帮我找房。
 */
public class HouseListPresenter extends BasePresenter<HouseListView> {

    private HouseApiService api() {
        // Calls createApi on every request instead of keeping one service instance in a field.
        return createApi(HouseApiService.class);
    }

    public void loadConditions(Context context, boolean showLoading) {
        // The path string is passed both to the map and to the service call; keep the two the
        // same.
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.searchParaSuper);
        params.sign();
        subscribe(api().fetchMultiCondition(HouseApiService.searchParaSuper, params),
                new HttpSubscriber<MultiConditionBean>(context, showLoading) {
                    @Override
                    public void onSuccess(MultiConditionBean bean) {
                        if (getView() != null) {
                            getView().onConditionsLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onConditionsFailed(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * One page of houses: with the keyword, community and menu choices (filter mode), or of the
     * house types presetIds without the houses noIds (recommend mode).
     */
    public void loadHouseList(Context context, int page, String keyword, int communityId, MultiMenuResultBean menu,
                              List<Integer> presetIds, List<Integer> noIds, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.houseListSuper);
        params.put("page", page);
        // Ten houses per page; page itself is sent unchecked.
        params.put("pagesize", 10);
        HouseFilterParams.put(params, keyword, communityId, menu);
        // presetIds go under recommend_type and noIds under no_id through the array helper. Both
        // come after the filter fields and before sign(), matching the put-then-sign order used in
        // every method.
        HttpSendArrayUtils.oneArray(params, "recommend_type", presetIds);
        HttpSendArrayUtils.oneArray(params, "no_id", noIds);
        params.sign();
        subscribe(api().fetchHouseSuper(HouseApiService.houseListSuper, params),
                new HttpSubscriber<HouseBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseBean bean) {
                        if (getView() != null) {
                            getView().onHouseListLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onHouseListFailed(errcode, errmsg);
                        }
                    }
                });
    }

    /** Sets the auction reminder of the house, or cancels it. */
    public void setHouseRemind(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.houseRemindSuper);
        // id is sent and also captured by the success callback, which passes it back so the view
        // learns which house the result belongs to.
        params.put("id", id);
        params.sign();
        subscribe(api().fetchHouseRemind(HouseApiService.houseRemindSuper, params),
                new HttpSubscriber<HouseRemindBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseRemindBean bean) {
                        if (getView() != null) {
                            getView().onRemindResult(id, bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onRemindFailed(errcode, errmsg);
                        }
                    }
                });
    }

    public void sendVerifyCode(Context context, long phone, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.userSendCode);
        params.put("phone", phone);
        params.sign();
        subscribe(api().sendVerificationCode(HouseApiService.userSendCode, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            getView().onVerifyCodeSent();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onVerifyCodeFailed(errcode, errmsg);
                        }
                    }
                });
    }

    /** 帮我找房: the phone (with its SMS code) for a call back; type 11 from a row, 12 from the empty list. */
    public void submitRecommend(Context context, long phone, int code, int type, boolean showLoading) {
        // The path here comes from ApiService, while the call still goes through the
        // HouseApiService instance from api().
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.FIND_HELP_PATH);
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", type);
        params.sign();
        subscribe(api().submitHouseEvent(ApiService.FIND_HELP_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            getView().onSubmitSuccess();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onSubmitFailed(errcode, errmsg);
                        }
                    }
                });
    }
}
