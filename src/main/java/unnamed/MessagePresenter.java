/*
 * Requests the message tab list and hands either the tabs or the error code and message to
 * MessageView, provided a view is still attached.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.MessageTabBean;

import java.util.List;

/**
 * 消息中心: the message tabs with their unread counts.
 */
public class MessagePresenter extends BasePresenter<MessageView> {

    /**
     * Nothing is put before sign, so the request carries only what HttpBaseParamsMap itself holds;
     * showLoading is passed on to HttpSubscriber.
     */
    public void loadMessageTabs(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.NOTICE_TAB_LIST_PATH);
        params.sign();
        subscribe(createApi(ApiService.class).fetchMessageTabs(ApiService.NOTICE_TAB_LIST_PATH, params),
                new HttpSubscriber<List<MessageTabBean>>(context, showLoading) {
                    @Override
                    public void onSuccess(List<MessageTabBean> tabs) {
                        // A view that detached while the request ran is not called; otherwise the
                        // tabs are passed on as received.
                        if (getView() != null) {
                            getView().showTabs(tabs);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showError(errcode, errmsg);
                        }
                    }
                });
    }
}
