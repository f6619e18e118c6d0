/*
 * Declares the Retrofit calls for insider house details and due-diligence surveys. Each one is a
 * form-encoded POST whose URL comes from its first argument (@Url) and whose fields come from the
 * map (@FieldMap). Callers pass one of the path constants declared here, and each response arrives
 * wrapped in HttpBean inside an RxJava Flowable. InternalHouseDetailsPresenter passes the same
 * constant both as the URL and to HttpBaseParamsMap.
 */
package unnamed;

import cn.lanmevio.module_house.bean.HouseDetailsSurveyBean;
import cn.lanmevio.module_house.bean.InternalHouseDetailsBean;
import cn.lanmevio.module_house.bean.InternalHouseSurveyTitleBean;
import cn.lanmevio.module_house.bean.PicResultBean;

import com.ateqi.http.utils.HttpBean;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** Insider (内部单) house details and due-diligence surveys. */
public interface InsiderApiService {
    String houseInfoInternal = "/house/info-internal";
    String surveyTitle = "/house-survey/title";
    String surveyList = "/house-survey/list";
    String surveyDelete = "/house-survey/delete";
    String surveyUploadPics = "/house-survey/upload-pics";
    String surveySave = "/house-survey/save";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<InternalHouseDetailsBean>> fetchInternalHouseDetails(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<InternalHouseSurveyTitleBean>> fetchSurveyTitle(@Url String type, @FieldMap Map<String, Object> params);

    /**
     * The result is a list of surveys for one house and type, not a single bean.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<List<HouseDetailsSurveyBean>>> fetchSurveyList(@Url String type, @FieldMap Map<String, Object> params);

    /**
     * Delete and save return an untyped HttpBean<Object>; callers only need to know whether the
     * call succeeded.
     */
    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> deleteSurvey(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<PicResultBean>> uploadSurveyPics(@Url String type, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> saveSurvey(@Url String type, @FieldMap Map<String, Object> params);
}
