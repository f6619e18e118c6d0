/*
 * Sends the requests of the bad-asset detail screen and forwards each result or error code to the
 * view's matching success or failure callback. getDetails, follow and share build and sign their
 * own parameter maps, while getAssetsList and the two phone-lead calls take ready-made requests
 * from BadAssetsRequests and PhoneLeadRequests. None of the calls depends on another's order; the
 * view decides when to send each. Every callback is skipped when no view is attached.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;

import java.util.List;

/**
 * 不良资产详情: the asset by its id_code, the hot assets other than the given ids, follow (a second
 * follow unfollows), the share log, and the phone leads (面谈 57, 附件 56, 贷款 58).
 */
public class BadAssetsDetailsPresenter extends BasePresenter<IBadAssetsDetailsView> {

    /**
     * idCode is the asset's id_code text, sent as is; the whole result goes to onDetailsSuccess.
     */
    public void getDetails(Context context, String idCode, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.rightsDetailWebApp);
        params.put("id_code", idCode);
        // The map is signed after its last field, as in every request built here.
        params.sign();
        subscribe(createService(HouseApiService.class).fetchBadAssetsDetails(HouseApiService.rightsDetailWebApp, params),
                new HttpSubscriber<BadAssetsDetailsBean>(context, showLoading) {
                    @Override
                    public void onSuccess(BadAssetsDetailsBean bean) {
                        if (getView() != null) getView().onDetailsSuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onDetailsFailure(errcode, errmsg);
                    }
                });
    }

    /**
     * Asks for page page with type 0 and no filter; excludeIds are passed through unchanged to the
     * list request.
     */
    public void getAssetsList(Context context, int page, List<Long> excludeIds, boolean showLoading) {
        subscribe(BadAssetsRequests.list(context, page, 0, null, null, excludeIds),
                new HttpSubscriber<BadAssetsBean>(context, showLoading) {
                    @Override
                    public void onSuccess(BadAssetsBean bean) {
                        if (getView() != null) getView().onAssetsListSuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onAssetsListFailure(errcode, errmsg);
                    }
                });
    }

    /**
     * id is the numeric asset id, unlike getDetails's id_code; the view learns the resulting state
     * from the FollowResultBean.
     */
    public void follow(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.userRightsFollow);
        params.put("id", id);
        params.sign();
        subscribe(createService(HouseApiService.class).fetchFollowResult(HouseApiService.userRightsFollow, params),
                new HttpSubscriber<FollowResultBean>(context, showLoading) {
                    @Override
                    public void onSuccess(FollowResultBean bean) {
                        if (getView() != null) getView().onFollowSuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onFollowFailure(errcode, errmsg);
                    }
                });
    }

    /**
     * id goes as text here, and uid is only sent when it is not null, so such a request has no uid
     * field.
     */
    public void share(Context context, String shareUrl, String id, String uid, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.rightsShareLogSave);
        params.put("share_url", shareUrl);
        params.put("id", id);
        if (uid != null) {
            params.put("uid", uid);
        }
        params.sign();
        // The response body is not read; onShareSuccess takes no data.
        subscribe(createService(HouseApiService.class).submitHouseRemind(HouseApiService.rightsShareLogSave, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) getView().onShareSuccess();
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onShareFailure(errcode, errmsg);
                    }
                });
    }

    /**
     * Asks for an SMS code for phone; submit later takes a code as an int together with a phone.
     */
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
     * type picks the lead kind, one of the values in the class comment; PhoneLeadRequests.saveElec
     * builds the request.
     */
    public void submit(Context context, long phone, int code, int type, boolean showLoading) {
        subscribe(PhoneLeadRequests.saveElec(context, phone, code, type), new HttpSubscriber<Object>(context, showLoading) {
            @Override
            public void onSuccess(Object o) {
                if (getView() != null) getView().onSubmitSuccess();
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                if (getView() != null) getView().onSubmitFailure(errcode, errmsg);
            }
        });
    }
}
