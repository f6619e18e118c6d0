package unnamed;

import com.ateqi.http.utils.HttpBean;
import com.lanmevio.im.bean.ConversationManageBean;
import com.lanmevio.im.bean.HouseMessageBean;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's API for the IM screens.
 */
public interface IMApiService {
    /** The user's chat history with the agents, one row per peer, paged. */
    String CONVERSATION_HISTORY_PATH = "/api/im/conversation-list";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<ConversationManageBean>> fetchConversationHistory(@Url String url, @FieldMap Map<String, Object> parameters);

    /** ApiService.NOTICE_UNREAD_SUMMARY_PATH, read as the house-updates summary. */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HouseMessageBean>> fetchHouseMessageSummary(@Url String url, @FieldMap Map<String, Object> parameters);
}
