package unnamed;

import com.ateqi.http.utils.HttpBean;
import com.lanmevio.im.bean.ConversationManageBean;
import com.lanmevio.im.bean.HouseMessageBean;
import com.lanmevio.im.bean.IMHistoryChatBean;
import com.lanmevio.im.bean.SendResultBean;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's API for the IM screens (conversation list, chat).
 */
public interface IMApiService {
    /** The user's chat history with the agents, one row per peer, paged. */
    String CONVERSATION_HISTORY_PATH = "/api/im/conversation-list";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<ConversationManageBean>> fetchConversationHistory(@Url String url, @FieldMap Map<String, Object> parameters);

    /** The quick phrases of the chat. */
    String CHAT_COMMON_WORDS_PATH = "/api/im/common-words";
    /** A page of the chat with one peer (user_id, receiver_id; last_id: the oldest message shown). */
    String CHAT_HISTORY_PATH = "/api/im/history";
    /** The agent behind a chat peer (uid), before calling them. */
    String CHAT_AGENT_PATH = "/api/im/agent";
    /** A report of a chat (content). */
    String CHAT_REPORT_PATH = "/api/im/report";
    /** A message to the peer (data: its JSON), sent on by the server. */
    String CHAT_SEND_PATH = "/api/im/send";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<List<String>>> fetchCommonWords(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<IMHistoryChatBean>> fetchChatHistory(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> fetchAgent(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<SendResultBean>> sendMessage(@Url String url, @FieldMap Map<String, Object> parameters);

    /** ApiService.NOTICE_UNREAD_SUMMARY_PATH, read as the house-updates summary. */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HouseMessageBean>> fetchHouseMessageSummary(@Url String url, @FieldMap Map<String, Object> parameters);
}
