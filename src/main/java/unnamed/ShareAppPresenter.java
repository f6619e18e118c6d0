/*
 * Fetches the app's share info and records one share, each as a signed request whose outcome goes
 * to the attached view. requestShareAppInfo delivers a ShareAppBean. requestShareRecord sends only
 * the signed base map and reports success without reading the response. A reply that arrives with
 * no view attached is dropped.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.ShareAppBean;

/**
 * 分享app: the download links and share texts of the app, and the record of one share.
 */
public class ShareAppPresenter extends BasePresenter<ShareAppView> {

    /**
     * No parameters are added beyond the map's base ones. The parsed ShareAppBean goes to the view
     * as it is.
     */
    public void requestShareAppInfo(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.DOWNLOAD_SHARE_PATH);
        params.sign();
        subscribe(createApi(ApiService.class).fetchShareApp(ApiService.DOWNLOAD_SHARE_PATH, params),
                new HttpSubscriber<ShareAppBean>(context, showLoading) {
                    @Override
                    public void onSuccess(ShareAppBean bean) {
                        if (getView() != null) {
                            getView().onShareAppInfoSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onShareAppInfoFailure(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * Like requestShareAppInfo, this puts no extra parameters in the map. On success the result
     * object is ignored and the view is told only that the share was recorded.
     */
    public void requestShareRecord(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.SHARE_DOWN_TOTAL_PATH);
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction9(ApiService.SHARE_DOWN_TOTAL_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object result) {
                        if (getView() != null) {
                            getView().onShareRecordSuccess();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onShareRecordFailure(errcode, errmsg);
                        }
                    }
                });
    }
}
