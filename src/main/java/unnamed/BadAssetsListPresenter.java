/*
 * Sends the requests of a bad-asset list screen: a page of assets, an SMS code, and the
 * subscription lead, each result going to the view's matching callback. getBadAssetsList hands its
 * page, type, filter and excluded ids straight to BadAssetsRequests.list. The public five-argument
 * subscribe overloads the base class's subscribe, which the methods here call with two arguments.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.bean.BadAssetsMenuResultBean;

import java.util.List;

/**
 * 不良资产列表 of one type: a page of the type's assets under the filters, or (the "猜您喜欢"
 * fill-up, type 0 and no filter) other assets than the given ids; and the subscription lead.
 */
public class BadAssetsListPresenter extends BasePresenter<IBadAssetsListView> {

    /** useIdPaging tells the typed list from the fill-up; the request differs only by its arguments. */
    public void getBadAssetsList(Context context, int page, int type, BadAssetsMenuResultBean filter, boolean useIdPaging,
                                 List<Long> excludeIds, boolean showLoading) {
        // The argument before filter is null, as in the home and detail lists; filter and
        // excludeIds are passed on as given.
        subscribe(BadAssetsRequests.list(context, page, type, null, filter, excludeIds),
                new HttpSubscriber<BadAssetsBean>(context, showLoading) {
                    @Override
                    public void onSuccess(BadAssetsBean bean) {
                        if (getView() != null) getView().onBadAssetsListSuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onBadAssetsListFailed(errcode, errmsg);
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
                if (getView() != null) getView().onSendCodeFailed(errcode, errmsg);
            }
        });
    }

    /**
     * Lead submission: the inner two-argument subscribe call resolves to the inherited method, not
     * back to this one.
     */
    public void subscribe(Context context, long phone, int code, int type, boolean showLoading) {
        subscribe(PhoneLeadRequests.saveElec(context, phone, code, type), new HttpSubscriber<Object>(context, showLoading) {
            @Override
            public void onSuccess(Object o) {
                if (getView() != null) getView().onSubscribeSuccess();
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                if (getView() != null) getView().onSubscribeFailed(errcode, errmsg);
            }
        });
    }
}
