package unnamed;

import android.content.Context;

import java.util.Map;

import cn.lanmevio.module_fast.bean.CommunityDetailsBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;

/**
 * 小区详情：详情、同小区房源、小区周边房源，关注小区，房源提醒。
 */
public class CommunityDetailsPresenter extends HouseRequestPresenter<CommunityDetailsView> {

    /** The community's details; houseId is the house the user came from (0 when none). */
    public void loadDetails(Context context, long communityId, long houseId, boolean showLoading) {
        Map<String, Object> params = params(context, HouseApiService.xiaoquInfoSuper, "id", communityId, "house_id", houseId);
        request(context, api().fetchCommunityDetails(HouseApiService.xiaoquInfoSuper, params), showLoading,
                (CommunityDetailsBean bean) -> getView().showDetails(bean), (c, m) -> getView().onDetailsFailed(c, m));
    }

    /** Houses around the community, its own left out. */
    public void loadAroundHouses(Context context, long communityId, boolean showLoading) {
        houses(context, HouseApiService.houseCircum, showLoading, bean -> getView().showAroundHouses(bean),
                (c, m) -> getView().onAroundHouseFailed(c, m), "community_id", communityId);
    }

    /** Houses of the community. */
    public void loadSimilarHouses(Context context, long communityId, boolean showLoading) {
        houses(context, HouseApiService.houseListSuper, showLoading, bean -> getView().showSimilarHouses(bean),
                (c, m) -> getView().onSimilarHouseFailed(c, m), "community_id", communityId);
    }

    /** Follows the community, or unfollows it when it is followed already. */
    public void requestCommunityFollow(Context context, int communityId, boolean showLoading) {
        Map<String, Object> params = params(context, HouseApiService.userXiaoquFollow, "xiaoqu_id", communityId);
        request(context, api().fetchFollowResult(HouseApiService.userXiaoquFollow, params), showLoading,
                (FollowResultBean bean) -> getView().onFollowResult(bean), (c, m) -> getView().onFollowFailed(c, m));
    }

    /** Sets the house's auction reminder, or cancels it; requestCode and houseId come back with the result. */
    public void requestHouseRemind(Context context, int requestCode, long houseId, boolean showLoading) {
        remind(context, houseId, showLoading, bean -> getView().onHouseRemindResult(requestCode, houseId, bean),
                (c, m) -> getView().onRemindFailed(c, m));
    }
}
