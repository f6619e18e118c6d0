/*
 * Loads the conversation list screen's data and hands it to IMConversationListView. Each of its
 * two requests signs an HttpBaseParamsMap built on the same path it posts to and subscribes an
 * IMApiService call. Success or failure is reported to the view only while one is attached.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;

import com.lanmevio.im.bean.ConversationManageBean;
import com.lanmevio.im.bean.HouseMessageBean;

/**
 * 会话列表: the server's chat history page by page, and the house-updates summary.
 */
public class IMConversationListPresenter extends BasePresenter<IMConversationListView> {

    public void getConversationHistory(Context context, int page, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, IMApiService.CONVERSATION_HISTORY_PATH);
        // The caller chooses the page; this method sends it unchanged and keeps no paging state.
        params.put("page", page);
        params.sign();
        subscribe(createApi(IMApiService.class).fetchConversationHistory(IMApiService.CONVERSATION_HISTORY_PATH, params),
                new HttpSubscriber<ConversationManageBean>(context, showLoading) {
                    @Override
                    public void onSuccess(ConversationManageBean bean) {
                        if (getView() != null) {
                            getView().onConversationHistorySuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        // Failures pass the server's code and message on unchanged.
                        if (getView() != null) {
                            getView().onConversationHistoryError(errcode, errmsg);
                        }
                    }
                });
    }

    public void getHouseMessage(Context context, boolean showLoading) {
        // The summary's path comes from ApiService, yet the call goes through IMApiService's
        // fetchHouseMessageSummary, which reads the answer as a HouseMessageBean.
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.NOTICE_UNREAD_SUMMARY_PATH);
        params.sign();
        // The same path serves both for the signed params and for the request URL.
        subscribe(createApi(IMApiService.class).fetchHouseMessageSummary(ApiService.NOTICE_UNREAD_SUMMARY_PATH, params),
                new HttpSubscriber<HouseMessageBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseMessageBean bean) {
                        if (getView() != null) {
                            getView().onHouseMessageSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onHouseMessageError(errcode, errmsg);
                        }
                    }
                });
    }
}
