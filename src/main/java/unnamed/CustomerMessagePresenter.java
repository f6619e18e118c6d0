/*
 * Issues the customer-message screen's requests: a page of messages, marking one read through
 * NoticePresenter, a customer's contact list, single contact fields, and a check before opening a
 * customer. Each request builds a signed parameter map and subscribes through the base presenter.
 * Success or failure then goes to a matching pair of CustomerMessageView methods. The tel, qq and
 * wechat lookups share loadContactInfo and differ only in the field name and the view methods they
 * reach. Replies about one customer carry back the idCode that was asked for, so the view can tell
 * which rows they belong to.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.CustomerMessageBean;
import cn.lanmevio.module_my.bean.NoticeContactListBean;

/**
 * 客户消息: the employee's customer messages page by page, mark read, the customer's contacts and
 * contact fields, and whether the customer may be opened.
 */
public class CustomerMessagePresenter extends NoticePresenter<CustomerMessageView> {

    /**
     * page is sent unchanged, and the whole response bean goes to the view.
     */
    public void loadMessages(Context context, int page, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, MessageApiService.NOTICE_CUSTOMER_LIST_PATH);
        params.put("page", page);
        params.sign();
        subscribe(createApi(MessageApiService.class).fetchCustomerMessages(MessageApiService.NOTICE_CUSTOMER_LIST_PATH, params),
                new HttpSubscriber<CustomerMessageBean>(context, showLoading) {
                    @Override
                    public void onSuccess(CustomerMessageBean bean) {
                        if (getView() != null) {
                            getView().onMessagesLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onMessagesError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * Delegates to NoticePresenter.markNoticeRead and passes the id it reports on to the view.
     */
    public void markRead(Context context, String noticeId, boolean showLoading) {
        markNoticeRead(context, noticeId, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String id) {
                getView().onMarkReadSuccess(id);
            }

            @Override
            public void onError(int code, String message) {
                getView().onMarkReadError(code, message);
            }
        });
    }

    /**
     * The callback captures idCode and returns it with the contacts, so the view knows whose list
     * arrived.
     */
    public void loadContacts(Context context, String idCode, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, MessageApiService.CUSTOMER_CONTACTS_PATH);
        params.put("id_code", idCode);
        params.sign();
        subscribe(createApi(MessageApiService.class).fetchCustomerContacts(MessageApiService.CUSTOMER_CONTACTS_PATH, params),
                new HttpSubscriber<NoticeContactListBean>(context, showLoading) {
                    @Override
                    public void onSuccess(NoticeContactListBean bean) {
                        if (getView() != null) {
                            getView().onContactsLoaded(idCode, bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onContactsError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * Asks for field tel of the customer and reports the value with the same idCode.
     */
    public void loadTel(Context context, String idCode, boolean showLoading) {
        loadContactInfo(context, idCode, "tel", showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String value) {
                getView().onTelLoaded(idCode, value);
            }

            @Override
            public void onError(int code, String message) {
                getView().onTelError(code, message);
            }
        });
    }

    /**
     * Asks for field qq of the customer and reports the value with the same idCode.
     */
    public void loadQq(Context context, String idCode, boolean showLoading) {
        loadContactInfo(context, idCode, "qq", showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String value) {
                getView().onQqLoaded(idCode, value);
            }

            @Override
            public void onError(int code, String message) {
                getView().onQqError(code, message);
            }
        });
    }

    /**
     * Asks for field wechat, while the view methods it reaches are named Wx.
     */
    public void loadWx(Context context, String idCode, boolean showLoading) {
        loadContactInfo(context, idCode, "wechat", showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String value) {
                getView().onWxLoaded(idCode, value);
            }

            @Override
            public void onError(int code, String message) {
                getView().onWxError(code, message);
            }
        });
    }

    /**
     * Shared by loadTel, loadQq and loadWx. The field string selects which contact value the
     * server returns as a bare String. The callback then routes that value to the right view
     * method. The view checks here come before the callbacks, which call getView() directly.
     */
    private void loadContactInfo(Context context, String idCode, String field, boolean showLoading, ResultCallback callback) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, MessageApiService.CUSTOMER_CONTACT_INFO_PATH);
        params.put("id_code", idCode);
        params.put("field", field);
        params.sign();
        subscribe(createApi(MessageApiService.class).fetchCustomerContactInfo(MessageApiService.CUSTOMER_CONTACT_INFO_PATH, params),
                new HttpSubscriber<String>(context, showLoading) {
                    @Override
                    public void onSuccess(String value) {
                        if (getView() != null) {
                            callback.onSuccess(value);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            callback.onError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * Runs a check before a customer is opened. The reply body is ignored; on success the view
     * gets back the same id, idCode and agentId that were sent. For example, id 42 comes back as
     * onCustomerDetailLoaded(42, idCode, agentId).
     */
    public void loadCustomerDetail(Context context, long id, String idCode, String agentId, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, MessageApiService.CUSTOMER_CHECK_PATH);
        params.put("id", id);
        params.put("id_code", idCode);
        params.put("agent_id", agentId);
        params.sign();
        subscribe(createApi(MessageApiService.class).checkCustomer(MessageApiService.CUSTOMER_CHECK_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    // The body is typed Object because only success or failure is used.
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            getView().onCustomerDetailLoaded(id, idCode, agentId);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onDetailError(errcode, errmsg);
                        }
                    }
                });
    }
}
