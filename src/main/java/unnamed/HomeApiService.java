/*
 * Declares form-encoded POST calls whose endpoint is passed per call through @Url, so each caller
 * hands in one of the path constants together with a parameter map that Retrofit sends field by
 * field. Each call returns a Flowable of the HttpBean envelope around its reply type, which the
 * presenters subscribe to with an HttpSubscriber.
 */
package unnamed;

import cn.lanmevio.banner.bean.BannerBean;
import cn.lanmevio.library_widget.bean.HouseListRecommendBean;
import cn.lanmevio.module_home.bean.HomeHouseTypeBean;
import cn.lanmevio.module_home.bean.HomeHouseTypeTabBean;
import cn.lanmevio.module_home.bean.HotTopicBean;
import cn.lanmevio.module_home.bean.HotTopicsBean;
import cn.lanmevio.module_home.bean.MessageCountBean;
import cn.lanmevio.module_home.bean.SearchByKeyBean;
import cn.lanmevio.module_home.bean.SearchParasBean;

import com.ateqi.http.utils.HttpBean;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Flowable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit calls of the home tab, its search and house lists that ApiService has no form for. The
 * paths without a constant in the program are named after the presenter method that calls them.
 */
public interface HomeApiService {

    String SLIDES_PATH = "/home/slides";
    String HOT_TOPICS_PATH = "/home/hot-topics";
    String HOUSE_TYPES_PATH = "/home/house-types";
    String SEARCH_PARAMS_PATH = "/home/search-params";
    String HOT_TOPIC_DETAIL_PATH = "/home/hot-topic";
    String SEARCH_BY_KEY_PATH = "/search/by-key";
    String HOUSE_RECOMMEND_PATH = "/house/recommend";
    String AGENT_SEARCH_PATH = "/agent/search";
    String COMMUNITY_SEARCH_PATH = "/xiaoqu/search";

    /**
     * Each map entry becomes one form field of the body; HomePresenter passes SLIDES_PATH as url.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<List<BannerBean>>> fetchSlides(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HotTopicBean>> fetchHotTopic(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<List<HomeHouseTypeBean>>> fetchHouseTypes(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * HomePresenter.loadSearchParams calls this with SEARCH_PARAMS_PATH, so the search-params path
     * yields the type-tab bean.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HomeHouseTypeTabBean>> fetchHouseTypeTab(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * HomePresenter passes ApiService's unread-summary path here, not a constant of this
     * interface.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<MessageCountBean>> fetchUnreadSummary(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * HotTopicsPresenter calls this with HOT_TOPIC_DETAIL_PATH, while the singular fetchHotTopic
     * above serves HOT_TOPICS_PATH for the home tab.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HotTopicsBean>> fetchHotTopics(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<SearchParasBean>> fetchSearchParas(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<List<SearchByKeyBean>>> searchByKey(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HouseListRecommendBean>> fetchHouseRecommend(@Url String url, @FieldMap Map<String, Object> params);
}
