/*
 * Runs the house-message screen's requests: a page of messages, the unread count, marking a notice
 * read, and checking that a house is still on the shelf. The list and count build a signed
 * HttpBaseParamsMap for their path and subscribe with an HttpSubscriber, reporting only while a
 * view is attached. Reading and the shelf check go through NoticePresenter helpers with a
 * ResultCallback.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.HouseMessageBean;
import cn.lanmevio.module_my.bean.MyMessageCountBean;

/**
 * 房源消息: the house updates page by page, the unread count, mark read, and whether the house is
 * still on the shelf.
 */
public class HouseMessagePresenter extends NoticePresenter<HouseMessageView> {

    public void getMessageList(Context context, int page, boolean showLoading) {
        // The path both builds the form and names the endpoint. page is put in before sign(), as
        // in every form here.
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.NOTICE_HOUSE_LIST_PATH);
        params.put("page", page);
        params.sign();
        subscribe(createApi(ApiService.class).fetchHouseMessage(ApiService.NOTICE_HOUSE_LIST_PATH, params),
                new HttpSubscriber<HouseMessageBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseMessageBean bean) {
                        if (getView() != null) {
                            getView().onMessagesLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onLoadFailed(errcode, errmsg);
                        }
                    }
                });
    }

    public void getMessageCount(Context context, boolean showLoading) {
        // No paging field, so the form carries only its base fields.
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.NOTICE_UNREAD_SUMMARY_PATH);
        params.sign();
        subscribe(createApi(ApiService.class).fetchMyMessageCount(ApiService.NOTICE_UNREAD_SUMMARY_PATH, params),
                new HttpSubscriber<MyMessageCountBean>(context, showLoading) {
                    @Override
                    public void onSuccess(MyMessageCountBean bean) {
                        if (getView() != null) {
                            getView().onCountLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onEmptyError(errcode, errmsg);
                        }
                    }
                });
    }

    public void readMessage(Context context, String noticeId, boolean showLoading) {
        // These callbacks call getView() directly, with no attached check like the one above.
        markNoticeRead(context, noticeId, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String id) {
                // The id reported by markNoticeRead reaches the view as onReadSuccess's argument.
                getView().onReadSuccess(id);
            }

            @Override
            public void onError(int code, String message) {
                getView().showToastError(code, message);
            }
        });
    }

    public void checkHouse(Context context, long houseId, boolean showLoading) {
        // onItemClick runs only after checkHouseOnShelf reports success.
        checkHouseOnShelf(context, houseId, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String id) {
                // The id the callback gives is ignored. The houseId this method was called with is
                // what goes to onItemClick.
                getView().onItemClick(houseId);
            }

            @Override
            public void onError(int code, String message) {
                // A failed check goes to showToastFailure, apart from the read error's
                // showToastError.
                getView().showToastFailure(code, message);
            }
        });
    }
}
