/*
 * Sends the chat screen's requests and hands each answer to the attached IMChatView. Every request
 * builds an HttpBaseParamsMap on its path, adds its fields, signs it, and subscribes the matching
 * IMApiService call with an HttpSubscriber. Each callback checks getView() first, so answers that
 * arrive after the view has gone are dropped. Both send methods post to the same path through
 * sendParams and differ only in what they pass back to the view.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;

import com.google.gson.JsonObject;
import com.lanmevio.im.bean.IMHistoryChatBean;
import com.lanmevio.im.bean.SendResultBean;

import java.util.List;

/**
 * 聊天: the quick phrases, the history page by page, the agent to call, and messages sent through
 * the server.
 */
public class IMChatPresenter extends BasePresenter<IMChatView> {

    public void initChat(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, IMApiService.CHAT_COMMON_WORDS_PATH);
        // There is no onFail override here, so a failure of the quick phrases is left to
        // HttpSubscriber's own handling.
        params.sign();
        subscribe(createApi(IMApiService.class).fetchCommonWords(IMApiService.CHAT_COMMON_WORDS_PATH, params),
                new HttpSubscriber<List<String>>(context, showLoading) {
                    @Override
                    public void onSuccess(List<String> words) {
                        if (getView() != null) {
                            getView().setCommonWords(words);
                        }
                    }
                });
    }

    /** lastMessageId: the oldest message shown; null for the newest page. */
    public void loadHistory(Context context, String userId, String receiverId, String lastMessageId, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, IMApiService.CHAT_HISTORY_PATH);
        params.put("user_id", userId);
        params.put("receiver_id", receiverId);
        if (lastMessageId != null) {
            params.put("last_id", lastMessageId);
        }
        // sign() comes after the last put, as in every request of this presenter.
        params.sign();
        subscribe(createApi(IMApiService.class).fetchChatHistory(IMApiService.CHAT_HISTORY_PATH, params),
                new HttpSubscriber<IMHistoryChatBean>(context, showLoading) {
                    @Override
                    public void onSuccess(IMHistoryChatBean bean) {
                        if (getView() != null) {
                            getView().onHistoryLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        // A failed history page goes to showLoadError, unlike the quick phrases,
                        // which report nothing.
                        if (getView() != null) {
                            getView().showLoadError(errcode, errmsg);
                        }
                    }
                });
    }

    public void loadAgent(Context context, String agentUserId, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, IMApiService.CHAT_AGENT_PATH);
        params.put("uid", agentUserId);
        params.sign();
        subscribe(createApi(IMApiService.class).fetchAgent(IMApiService.CHAT_AGENT_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        // The agent data itself is not used; success only tells the view to place
                        // the call.
                        if (getView() != null) {
                            getView().callPhone();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showToast(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * A failure comes back as onSendFailed: 1005 with the identify when the network failed, else
     * the JSON {"Identify", "msg"}.
     */
    public void sendToServer(Context context, String identify, String jsonData, boolean showLoading) {
        subscribe(createApi(IMApiService.class).sendMessage(IMApiService.CHAT_SEND_PATH, sendParams(context, jsonData)),
                new HttpSubscriber<SendResultBean>(context, showLoading) {
                    @Override
                    public void onSuccess(SendResultBean bean) {
                        if (getView() != null) {
                            getView().onSendResult(bean, identify);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() == null) return;
                        // Codes 1000 and 1003 both become 1005, and the server's message is
                        // dropped.
                        if (errcode == 1000 || errcode == 1003) {
                            getView().onSendFailed(1005, identify);
                        } else {
                            // Any other code is kept and the message is wrapped together with the
                            // identify, e.g. code 2001 with message "busy" for identify "m1" gives
                            // onSendFailed(2001, {"Identify":"m1","msg":"busy"}); Gson escapes the
                            // values, so quotes in a message still yield valid JSON.
                            JsonObject error = new JsonObject();
                            error.addProperty("Identify", identify);
                            error.addProperty("msg", errmsg);
                            getView().onSendFailed(errcode, error.toString());
                        }
                    }
                });
    }

    /** The answer carries the phone card's MsgKey, by which the card is marked agreed. */
    public void sendPhoneMessage(Context context, String identify, String jsonData, String msgKey, boolean showLoading) {
        subscribe(createApi(IMApiService.class).sendMessage(IMApiService.CHAT_SEND_PATH, sendParams(context, jsonData)),
                new HttpSubscriber<SendResultBean>(context, showLoading) {
                    @Override
                    public void onSuccess(SendResultBean bean) {
                        if (getView() != null) {
                            // Unlike sendToServer, the msgKey rather than the identify goes back
                            // with the result, and failures go to showSendError instead of
                            // onSendFailed.
                            getView().onSendResult(bean, msgKey);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showSendError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * Shared by both send methods: the message JSON travels as the single data field of
     * CHAT_SEND_PATH.
     */
    private static HttpBaseParamsMap sendParams(Context context, String jsonData) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, IMApiService.CHAT_SEND_PATH);
        params.put("data", jsonData);
        params.sign();
        return params;
    }
}
