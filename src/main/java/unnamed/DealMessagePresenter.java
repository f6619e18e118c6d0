/*
 * Requests deal messages page by page and marks single notices read, sending each outcome to the
 * attached DealMessageView. loadMessages builds a signed parameter map for the deal-list path and
 * subscribes the API call. markRead hands the work to the inherited markNoticeRead and relays its
 * callback to the view.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.DealMessageBean;

/**
 * 成交消息: the employee's deal messages page by page, and mark read.
 */
public class DealMessagePresenter extends NoticePresenter<DealMessageView> {

    public void loadMessages(Context context, int page, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, MessageApiService.NOTICE_DEAL_LIST_PATH);
        params.put("page", page);
        // page is put before sign(), so it is among the parameters present when the map is signed.
        params.sign();
        subscribe(createApi(MessageApiService.class).fetchDealMessages(MessageApiService.NOTICE_DEAL_LIST_PATH, params),
                new HttpSubscriber<DealMessageBean>(context, showLoading) {
                    @Override
                    public void onSuccess(DealMessageBean bean) {
                        if (getView() != null) {
                            getView().onMessagesLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onMessagesError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * The id passed to onSuccess comes from markNoticeRead's callback, which lets the view update
     * the matching row.
     */
    public void markRead(Context context, String noticeId, boolean showLoading) {
        markNoticeRead(context, noticeId, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String id) {
                getView().onMarkReadSuccess(id);
            }

            @Override
            public void onError(int code, String message) {
                getView().onMarkReadError(code, message);
            }
        });
    }
}
