/*
 * Posts the user's report text as a signed form to IMApiService.CHAT_REPORT_PATH through
 * ApiService.postFormAction1, then reports success or the error code and message to IMReportView
 * if one is attached.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;

/**
 * 举报: the user's report of a chat.
 */
public class IMReportPresenter extends BasePresenter<IMReportView> {

    public void submitReport(Context context, String content, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, IMApiService.CHAT_REPORT_PATH);
        params.put("content", content);
        // sign() runs once every field is in place, the order the other presenters here also keep.
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction1(IMApiService.CHAT_REPORT_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            getView().onReportSuccess();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onReportError(errcode, errmsg);
                        }
                    }
                });
    }
}
