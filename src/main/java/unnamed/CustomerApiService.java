package unnamed;

import cn.lanmevio.module_my.bean.AddCustomerAgentMenuBean;
import cn.lanmevio.module_my.bean.AddCustomerMenuBean;
import cn.lanmevio.module_my.bean.CheckCustomerDataBean;
import cn.lanmevio.module_my.bean.CustomerCommunityResultBean;
import cn.lanmevio.module_my.bean.CustomerHouseResultBean;
import cn.lanmevio.module_my.bean.FollowParamBean;
import cn.lanmevio.module_my.bean.SendAddCustomerBean;
import cn.lanmevio.module_my.bean.UpdateRecordBean;

import com.ateqi.http.utils.HttpBean;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's API for the employee's customers (the code names no paths: they are named after the
 * presenter methods).
 */
public interface CustomerApiService {
    /** Customers and contacts whose phone is the one typed (phone). */
    String SEARCH_CUSTOMER_PATH = "/api/customer/search-customer";
    /** The option lists of a customer follow-up, and the follow-up itself when editing (follow_id, customer_id). */
    String GET_FOLLOW_PARAM_PATH = "/api/customer/get-follow-param";
    /** Adds (follow_id 0) or changes a customer follow-up. */
    String UPDATE_FOLLOW_PATH = "/api/customer/update-follow";
    /** Communities whose title has the keyword within the regions (keyword, region_ids JSON, page). */
    String GET_COMMUNITY_LIST_PATH = "/api/customer/get-community-list";
    /** Houses whose title has the keyword within the communities (keyword, community_ids JSON, page). */
    String GET_HOUSE_LIST_PATH = "/api/customer/get-house-list";
    /** The option lists of the add-customer form, with the agents a customer can be given to. */
    String LOAD_MENU_PATH = "/api/customer/load-menu";
    /** The agents a customer can be given to. */
    String LOAD_AGENTS_PATH = "/api/customer/load-agents";
    /** Customers and contacts that already have the phone (phone). */
    String CHECK_PHONE_PATH = "/api/customer/check-phone";
    /** Customers and contacts that already have an extra contact's phone (name, phone). */
    String CHECK_CONTACTS_PATH = "/api/customer/check-contacts";
    /** Stores a new customer's basic information and agent; answers its id. */
    String SAVE_CUSTOMER_PATH = "/api/customer/save-customer";
    /** Stores the demand (the optional part of the form) of the customer of the id. */
    String SUBMIT_CUSTOMER_PATH = "/api/customer/submit-customer";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<CheckCustomerDataBean>> searchCustomer(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<FollowParamBean>> getFollowParam(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<UpdateRecordBean.ListBean>> updateFollow(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<CustomerCommunityResultBean>> getCommunityList(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<CustomerHouseResultBean>> getHouseList(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<AddCustomerMenuBean>> loadMenu(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<List<AddCustomerAgentMenuBean>>> loadAgents(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<List<CheckCustomerDataBean>>> checkPhone(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<SendAddCustomerBean>> saveCustomer(@Url String url, @FieldMap Map<String, Object> parameters);
}
