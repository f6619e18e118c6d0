/*
 * Callbacks of a house list screen: filter conditions, a page of houses, recommendations and a
 * remind result passed with its house id, plus four failure forms that each take a code and a
 * message.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseListRecommendBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;

public interface IHouseListNewView {
    void onLoadFailed(int code, String msg);

    void showRequestFailure(int code, String msg);

    void showErrorToast(int code, String msg);

    void showNoData(int code, String msg);

    void showConditions(MultiConditionBean result);

    void showHouseList(HouseBean result);

    void onRemindResult(long id, HouseRemindBean result);

    void showRecommend(HouseListRecommendBean result);
}
