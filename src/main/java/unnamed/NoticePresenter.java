/*
 * Base for message-list presenters, giving subclasses two signed requests whose outcomes go to a
 * ResultCallback rather than to view methods. Both requests still check getView() first, so
 * nothing reaches the callback once the view is gone. markNoticeRead passes back the notice id
 * from the server's reply; checkHouseOnShelf reports success with no value and any failure with
 * its code and message.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.MessageReadBean;

/**
 * Presenter of a message list: marks a notice read (any kind of message), and checks that the
 * house a message names is still on the shelf.
 */
public abstract class NoticePresenter<V> extends BasePresenter<V> {

    /**
     * callback must be non-null; it is called without a check.
     */
    protected void markNoticeRead(Context context, String noticeId, boolean showLoading, ResultCallback callback) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.NOTICE_READ_PATH);
        params.put("notice_id", noticeId);
        params.sign();
        subscribe(createApi(ApiService.class).markMessageRead(ApiService.NOTICE_READ_PATH, params),
                new HttpSubscriber<MessageReadBean>(context, showLoading) {
                    @Override
                    public void onSuccess(MessageReadBean bean) {
                        // A null reply body calls neither onSuccess nor onError, so the callback
                        // hears nothing.
                        if (getView() != null && bean != null) {
                            // The id comes from the server's reply, not from the noticeId
                            // argument.
                            callback.onSuccess(bean.notice_id);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            callback.onError(errcode, errmsg);
                        }
                    }
                });
    }

    /** onSuccess(null) when the house is on the shelf. */
    protected void checkHouseOnShelf(Context context, long houseId, boolean showLoading, ResultCallback callback) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.CHECK_SHELF_STATUS_PATH);
        params.put("house_id", houseId);
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction1(ApiService.CHECK_SHELF_STATUS_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            // The server's code and message go to onError unchanged.
                            callback.onError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * value is the read notice id for markNoticeRead and null for checkHouseOnShelf.
     */
    protected interface ResultCallback {
        void onSuccess(String value);

        void onError(int code, String message);
    }
}
