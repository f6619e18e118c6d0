package unnamed;

import cn.lanmevio.module_my.bean.ContractDetailsBean;
import cn.lanmevio.module_my.bean.ContractManageDataBean;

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

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<ContractManageDataBean>> fetchContractList(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<ContractDetailsBean>> fetchContractDetails(@Url String url, @FieldMap Map<String, Object> parameters);
}
