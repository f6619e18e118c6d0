/*
 * Loads the home tab's pieces through six independent requests: slides, hot topics, house types,
 * search params, the browsing list and the unread message count. Each method builds an
 * HttpBaseParamsMap for its path, signs it after any extra fields are put, subscribes the matching
 * Retrofit call, and routes the reply to a success or error callback of HomeView. Callbacks fire
 * only while a view is attached, so a reply that arrives after detach is ignored. The methods
 * share no state, and each passes context and showLoading to its HttpSubscriber.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.banner.bean.BannerBean;
import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.module_home.bean.HomeHouseTypeBean;
import cn.lanmevio.module_home.bean.HomeHouseTypeTabBean;
import cn.lanmevio.module_home.bean.HotTopicBean;
import cn.lanmevio.module_home.bean.MessageCountBean;

import java.util.List;

/**
 * 首页: the slides, hot topics, house-type tabs, recommend strip, browsing history and unread count.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    public void loadSlides(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HomeApiService.SLIDES_PATH);
        params.sign();
        subscribe(createApi(HomeApiService.class).fetchSlides(HomeApiService.SLIDES_PATH, params),
                new HttpSubscriber<List<BannerBean>>(context, showLoading) {
                    @Override
                    public void onSuccess(List<BannerBean> list) {
                        // A reply that arrives after the view is gone is ignored; the failure path
                        // below does the same.
                        if (getView() != null) getView().onSlidesSuccess(list);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onSlidesError(errcode, errmsg);
                    }
                });
    }

    /**
     * HOT_TOPICS_PATH pairs with fetchHotTopic, which yields one HotTopicBean; HotTopicsPresenter
     * uses a different path and bean for a single topic's page.
     */
    public void loadHotTopics(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HomeApiService.HOT_TOPICS_PATH);
        params.sign();
        subscribe(createApi(HomeApiService.class).fetchHotTopic(HomeApiService.HOT_TOPICS_PATH, params),
                new HttpSubscriber<HotTopicBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HotTopicBean bean) {
                        if (getView() != null) getView().onHotTopicsSuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onHotTopicsError(errcode, errmsg);
                    }
                });
    }

    /**
     * The reply is a list of HomeHouseTypeBean, the type that HomeHousePagerAdapter turns into
     * pages.
     */
    public void loadHouseTypes(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HomeApiService.HOUSE_TYPES_PATH);
        params.sign();
        subscribe(createApi(HomeApiService.class).fetchHouseTypes(HomeApiService.HOUSE_TYPES_PATH, params),
                new HttpSubscriber<List<HomeHouseTypeBean>>(context, showLoading) {
                    @Override
                    public void onSuccess(List<HomeHouseTypeBean> list) {
                        if (getView() != null) getView().onHouseTypesSuccess(list);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onHouseTypesError(errcode, errmsg);
                    }
                });
    }

    /**
     * The search-params path is read as HomeHouseTypeTabBean through fetchHouseTypeTab and
     * reported through onHouseTypeTabSuccess.
     */
    public void loadSearchParams(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HomeApiService.SEARCH_PARAMS_PATH);
        params.sign();
        subscribe(createApi(HomeApiService.class).fetchHouseTypeTab(HomeApiService.SEARCH_PARAMS_PATH, params),
                new HttpSubscriber<HomeHouseTypeTabBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HomeHouseTypeTabBean bean) {
                        if (getView() != null) getView().onHouseTypeTabSuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onHouseTypeTabError(errcode, errmsg);
                    }
                });
    }

    /**
     * Requests only the first page of ten; this method never asks for a later page.
     */
    public void loadLookList(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.LOOKLIST_PATH);
        params.put("page", 1);
        params.put("pagesize", 10);
        params.sign();
        // This call goes through ApiService.fetchHouse and returns the HouseBean type that the
        // house lists use.
        subscribe(createApi(ApiService.class).fetchHouse(ApiService.LOOKLIST_PATH, params),
                new HttpSubscriber<HouseBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseBean bean) {
                        if (getView() != null) getView().onLookListSuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onLookListError(errcode, errmsg);
                    }
                });
    }

    public void loadUnreadSummary(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.NOTICE_UNREAD_SUMMARY_PATH);
        params.sign();
        // The path constant comes from ApiService while the call is
        // HomeApiService.fetchUnreadSummary; the signed map and the url both use that same
        // constant.
        subscribe(createApi(HomeApiService.class).fetchUnreadSummary(ApiService.NOTICE_UNREAD_SUMMARY_PATH, params),
                new HttpSubscriber<MessageCountBean>(context, showLoading) {
                    @Override
                    public void onSuccess(MessageCountBean bean) {
                        if (getView() != null) getView().onUnreadSummarySuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onUnreadSummaryError(errcode, errmsg);
                    }
                });
    }
}
