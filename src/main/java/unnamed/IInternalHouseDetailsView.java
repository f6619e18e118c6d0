/*
 * Callbacks of an internal house details screen for details, picture banner, follow result, survey
 * titles and lists, and remind updates, with seven error methods that each take a code and a
 * message.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_fast.bean.PictureBannerBean;
import cn.lanmevio.module_house.bean.HouseDetailsSurveyBean;
import cn.lanmevio.module_house.bean.InternalHouseDetailsBean;
import cn.lanmevio.module_house.bean.InternalHouseSurveyTitleBean;

import java.util.List;

public interface IInternalHouseDetailsView {
    void showHouseDetails(InternalHouseDetailsBean bean);

    void showPictureBanner(PictureBannerBean bean);

    void showFollowResult(FollowResultBean bean);

    void showSurveyTitle(InternalHouseSurveyTitleBean bean);

    void showSurveyList(int type, List<HouseDetailsSurveyBean> list);

    void refreshDetails();

    /**
     * The house id comes with the remind result so the screen can tell which house it concerns.
     */
    void onRemindUpdated(long houseId, HouseRemindBean bean);

    void showFetchError(int code, String message);

    void showRequestError(int code, String message);

    void showRemindError(int code, String message);

    void showFollowError(int code, String message);

    void showSurveyError(int code, String message);

    void showDetailsError(int code, String message);

    void showHouseError(int code, String message);
}
