/*
 * Receives the results of CommunityDetailsPresenter. Each request has a success method that takes
 * its bean and a failure method that takes a code and a message.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.module_fast.bean.CommunityDetailsBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;

/**
 * 小区详情页的回调。
 */
public interface CommunityDetailsView {

    void showDetails(CommunityDetailsBean communityDetails);

    void onDetailsFailed(int code, String message);

    void showAroundHouses(HouseBean house);

    void onAroundHouseFailed(int code, String message);

    void showSimilarHouses(HouseBean house);

    void onSimilarHouseFailed(int code, String message);

    void onFollowResult(FollowResultBean result);

    void onFollowFailed(int code, String message);

    /**
     * requestCode and houseId are the values given to requestHouseRemind, passed back so the
     * caller can match the result to the house it asked about.
     */
    void onHouseRemindResult(int requestCode, long houseId, HouseRemindBean result);

    void onRemindFailed(int code, String message);
}
