/*
 * Loads searched discount houses page by page, then recommendations that leave out given house
 * ids, and runs the two-step phone subscription, reporting to a DiscountHouseListViewContract.
 * Each request builds a signed HttpBaseParamsMap for its path and subscribes a HouseApiService or
 * PhoneLeadRequests call. Every callback skips the view if it has gone. Search success goes to
 * onDataLoaded whatever the page, so the view has to tell first and later pages apart itself.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.HttpSendArrayUtils;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.DiscountHouseListBean;

import java.util.List;

/**
 * Discount houses for a search keyword, the recommendations after them and the subscription lead.
 */
public class DiscountHouseListPresenter extends BasePresenter<DiscountHouseListViewContract> {

    /** Page 1 failing is a refresh failure, a later page a load-more failure. */
    public void loadDiscountHouses(Context context, int page, String keyword, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.hostHouseAppSearch);
        params.put("page", page);
        params.put("pagesize", 10);
        // A null keyword is sent as an empty string, so the keyword parameter is always present.
        params.put("keyword", keyword == null ? "" : keyword);
        params.sign();
        subscribe(createService(HouseApiService.class).fetchDiscountHouseSearch(HouseApiService.hostHouseAppSearch, params),
                new HttpSubscriber<DiscountHouseListBean>(context, showLoading) {
                    @Override
                    public void onSuccess(DiscountHouseListBean bean) {
                        if (getView() != null) {
                            getView().onDataLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() == null) {
                            return;
                        }
                        // The check is on the page argument, not on the response, so any page
                        // other than 1, including 0, counts as load-more.
                        if (page == 1) {
                            getView().onRefreshFailed(errcode, errmsg);
                        } else {
                            getView().onLoadMoreFailed(errcode, errmsg);
                        }
                    }
                });
    }

    public void loadRecommendHouses(Context context, int page, List<String> removeIds, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.hostHouseRecommendList);
        params.put("page", page);
        params.put("pagesize", 10);
        params.sign();
        // HttpSendArrayUtils.oneArray adds the ids of houses to leave out under id_codes. This
        // happens after sign(), as in the details presenter's single id_codes[0].
        HttpSendArrayUtils.oneArray(params, "id_codes", removeIds);
        subscribe(createService(HouseApiService.class).fetchDiscountHouseList(HouseApiService.hostHouseRecommendList, params),
                new HttpSubscriber<DiscountHouseListBean>(context, showLoading) {
                    @Override
                    public void onSuccess(DiscountHouseListBean bean) {
                        if (getView() != null) {
                            getView().onMoreDataLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onLoadMoreFailed(errcode, errmsg);
                        }
                    }
                });
    }

    public void sendVerifyCode(Context context, long phone, boolean showLoading) {
        // Only failure has a handler. It reports through both onError and onSubscribeFailed, so
        // the general error display and the subscribe dialog can each react.
        subscribe(PhoneLeadRequests.sendCode(context, phone),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onError(errcode, errmsg);
                            getView().onSubscribeFailed(errcode, errmsg);
                        }
                    }
                });
    }

    public void savePhoneElec(Context context, long phone, int code, int type, boolean showLoading) {
        // The phone, code and lead type go unchanged to saveElec. On success the subscribe dialog
        // is told it worked; on failure both error callbacks fire, as in sendVerifyCode.
        subscribe(PhoneLeadRequests.saveElec(context, phone, code, type),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            getView().onSubscribeSuccess();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onError(errcode, errmsg);
                            getView().onSubscribeFailed(errcode, errmsg);
                        }
                    }
                });
    }
}
