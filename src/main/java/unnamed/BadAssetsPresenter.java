/*
 * Runs the network calls of the bad-asset list and search screens and reports each result to the
 * attached BadAssetsView. Every request goes through BasePresenter.subscribe, so callbacks arrive
 * on the main thread and are dropped when no view is attached. Entrust and subscribe both send a
 * phone lead through PhoneLeadRequests.saveElec. They differ only in the code and type they pass
 * and in the view callbacks they use.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.bean.BadAssetsParamBean;

import java.util.List;

/**
 * 不良资产列表 and its search results: the filter options (type tabs), the entrust lead (委托处置,
 * type 54), assets for a keyword, and the subscription lead (订阅通知).
 */
public class BadAssetsPresenter extends BasePresenter<BadAssetsView> {
    private static final int ENTRUST_TYPE = 54;

    public void loadBadAssetsParams(Context context, boolean showLoading) {
        // The signed parameter map is built for the rightsPubSearch path, and that same path is
        // passed to the service call.
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.rightsPubSearch);
        params.sign();
        subscribe(createService(HouseApiService.class).fetchBadAssetsParams(HouseApiService.rightsPubSearch, params),
                new HttpSubscriber<BadAssetsParamBean>(context, showLoading) {
                    @Override
                    public void onSuccess(BadAssetsParamBean bean) {
                        if (getView() == null) return;
                        getView().showBadAssets(bean);
                        // onRequestFinished follows both success and failure, so the view can end
                        // its loading state either way.
                        getView().onRequestFinished();
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() == null) return;
                        getView().showError(errcode, errmsg);
                        getView().onRequestFinished();
                    }
                });
    }

    /** The logged-in user's own phone, no code. */
    public void submitEntrust(Context context, long phone, boolean showLoading) {
        // Passing code 0 sends the lead without a verification code.
        submitEntrustWithType(context, phone, 0, ENTRUST_TYPE, showLoading);
    }

    public void submitEntrustWithType(Context context, long phone, int code, int type, boolean showLoading) {
        subscribe(PhoneLeadRequests.saveElec(context, phone, code, type), new HttpSubscriber<Object>(context, showLoading) {
            @Override
            public void onSuccess(Object o) {
                if (getView() != null) getView().showEntrustSuccess();
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                if (getView() == null) return;
                // A failure reaches the view twice, first showEntrustError and then
                // onEntrustFailed. A success calls neither onRequestFinished nor a failure hook.
                getView().showEntrustError(errcode, errmsg);
                getView().onEntrustFailed(errcode, errmsg);
            }
        });
    }

    /** Assets for the keyword, or (keyword null) any assets but the given ids. */
    public void getBadAssetsList(Context context, int page, String keyword, List<Long> excludeIds, boolean showLoading) {
        // Type 0 asks for every type tab and the filter is null, so only the page, keyword and
        // excluded ids shape the request.
        subscribe(BadAssetsRequests.list(context, page, 0, keyword, null, excludeIds),
                new HttpSubscriber<BadAssetsBean>(context, showLoading) {
                    @Override
                    public void onSuccess(BadAssetsBean bean) {
                        if (getView() != null) getView().onBadAssetsListSuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onBadAssetsListFailure(errcode, errmsg);
                    }
                });
    }

    public void sendCode(Context context, long phone, boolean showLoading) {
        subscribe(PhoneLeadRequests.sendCode(context, phone), new HttpSubscriber<Object>(context, showLoading) {
            @Override
            public void onSuccess(Object o) {
                if (getView() != null) getView().onSendCodeSuccess();
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                if (getView() != null) getView().onSendCodeFailure(errcode, errmsg);
            }
        });
    }

    /**
     * This overload shares its name with BasePresenter.subscribe; the two-argument call inside
     * resolves to the base method by its Flowable and HttpSubscriber parameter types. Unlike
     * submitEntrustWithType, it reports results to onSubscribeSuccess and onSubscribeFailure.
     */
    public void subscribe(Context context, long phone, int code, int type, boolean showLoading) {
        subscribe(PhoneLeadRequests.saveElec(context, phone, code, type), new HttpSubscriber<Object>(context, showLoading) {
            @Override
            public void onSuccess(Object o) {
                if (getView() != null) getView().onSubscribeSuccess();
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                if (getView() != null) getView().onSubscribeFailure(errcode, errmsg);
            }
        });
    }
}
