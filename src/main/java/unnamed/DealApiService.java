package unnamed;

import cn.lanmevio.module_my.bean.AddFollowUpDetailsBean;
import cn.lanmevio.module_my.bean.AddFollowUpMenuBean;
import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;
import cn.lanmevio.module_my.bean.AuctionDealFollowUpBean;
import cn.lanmevio.module_my.bean.AuctionDealListBean;
import cn.lanmevio.module_my.bean.AuctionDealMenuBean;
import cn.lanmevio.module_my.bean.EffectListBean;
import cn.lanmevio.module_my.bean.EffectValidateBean;
import cn.lanmevio.module_my.bean.FollowUpPicResultBean;
import cn.lanmevio.module_my.bean.TeamAchievementBean;

import com.ateqi.http.utils.HttpBean;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The app's API for the employee's auction deals and the team performance. */
public interface DealApiService {
    /** One deal's six sections (id). */
    String AUCTION_DEAL_DETAILS_PATH = "/api/auction-deal/details";
    /** The options of the deal list's four filter menus. */
    String AUCTION_DEAL_MENU_PATH = "/api/auction-deal/menu";
    /** The employee's deals (page, keyword; success_date, create_time, auction_state, fllow_state: comma-joined options; success_date_start/_end, create_time_start/_end). */
    String AUCTION_DEAL_LIST_PATH = "/api/auction-deal/list";
    /** A deal's follow-up records (id, page). */
    String AUCTION_DEAL_FOLLOW_LIST_PATH = "/api/auction-deal/follow-list";
    /** One follow-up as the editor shows it (follow_id, id: the deal). */
    String FOLLOW_DETAIL_PATH = "/api/auction-deal/follow-detail";
    /** The editor's menus for a deal (id): signatory, address, types, ways, contents, contacts. */
    String FOLLOW_MENUS_PATH = "/api/auction-deal/follow-menus";
    /** The employees a follow-up can remind. */
    String EFFECT_LIST_PATH = "/api/auction-deal/effect-list";
    /** Which of the chosen employees (remind_ids, comma-joined) no longer work here. */
    String EFFECT_VALIDATE_PATH = "/api/auction-deal/effect-validate";
    /** Follow-up pictures (pics: the files in base64, comma-joined) stored; their ids back. */
    String FOLLOW_UPLOAD_PATH = "/api/auction-deal/follow-upload";
    /** A follow-up saved: new without follow_id, else that one changed. */
    String FOLLOW_SUBMIT_PATH = "/api/auction-deal/follow-submit";
    /** The team ranked by one figure over a date range (order_by, begin_date, end_date). */
    String TEAM_ACHIEVEMENT_PATH = "/api/achievement/team";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AuctionDealDetailsBean>> loadDetails(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AuctionDealFollowUpBean>> loadFollowUps(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<TeamAchievementBean>> loadTeamAchievement(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AuctionDealMenuBean>> loadMenu(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AuctionDealListBean>> loadDeals(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AddFollowUpDetailsBean>> loadFollowDetail(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AddFollowUpMenuBean>> loadFollowMenus(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<EffectListBean>> loadEffectList(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<EffectValidateBean>> validateEffect(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<FollowUpPicResultBean>> uploadFollowPics(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AuctionDealFollowUpBean.ListBean>> submitFollow(@Url String url, @FieldMap Map<String, Object> parameters);
}
