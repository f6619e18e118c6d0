/*
 * Callbacks through which a house details screen receives its results. Each show method takes one
 * loaded bean, and each error method takes a numeric code and a message for one kind of request.
 * No method returns a value, so data only flows into the implementing view.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.SamePriceHouseListBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_fast.bean.HouseDetailsBean;
import cn.lanmevio.module_fast.bean.HouseIntroduceBean;
import cn.lanmevio.module_fast.bean.PictureBannerBean;

/**
 * 房源详情页面
 */
public interface HouseDetailsView {
    void showLoading();

    void showHouseDetails(HouseDetailsBean bean);

    void showPictures(PictureBannerBean bean);

    void showSamePriceHouses(SamePriceHouseListBean bean);

    void showIntroduce(HouseIntroduceBean bean);

    void showSimilarHouses(HouseBean bean);

    void showAroundHouses(HouseBean bean);

    void showFollowResult(FollowResultBean bean);

    void onFollowError(int code, String errMsg);

    /** code: the request code given to setHouseRemind; id: the house. */
    void showRemindResult(int code, long id, HouseRemindBean bean);

    void onSamePriceError(int code, String errMsg);

    void onHouseListError(int code, String errMsg);

    void onQuestionError(int code, String errMsg);

    void onRemindError(int code, String errMsg);

    void onSubmitError(int code, String errMsg);

    void onDetailsError(int code, String errMsg);

    void onPictureError(int code, String errMsg);

    void onIntroduceError(int code, String errMsg);

    void onConsultFailed(int code, String errMsg);

    /**
     * onConsultSubmitted and onSubmitSuccess carry no data, so an implementation can only react to
     * the call itself.
     */
    void onConsultSubmitted();

    void onSubmitSuccess();

    /**
     * type is passed through unexplained and lets one callback carry messages of different kinds.
     */
    void onSuccessMessage(int type, String msg);
}
