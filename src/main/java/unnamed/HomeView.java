/*
 * Receives HomePresenter's results: one success callback per home request, each paired with an
 * error callback that gets the failing code and message. Calls come only while the view is
 * attached.
 */
package unnamed;

import cn.lanmevio.banner.bean.BannerBean;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.module_home.bean.HomeHouseTypeBean;
import cn.lanmevio.module_home.bean.HomeHouseTypeTabBean;
import cn.lanmevio.module_home.bean.HotTopicBean;
import cn.lanmevio.module_home.bean.MessageCountBean;

import java.util.List;

public interface HomeView {
    void onSlidesSuccess(List<BannerBean> list);

    void onHouseTypesSuccess(List<HomeHouseTypeBean> list);

    void onHouseTypeTabSuccess(HomeHouseTypeTabBean bean);

    void onHotTopicsSuccess(HotTopicBean bean);

    /**
     * Receives the first page of ten from the browsing-list request.
     */
    void onLookListSuccess(HouseBean bean);

    void onUnreadSummarySuccess(MessageCountBean bean);

    void onLookListError(int code, String message);

    void onSlidesError(int code, String message);

    void onHouseTypesError(int code, String message);

    void onHotTopicsError(int code, String message);

    void onHouseTypeTabError(int code, String message);

    void onUnreadSummaryError(int code, String message);
}
