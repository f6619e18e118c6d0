package unnamed;

import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;
import cn.lanmevio.module_my.bean.AuctionDealFollowUpBean;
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
    /** A deal's follow-up records (id, page). */
    String AUCTION_DEAL_FOLLOW_LIST_PATH = "/api/auction-deal/follow-list";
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
}
