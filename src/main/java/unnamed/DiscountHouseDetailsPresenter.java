/*
 * Drives the discount-house details screen. It loads the house, loads up to four recommended
 * houses that leave this one out, sends the follow request, and submits phone leads. Each call is
 * a signed request whose result goes to the DiscountHouseDetailsView only while one is attached.
 * The phone steps go through PhoneLeadRequests: sendCode sends a verification code, and
 * submitReservation saves the lead with that code and a lead type.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.DiscountHouseListBean;
import cn.lanmevio.module_fast.bean.DiscountHouseDetailsBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;

/**
 * Discount-house details: the house, the houses recommended with it, follow, and the viewing /
 * loan leads.
 */
public class DiscountHouseDetailsPresenter extends BasePresenter<DiscountHouseDetailsView> {

    public void loadDetails(Context context, String idCode, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.hostHouseAppInfo);
        params.put("id_code", idCode);
        params.sign();
        subscribe(createService(HouseApiService.class).fetchDiscountHouseDetails(HouseApiService.hostHouseAppInfo, params),
                new HttpSubscriber<DiscountHouseDetailsBean>(context, showLoading) {
                    @Override
                    public void onSuccess(DiscountHouseDetailsBean bean) {
                        if (getView() != null) {
                            getView().showDetails(bean);
                            // onRequestFinished follows both success and failure, so the view can
                            // end its loading state whichever way the load ends.
                            getView().onRequestFinished();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showLoadError(errcode, errmsg);
                            getView().onRequestFinished();
                        }
                    }
                });
    }

    /** The first page of the houses other than this one. */
    public void loadRecommendHouses(Context context, String idCode, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.hostHouseRecommendList);
        params.put("page", 1);
        params.put("pagesize", 4);
        params.sign();
        // The house's own id goes in as the first element of an id_codes array so that it is left
        // out of the recommendations. It is added after sign(), the same order
        // DiscountHouseListPresenter uses for its id_codes.
        params.put("id_codes[0]", idCode);
        subscribe(createService(HouseApiService.class).fetchSimilarDiscountHouses(HouseApiService.hostHouseRecommendList, params),
                new HttpSubscriber<DiscountHouseListBean>(context, showLoading) {
                    @Override
                    public void onSuccess(DiscountHouseListBean bean) {
                        if (getView() != null) {
                            getView().showRecommendHouses(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showRequestError(errcode, errmsg);
                        }
                    }
                });
    }

    public void follow(Context context, String idCode, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.userHostHousesFollow);
        params.put("id_code", idCode);
        params.sign();
        subscribe(createService(HouseApiService.class).fetchFollowResult(HouseApiService.userHostHousesFollow, params),
                new HttpSubscriber<FollowResultBean>(context, showLoading) {
                    @Override
                    public void onSuccess(FollowResultBean bean) {
                        // A null body is dropped instead of passed on, so updateFollowState always
                        // receives a bean, and a null response leaves the shown follow state as it
                        // was.
                        if (getView() != null && bean != null) {
                            getView().updateFollowState(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showOperationError(errcode, errmsg);
                        }
                    }
                });
    }

    public void sendCode(Context context, long phone, boolean showLoading) {
        // Only failure has a handler here; there is no onSuccess override, so the view hears
        // nothing when the code is sent. A failure both reports the error and closes the loading
        // dialog.
        subscribe(PhoneLeadRequests.sendCode(context, phone),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showSubmitError(errcode, errmsg);
                            getView().hideLoadingDialog(errcode, errmsg);
                        }
                    }
                });
    }

    /** A lead of the type (98 viewing, 97 loan); a code of 0 sends none (the user's own phone). */
    public void submitReservation(Context context, long phone, int code, int type, boolean showLoading) {
        // The phone, code and type go unchanged to PhoneLeadRequests.saveElec. Success shows the
        // submit result; failure reports the error and closes the loading dialog, as in sendCode.
        subscribe(PhoneLeadRequests.saveElec(context, phone, code, type),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            getView().showSubmitSuccess();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showSubmitError(errcode, errmsg);
                            getView().hideLoadingDialog(errcode, errmsg);
                        }
                    }
                });
    }
}
