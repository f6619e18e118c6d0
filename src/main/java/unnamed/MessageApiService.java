package unnamed;

import cn.lanmevio.module_my.bean.CustomerMessageBean;
import cn.lanmevio.module_my.bean.DealMessageBean;
import cn.lanmevio.module_my.bean.NoticeContactListBean;
import cn.lanmevio.module_my.bean.TrajectoryMessageBean;

import com.ateqi.http.utils.HttpBean;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's API for the employee's message tabs (customers, deals, browsing tracks); they are
 * marked read with ApiService.NOTICE_READ_PATH.
 */
public interface MessageApiService {
    String NOTICE_CUSTOMER_LIST_PATH = "/api/notice/customer-list";
    String NOTICE_DEAL_LIST_PATH = "/api/notice/deal-list";
    String NOTICE_TRAJECTORY_LIST_PATH = "/api/notice/trajectory-list";
    /** A customer's contacts (id_code). */
    String CUSTOMER_CONTACTS_PATH = "/api/customer/contacts";
    /** One contact field of a customer (id_code, field: tel, qq or wechat). */
    String CUSTOMER_CONTACT_INFO_PATH = "/api/customer/contact-info";
    /** Whether the employee may open the customer (id, id_code, agent_id). */
    String CUSTOMER_CHECK_PATH = "/api/customer/check";

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<CustomerMessageBean>> fetchCustomerMessages(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<DealMessageBean>> fetchDealMessages(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<TrajectoryMessageBean>> fetchTrajectoryMessages(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<NoticeContactListBean>> fetchCustomerContacts(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<String>> fetchCustomerContactInfo(@Url String url, @FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST
    Flowable<HttpBean<Object>> checkCustomer(@Url String url, @FieldMap Map<String, Object> parameters);
}
