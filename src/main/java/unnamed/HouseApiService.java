/*
 * Declares a Retrofit service in which each method sends a form-encoded POST to the path the
 * caller passes as its first argument. The second argument's entries become the form fields, and
 * each method returns a Flowable of an HttpBean wrapping the decoded response type. The String
 * constants hold the paths to pass in, and no method is tied to one path. The pairing of constant
 * and method at the call site therefore decides both the endpoint and how the reply is parsed.
 * Creating the interface needs a Retrofit instance with an RxJava 3 call adapter, since every
 * method returns a Flowable.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.bean.BadAssetsParamBean;
import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.library_widget.bean.DiscountHouseListBean;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.library_widget.bean.SamePriceHouseListBean;
import cn.lanmevio.library_widget.bean.discount.DiscountHouseMultiMenuBean;
import cn.lanmevio.library_widget.bean.menu.NewHouseMultiMenuBean;
import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;
import cn.lanmevio.module_fast.bean.BadAssetsHomeBean;
import cn.lanmevio.module_fast.bean.CommunityDetailsBean;
import cn.lanmevio.module_fast.bean.CommunityPictureBean;
import cn.lanmevio.module_fast.bean.DiscountHouseDetailsBean;
import cn.lanmevio.module_fast.bean.DynamicParaBean;
import cn.lanmevio.module_fast.bean.EstateDynamicBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_fast.bean.HouseDetailsBean;
import cn.lanmevio.module_fast.bean.HouseIntroduceBean;
import cn.lanmevio.module_fast.bean.HouseLoanBean;
import cn.lanmevio.module_fast.bean.NewHoseTypeListBean;
import cn.lanmevio.module_fast.bean.NewHoseTypeTabBean;
import cn.lanmevio.module_fast.bean.NewHouseAgentResultBean;
import cn.lanmevio.module_fast.bean.NewHouseAlbumBean;
import cn.lanmevio.module_fast.bean.NewHouseDetailsBean;
import cn.lanmevio.module_fast.bean.NewHouseTitleBean;
import cn.lanmevio.module_fast.bean.NewHouseTypeDetailsBean;
import cn.lanmevio.module_fast.bean.PictureBannerBean;
import cn.lanmevio.module_fast.bean.SelectCommunityResultBean;

import com.ateqi.http.utils.HttpBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Constants declared in an interface are implicitly public static final, so call sites read them
 * as HouseApiService.buildingDynamicList and so on, mixed freely among the method declarations.
 */
public interface HouseApiService {
    /**
     * Retrofit resolves a path that starts with a slash against the host of its base URL,
     * replacing any path the base URL itself carries.
     */
    String buildingDynamicList = "/building-dynamic/list";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<NewHoseTypeListBean>> fetchNewHouseTypeList(@Url String type, @FieldMap Map<String, Object> params);

    /**
     * This path and the other constants beginning with /app carry that prefix inside the string
     * itself; nothing in the service adds it.
     */
    String brokerList = "/app/building-new/broker-list";

    /**
     * The parameter named type is the request path, not a category; a null value inside the map
     * makes Retrofit throw instead of sending the request.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<SamePriceHouseListBean>> fetchSamePriceHouseList(@Url String type, @FieldMap Map<String, Object> params);

    /**
     * These rights and host-house paths have no method of their own; any method whose response
     * type matches their reply can be paired with them.
     */
    String rightsPubSearch = "/rights/pub-search-app";
    String rightsPubList = "/rights/pub-list";
    String rightsAppIndex = "/rights/app-index";
    String rightsDetailWebApp = "/rights/detail-web-app";
    String rightsShareLogSave = "/rights/share-rights-log-save";
    String hostHouseAppIndex = "/host-house/app-index";

    /**
     * The converter configured on the Retrofit instance decodes BadAssetsParamBean, so a mismatch
     * between the chosen path and this type surfaces as an error on the returned Flowable, not at
     * compile time.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<BadAssetsParamBean>> fetchBadAssetsParams(@Url String type, @FieldMap Map<String, Object> params);

    String hostHouseRecommendList = "/host-house/recommend-list";
    String hostHouseAppList = "/host-house/app-list";
    String hostHouseAppSearch = "/host-house/app-search";
    String hostHouseAppInfo = "/host-house/app-info";
    String xiaoquListOptionsApp = "/xiaoqu/list-options-app";

    /**
     * Returns the payload as a bare List<String>, the form to use when a path's data is an array
     * of text values rather than an object.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<List<String>>> fetchStringList(@Url String type, @FieldMap Map<String, Object> params);

    String hostHouseDemandSkill = "/host-house/demand-skill";
    String hostHouseSellingPrice = "/host-house/selling-price";

    /**
     * Building this Flowable sends nothing; the POST goes out when it is subscribed, and each new
     * subscription sends it again.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HouseDetailsBean>> fetchHouseDetails(@Url String type, @FieldMap Map<String, Object> params);

    /**
     * With Object as the payload type the caller gets no typed data and works with the HttpBean
     * wrapper alone.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> submitHouseAction(@Url String type, @FieldMap Map<String, Object> params);

    String hostHouseCreateDemand = "/host-house/create-demand";

    /**
     * fetchHouse, fetchHouseSuper and fetchHouseInfo share the HouseBean response type and
     * identical parameters, so only the path passed in distinguishes their requests.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HouseBean>> fetchHouse(@Url String type, @FieldMap Map<String, Object> params);

    /**
     * The follow paths come in several variants (xiaoqu, host-houses, follow-super, building-new,
     * rights); each is a separate string, and nothing in this interface binds one to a method.
     */
    String userXiaoquFollow = "/user/xiaoqu-follow";
    String userHostHousesFollow = "/user/host-houses-follow";
    String buildingNewModelGroup = "/app/building-new/model-group";
    String buildingNewModelList = "/app/building-new/model-list";
    String buildingNewModelInfo = "/app/building-new/model-info";

    /**
     * fetchDiscountHouseList, fetchDiscountHouseSearch and fetchSimilarDiscountHouses all decode
     * DiscountHouseListBean, while fetchDiscountHouses decodes a bare list of DiscountHouseBean;
     * picking the wrong one for a path changes the shape the converter expects.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<DiscountHouseListBean>> fetchDiscountHouseList(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<List<DiscountHouseBean>>> fetchDiscountHouses(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<DynamicParaBean>> fetchDynamicParams(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<DiscountHouseMultiMenuBean>> fetchDiscountMultiMenu(@Url String type, @FieldMap Map<String, Object> params);

    String houseListSuper = "/house/list-super";
    String houseRemindSuper = "/house/remind-super";

    /**
     * submitHouseAction, submitHouseEvent, submitHouseRemind, sendVerificationCode,
     * submitFollowSuper, submitPhoneAnswer and submitBuildingTag have the same signature, so
     * swapping one for another compiles and sends the same request; only the method name records
     * intent.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> submitHouseEvent(@Url String type, @FieldMap Map<String, Object> params);

    String userSendCode = "/user/sendcode";
    String phoneSaveElec = "/phone/save-elec";
    String searchParaSuper = "/search/para-super";
    String buildingNewPara = "/building-new/para";
    String hostHouseAppOptions = "/host-house/app-options";
    String houseAlbumList = "/house/album-list";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<CommunityDetailsBean>> fetchCommunityDetails(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HouseLoanBean>> fetchHouseLoan(@Url String type, @FieldMap Map<String, Object> params);

    String houseInfoSuper = "/house/info-super";
    String houseCheckIntroduce = "/house-check/introduce";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<DiscountHouseDetailsBean>> fetchDiscountHouseDetails(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<NewHouseTypeDetailsBean>> fetchNewHouseTypeDetails(@Url String type, @FieldMap Map<String, Object> params);

    String userFollowSuper = "/user/follow-super";
    String userBuildingNewFollow = "/user/building-new-follow";
    String userRightsFollow = "/user/rights-follow";
    String houseSimilar = "/house/similar";
    String appHouseSamePriceRecommend = "/app/house/same-price-recommend";
    String houseCircum = "/house/circum";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<DiscountHouseListBean>> fetchDiscountHouseSearch(@Url String type, @FieldMap Map<String, Object> params);

    /**
     * Unlike the Object-returning submit calls, this one decodes the payload as a String.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<String>> fetchHostHousesFollow(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HouseBean>> fetchHouseSuper(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> submitHouseRemind(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> sendVerificationCode(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<NewHouseAgentResultBean>> fetchNewHouseAgent(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HouseRemindBean>> fetchHouseRemind(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded()
    @POST
    Flowable<HttpBean<NewHouseBean>> fetchNewHouse(@Url String type, @FieldMap Map<String, Object> params);

    /**
     * Holds the same path as phoneSaveElec, so passing either constant sends the request to the
     * same endpoint.
     */
    String phoneSaveElecCopy = "/phone/save-elec";

    @FormUrlEncoded()
    @POST
    Flowable<HttpBean<BadAssetsBean>> fetchBadAssets(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded()
    @POST
    Flowable<HttpBean<MultiConditionBean>> fetchMultiCondition(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded()
    @POST
    Flowable<HttpBean<FollowResultBean>> fetchFollowResult(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded()
    @POST
    Flowable<HttpBean<PictureBannerBean>> fetchPictureBanner(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded()
    @POST
    Flowable<HttpBean<Object>> submitFollowSuper(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded()
    @POST
    Flowable<HttpBean<HouseIntroduceBean>> fetchHouseIntroduce(@Url String type, @FieldMap Map<String, Object> params);

    String phoneAskAnswer = "/phone/ask-answer";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<NewHouseDetailsBean>> fetchNewHouseDetails(@Url String type, @FieldMap Map<String, Object> params);

    String loanCalculator = "/loan/calculator";
    String xiaoquInfoSuper = "/xiaoqu/info-super";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<DiscountHouseListBean>> fetchSimilarDiscountHouses(@Url String type, @FieldMap Map<String, Object> params);

    String houseCircumSuper = "/house/circum-super";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<BadAssetsDetailsBean>> fetchBadAssetsDetails(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<EstateDynamicBean>> fetchEstateDynamics(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<BadAssetsHomeBean>> fetchBadAssetsHome(@Url String type, @FieldMap Map<String, Object> params);

    String buildingNewTag = "/building-new/tag";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> submitPhoneAnswer(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<CommunityPictureBean>> fetchCommunityPictures(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<SelectCommunityResultBean>> fetchSelectCommunityResult(@Url String type, @FieldMap Map<String, Object> params);

    String buildingNewList = "/building-new/list";

    /**
     * fetchNewHouseTypeTabs, fetchNewHouseAlbums and fetchNewHouseTitles decode a list directly
     * inside HttpBean, unlike the single-object beans of most methods here.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<List<NewHoseTypeTabBean>>> fetchNewHouseTypeTabs(@Url String type, @FieldMap Map<String, Object> params);

    String buildingNewInfo = "/building-new/info";
    String buildingNewAlbumList = "/building-new/album-list";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> submitBuildingTag(@Url String type, @FieldMap Map<String, Object> params);

    String buildingDynamicPara = "/building-dynamic/para";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<NewHouseMultiMenuBean>> fetchNewHouseMultiMenu(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<List<NewHouseAlbumBean>>> fetchNewHouseAlbums(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<HouseBean>> fetchHouseInfo(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<List<NewHouseTitleBean>>> fetchNewHouseTitles(@Url String type, @FieldMap Map<String, Object> params);
}
