/*
 * Sends the bad-asset home screen's requests and forwards the results to BadAssetsHomeView. The
 * home sections go through BadAssetsIntroducePresenter's shared static request, the hot list
 * through BadAssetsRequests, and both entrust overloads through one saveElec. A failed entrust is
 * reported twice, first to onSubmitFailure and then to onRequestFailure.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.BadAssetsBean;

/**
 * 不良资产首页: the home sections, the hot list by page, and the entrust lead (委托处置, a phone
 * record of type 54; a phone that is not the logged-in user's own comes with its SMS code).
 */
public class BadAssetsHomePresenter extends BasePresenter<BadAssetsHomeView> {
    /**
     * Lead type sent for an entrust from the user's own phone.
     */
    private static final int ENTRUST_TYPE = 54;

    public void requestHomeData(Context context, boolean showLoading) {
        BadAssetsIntroducePresenter.requestHomeData(this, context, showLoading);
    }

    public void requestAssetsList(Context context, int page, boolean showLoading) {
        // Hot list: type 0, no filter and nothing excluded.
        subscribe(BadAssetsRequests.list(context, page, 0, null, null, null),
                new HttpSubscriber<BadAssetsBean>(context, showLoading) {
                    @Override
                    public void onSuccess(BadAssetsBean bean) {
                        if (getView() != null) {
                            getView().onAssetsListSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onAssetsListFailure(errcode, errmsg);
                        }
                    }
                });
    }

    /** The logged-in user's own phone, no code. */
    public void submitEntrust(Context context, long phone, boolean showLoading) {
        // The code is sent as 0 and the type is always ENTRUST_TYPE here.
        saveElec(context, phone, 0, ENTRUST_TYPE, showLoading);
    }

    /**
     * For any other phone: the caller supplies the SMS code and the lead type.
     */
    public void submitEntrust(Context context, long phone, int code, int type, boolean showLoading) {
        saveElec(context, phone, code, type, showLoading);
    }

    private void saveElec(Context context, long phone, int code, int type, boolean showLoading) {
        subscribe(PhoneLeadRequests.saveElec(context, phone, code, type),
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
                            getView().onSubmitFailure(errcode, errmsg);
                            getView().onRequestFailure(errcode, errmsg);
                        }
                    }
                });
    }
}
