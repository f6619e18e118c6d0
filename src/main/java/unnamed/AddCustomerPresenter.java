/*
 * Drives the add-customer form. It loads the option menu and the agents, checks whether a phone
 * number or a contact already matches customers, and saves the customer in two requests: the basic
 * record, then the demand. Every method signs an HttpBaseParamsMap for one CustomerApiService
 * path, passes that path again to the API call, and reports to the AddCustomerView only when
 * getView() is not null. Each request has its own failure callback: a dialog, or an error,
 * warning, info or fail toast.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.AddCustomerAgentMenuBean;
import cn.lanmevio.module_my.bean.AddCustomerContactsBean;
import cn.lanmevio.module_my.bean.AddCustomerInfoBean;
import cn.lanmevio.module_my.bean.AddCustomerMenuBean;
import cn.lanmevio.module_my.bean.AddCustomerOtherBean;
import cn.lanmevio.module_my.bean.AddSingleMenuBean;
import cn.lanmevio.module_my.bean.CheckCustomerDataBean;
import cn.lanmevio.module_my.bean.SendAddCustomerBean;

import com.google.gson.Gson;

import java.util.List;

/** 添加客户: the form's menu, the duplicate checks of phones, then the customer saved in two steps. */
public class AddCustomerPresenter extends BasePresenter<AddCustomerView> {

    /**
     * The menu request carries no field besides the path; the menu comes back whole in showMenu.
     */
    public void loadMenu(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, CustomerApiService.LOAD_MENU_PATH);
        params.sign();
        subscribe(createApi(CustomerApiService.class).loadMenu(CustomerApiService.LOAD_MENU_PATH, params),
                new HttpSubscriber<AddCustomerMenuBean>(context, showLoading) {
                    @Override
                    public void onSuccess(AddCustomerMenuBean bean) {
                        if (getView() != null) {
                            getView().showMenu(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showErrorToast(errcode, errmsg);
                        }
                    }
                });
    }

    /** The screen has no callback for the list: the agents reach the form with the menu. */
    public void loadAgents(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, CustomerApiService.LOAD_AGENTS_PATH);
        params.sign();
        // Only onFail is overridden, so a loaded list is handled by HttpSubscriber's own onSuccess
        // and reaches no view method.
        subscribe(createApi(CustomerApiService.class).loadAgents(CustomerApiService.LOAD_AGENTS_PATH, params),
                new HttpSubscriber<List<AddCustomerAgentMenuBean>>(context, showLoading) {
                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onFailure(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * The customers found with this phone go to showCheckResult; failures go to showWarningToast.
     */
    public void checkPhone(Context context, String phone, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, CustomerApiService.CHECK_PHONE_PATH);
        params.put("phone", phone);
        params.sign();
        subscribe(createApi(CustomerApiService.class).checkPhone(CustomerApiService.CHECK_PHONE_PATH, params),
                new HttpSubscriber<List<CheckCustomerDataBean>>(context, showLoading) {
                    @Override
                    public void onSuccess(List<CheckCustomerDataBean> list) {
                        if (getView() != null) {
                            getView().showCheckResult(list);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showWarningToast(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * Reuses the checkPhone API method with the contacts path, which works because every service
     * method here takes its path as an argument. The callback keeps the contact it was made for.
     * If several contacts are checked at once, each result reaches showContactCheck with its own
     * contact.
     */
    public void checkContacts(Context context, AddCustomerContactsBean contact, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, CustomerApiService.CHECK_CONTACTS_PATH);
        params.put("name", str(contact.name));
        params.put("phone", str(contact.phone));
        params.sign();
        subscribe(createApi(CustomerApiService.class).checkPhone(CustomerApiService.CHECK_CONTACTS_PATH, params),
                new HttpSubscriber<List<CheckCustomerDataBean>>(context, showLoading) {
                    @Override
                    public void onSuccess(List<CheckCustomerDataBean> list) {
                        if (getView() != null) {
                            getView().showContactCheck(contact, list);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showInfoToast(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * First of the two saves, the basic record. Menu choices such as level, source, sex and phone
     * status go as their ids via id(), free text via str(), and contacts as a JSON string. agent
     * must not be null, since its id and department_id are read directly. The result reaches
     * onSaveReady and a failure opens showDialog.
     */
    public void saveCustomer(Context context, AddCustomerInfoBean info, AddCustomerAgentMenuBean agent, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, CustomerApiService.SAVE_CUSTOMER_PATH);
        params.put("level_id", id(info.level));
        params.put("customer_from", id(info.from));
        params.put("realname", str(info.name));
        params.put("sex", id(info.sex));
        params.put("phone_status", id(info.phoneStatus));
        params.put("phone", str(info.phoneNum));
        params.put("wechat", str(info.wx));
        params.put("tel", str(info.telephone));
        params.put("qq", str(info.qq));
        params.put("contacts", new Gson().toJson(info.contacts));
        params.put("remark", str(info.remark));
        params.put("agent_id", str(agent.id));
        params.put("department_id", str(agent.department_id));
        params.sign();
        subscribe(createApi(CustomerApiService.class).saveCustomer(CustomerApiService.SAVE_CUSTOMER_PATH, params),
                new HttpSubscriber<SendAddCustomerBean>(context, showLoading) {
                    @Override
                    public void onSuccess(SendAddCustomerBean bean) {
                        if (getView() != null) {
                            getView().onSaveReady(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showDialog(errcode, errmsg);
                        }
                    }
                });
    }

    /** The demand; 资金到位情况 (source) goes as pay_money and 预计成交时间 (transactionTime) as pay_time. */
    public void submitCustomer(Context context, String id, AddCustomerInfoBean info, AddCustomerOtherBean other, boolean showLoading) {
        // Second save, sent for the given id. The motives, regions, communities, houses and room
        // types each go as a JSON array built by Gson, while the price and area bounds are put as
        // the form holds them. Success calls onSaveSuccess and failure showFailToast, so the two
        // save steps report through different callbacks.
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, CustomerApiService.SUBMIT_CUSTOMER_PATH);
        Gson gson = new Gson();
        params.put("id", id);
        params.put("customer_motivation", gson.toJson(info.getBuyMotiveIdList()));
        params.put("type", id(other.houseType));
        params.put("region_ids", gson.toJson(other.getRegionIdList()));
        params.put("community_ids", gson.toJson(other.getCommunityIdList()));
        params.put("house_ids", gson.toJson(other.getHouseIdList()));
        params.put("min_total_price", other.minTotalPrice);
        params.put("max_total_price", other.maxTotalPrice);
        params.put("min_area", other.minArea);
        params.put("max_area", other.maxArea);
        params.put("jushi_dict_id", gson.toJson(other.getRoomIdList()));
        params.put("pay_type", id(other.payType));
        params.put("pay_money", id(other.source));
        params.put("pay_time", id(other.transactionTime));
        params.sign();
        // Uses the saveCustomer API method with the submit path, as both saves answer with a
        // SendAddCustomerBean.
        subscribe(createApi(CustomerApiService.class).saveCustomer(CustomerApiService.SUBMIT_CUSTOMER_PATH, params),
                new HttpSubscriber<SendAddCustomerBean>(context, showLoading) {
                    @Override
                    public void onSuccess(SendAddCustomerBean bean) {
                        if (getView() != null) {
                            getView().onSaveSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showFailToast(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * A menu choice that is null, or whose id is null, becomes ""; otherwise its id is sent, so a
     * choice with id "1" sends "1".
     */
    private static String id(AddSingleMenuBean bean) {
        return bean == null ? "" : str(bean.id);
    }

    /** A form field left untouched is null; it goes as "". */
    private static String str(String value) {
        return value == null ? "" : value;
    }
}
