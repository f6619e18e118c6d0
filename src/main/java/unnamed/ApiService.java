/*
 * Declares the Retrofit endpoints the app calls, plus the relative paths that callers can pass to
 * them. Because the target is the @Url argument, Retrofit resolves a path that begins with '/'
 * against the host of the configured base URL, and a full URL replaces the base entirely. The
 * registered converter decodes each response into HttpBean with the declared payload type. The
 * Flowable return type only works if an RxJava 3 call adapter is registered on the Retrofit
 * instance. The interface holds no state, so nothing here enforces an order between requests, such
 * as among the four numbered change-phone steps.
 */
package unnamed;

import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.library_widget.bean.AgentsBean;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.bean.CommunityBean;
import cn.lanmevio.library_widget.bean.DiscountHouseListBean;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.module_my.bean.AgentFollowBean;
import cn.lanmevio.module_my.bean.AgentMainAskBean;
import cn.lanmevio.module_my.bean.AgentMainInfoBean;
import cn.lanmevio.module_my.bean.AvatarBean;
import cn.lanmevio.module_my.bean.CancellationAccountBean;
import cn.lanmevio.module_my.bean.HouseMessageBean;
import cn.lanmevio.module_my.bean.MessageReadBean;
import cn.lanmevio.module_my.bean.MessageTabBean;
import cn.lanmevio.module_my.bean.MyMessageCountBean;
import cn.lanmevio.module_my.bean.PersonalCenterBean;
import cn.lanmevio.module_my.bean.ShareAppBean;
import cn.lanmevio.module_my.bean.WishBean;
import cn.lanmevio.module_main.bean.SessionBean;

import com.ateqi.http.utils.HttpBean;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Flowable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit calls. Each one POSTs form fields to the URL passed at call time. The body is wrapped
 * in HttpBean and returned as Flowable.
 */
public interface ApiService {

    String UNREMIND_PATH = "/user/unremind";
    String UNFOLLOW_PATH = "/user/unfollow";
    String AGENT_UNFOLLOW_PATH = "/user/agent-unfollow";
    String AGENT_INFO_SUPER_PATH = "/agent/info-super";
    String HOUSE_LIST_SUPER_PATH = "/house/list-super";
    String AGENT_ASK_PATH = "/agent/ask";
    String AGENT_FOLLOW_SUPER_PATH = "/user/agent-follow-super";
    String WISH_LIST_PATH = "/user/wish-list";
    String WISH_DEL_PATH = "/user/wish-del";
    /**
     * The notice paths carry an /api/ prefix that the /user/, /house/ and /agent/ paths lack. The
     * leading slash discards the base URL's own path, so such a prefix has to be written out in
     * the constant itself.
     */
    String NOTICE_HOUSE_LIST_PATH = "/api/notice/house-list";
    String NOTICE_TAB_LIST_PATH = "/api/notice/tab-list-new";
    String NOTICE_READ_PATH = "/api/notice/read";
    String CHECK_SHELF_STATUS_PATH = "/house/check-shelf-status";
    String NOTICE_UNREAD_SUMMARY_PATH = "/api/notice/unread-summary";
    String CLEAR_RIGHTS_FOLLOW_LIST_PATH = "/user/clear-rights-follow-list";
    String RIGHTS_FOLLOW_PATH = "/user/rights-follow";
    String BUILDING_NEW_FOLLOW_LIST_PATH = "/user/building-new-follow-list";
    String CLEAR_BUILDING_NEW_FOLLOW_LIST_PATH = "/user/clear-building-new-follow-list";
    String BUILDING_NEW_FOLLOW_PATH = "/user/building-new-follow";
    String XIAOQU_FOLLOW_LIST_PATH = "/user/xiaoqu-follow-list";
    String HOST_HOUSES_FOLLOW_LIST_PATH = "/user/host-houses-follow-list";
    String XIAOQU_FOLLOW_PATH = "/user/xiaoqu-follow";
    String HOST_HOUSES_FOLLOW_PATH = "/user/host-houses-follow";
    String DOWNLOAD_SHARE_PATH = "/user/download-share";
    String SHARE_DOWN_TOTAL_PATH = "/user/share-down-total";
    String VISITOR_LOGIN_PATH = "/visitor/user-login";
    String SEND_CODE_PATH = "/user/sendcode";
    /**
     * The four change-phone paths differ only in their step number. Each is a separate request,
     * and this interface keeps nothing between them, so the order of the steps and any data
     * carried from one to the next are left to the caller.
     */
    String CHANGE_PHONE_STEP1_PATH = "/app/user/change-phone-step1";
    String LOGIN_PATH = "/user/login";
    String CHANGE_PHONE_STEP2_PATH = "/app/user/change-phone-step2";
    String FORGET_PASSWORD_PATH = "/user/forget-password";
    String CHANGE_PHONE_STEP3_PATH = "/app/user/change-phone-step3";
    String SET_PWD_PATH = "/user/set-pwd";
    String CHANGE_PHONE_STEP4_PATH = "/app/user/change-phone-step4";
    String UPDATE_PWD_PATH = "/user/update-pwd";
    String UNREGISTER_CODE_PATH = "/app/user/unregister-code";
    String PARA_SUPER_PATH = "/search/para-super";
    String UNREGISTER_VALIDATE_PATH = "/app/user/unregister-validate";
    String FIND_HELP_PATH = "/user/find-help";
    String INTEREST_PATH = "/recommend/interest";
    String RIGHTS_FOLLOW_LIST_PATH = "/user/rights-follow-list";
    String UPDATE_HEAD_PATH = "/user/update-head";
    String USER_CENTER_PATH = "/app/user/center";
    String LOGIN_OUT_PATH = "/user/login-out";
    String UPDATE_INFO_PATH = "/user/update-info";
    String LOOKLIST_PATH = "/user/looklist";
    String REMIND_LIST_PATH = "/user/remind-list";
    String FOLLOW_LIST_PATH = "/user/follow-list";
    String AGENT_LIST_PATH = "/user/agent-list";
    String REMIND_SUPER_PATH = "/house/remind-super";
    String SAVE_ELEC_PATH = "/phone/save-elec";
    String CLEAR_LOOKLIST_PATH = "/user/clear-looklist";
    String CLEAR_REMIND_PATH = "/user/clear-remind";
    String CLEAR_HLIST_PATH = "/user/clear-hlist";
    String CLEAR_ALIST_PATH = "/user/clear-alist";
    String CLEAR_XIAOQU_FOLLOW_LIST_PATH = "/user/clear-xiaoqu-follow-list";
    String CLEAR_HOST_HOUSES_FOLLOW_LIST_PATH = "/user/clear-host-houses-follow-list";
    String LOOK_DEL_PATH = "/user/look-del";


    /**
     * The payload is typed as Object, so it is not bound to a bean class; its runtime form depends
     * on the configured converter, and callers must inspect or cast it. Retrofit throws
     * IllegalArgumentException while building the request if the map is null or holds a null key
     * or a null value. Other values are turned into strings by the string converter, which by
     * default uses toString.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> changePhoneStep3(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> changePhoneStep4(@Url String url, @FieldMap Map<String, Object> parameters);

    /**
     * The payload must be mappable into SessionBean. If the converter cannot decode the response,
     * the failure reaches the subscriber as an error through the Flowable, not as an exception at
     * the call site.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<SessionBean>> visitorLogin(@Url String url, @FieldMap Map<String, Object> parameters);

    /**
     * postFormAction1 through postFormAction18 share one signature and an Object payload, so they
     * are interchangeable at the HTTP level. Only the url string passed in decides which endpoint
     * is hit.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction1(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AgentMainInfoBean>> fetchAgentMainInfo(@Url String url, @FieldMap Map<String, Object> parameters);


    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction2(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<DiscountHouseListBean>> fetchDiscountHouseList(@Url String url, @FieldMap Map<String, Object> parameters);


    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction3(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HouseBean>> fetchHouse(@Url String url, @FieldMap Map<String, Object> parameters);


    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction4(@Url String url, @FieldMap Map<String, Object> parameters);


    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction5(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HouseMessageBean>> fetchHouseMessage(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction6(@Url String url, @FieldMap Map<String, Object> parameters);

    /**
     * Retrofit passes the full parameterized return type to the converter, so the list elements
     * arrive as MessageTabBean instances rather than untyped objects.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<List<MessageTabBean>>> fetchMessageTabs(@Url String url, @FieldMap Map<String, Object> parameters);


    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction7(@Url String url, @FieldMap Map<String, Object> parameters);

    /**
     * Declares the same HouseBean payload as fetchHouse. The two differ only in name, so the url
     * argument alone distinguishes the requests.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HouseBean>> fetchHouseDetail(@Url String url, @FieldMap Map<String, Object> parameters);


    @FormUrlEncoded
    @POST
    Flowable<HttpBean<PersonalCenterBean>> fetchPersonalCenter(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction8(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<ShareAppBean>> fetchShareApp(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction9(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AgentsBean>> fetchAgents(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction10(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HouseRemindBean>> fetchHouseRemind(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<NewHouseBean>> fetchNewHouse(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<BadAssetsBean>> fetchBadAssets(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction11(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<MyMessageCountBean>> fetchMyMessageCount(@Url String url, @FieldMap Map<String, Object> parameters);


    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction12(@Url String url, @FieldMap Map<String, Object> parameters);

    /**
     * As with every method here, no request is sent until the returned Flowable is subscribed.
     * With the RxJava adapter each new subscription issues its own request, so subscribing twice
     * posts twice.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<MessageReadBean>> markMessageRead(@Url String url, @FieldMap Map<String, Object> parameters);


    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction13(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AgentFollowBean>> fetchAgentFollow(@Url String url, @FieldMap Map<String, Object> parameters);


    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction14(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<UserBean>> fetchUser(@Url String url, @FieldMap Map<String, Object> parameters);


    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AgentMainAskBean>> fetchAgentMainAsk(@Url String url, @FieldMap Map<String, Object> parameters);


    /**
     * Cancelling the subscription before the response arrives cancels the underlying HTTP call,
     * and nothing is emitted after that.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction15(@Url String url, @FieldMap Map<String, Object> parameters);


    @FormUrlEncoded
    @POST
    Flowable<HttpBean<CommunityBean>> fetchCommunity(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction16(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction17(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> postFormAction18(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<MultiConditionBean>> fetchMultiCondition(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AvatarBean>> fetchAvatar(@Url String url, @FieldMap Map<String, Object> parameters);


    @FormUrlEncoded
    @POST
    Flowable<HttpBean<CancellationAccountBean>> fetchCancellationAccount(@Url String url, @FieldMap Map<String, Object> parameters);


    /**
     * The Flowable emits a single HttpBean and then completes. An HTTP status outside the 2xx
     * range arrives as onError with HttpException, not as an HttpBean, and a network failure is
     * also delivered as onError.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<WishBean>> fetchWish(@Url String url, @FieldMap Map<String, Object> params);


}
