package unnamed;

import cn.lanmevio.module_my.bean.AddContractMenuBean;
import cn.lanmevio.module_my.bean.ContractDetailsBean;
import cn.lanmevio.module_my.bean.ContractHouseInfoBean;
import cn.lanmevio.module_my.bean.ContractManageDataBean;
import cn.lanmevio.module_my.bean.ContractPicResultBean;
import cn.lanmevio.module_my.bean.SendAddContractBean;

import com.ateqi.http.utils.HttpBean;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's API for the employee's contracts.
 */
public interface ContractApiService {
    /** The employee's contracts (keyword, page) with the counts by state. */
    String CONTRACT_LIST_PATH = "/api/contract/list";
    /** One contract (id). */
    String CONTRACT_DETAILS_PATH = "/api/contract/details";
    /** The option lists of a new contract: states, pay methods, fulfilment methods, agents (the code names no paths for the new contract: named after the presenter methods). */
    String LOAD_MENU_PATH = "/api/contract/load-menu";
    /** The house with the number (house_number): title and auction end time. */
    String LOAD_HOUSE_INFO_PATH = "/api/contract/load-house-info";
    /** Stores the contract's pictures (pictures: JSON [{name, data (base64)}]) and answers their ids. */
    String UPLOAD_PICTURES_PATH = "/api/contract/upload-pictures";
    /** Stores a new contract. */
    String SUBMIT_CONTRACT_PATH = "/api/contract/submit-contract";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<ContractManageDataBean>> fetchContractList(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<ContractDetailsBean>> fetchContractDetails(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AddContractMenuBean>> loadMenu(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<ContractHouseInfoBean>> loadHouseInfo(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<ContractPicResultBean>> uploadPictures(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<SendAddContractBean>> submitContract(@Url String url, @FieldMap Map<String, Object> parameters);
}
