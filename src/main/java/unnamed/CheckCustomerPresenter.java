/*
 * Sends one phone lookup to the customer search path. It passes the combined customer and contact
 * data, or the error code and message, to the attached CheckCustomerView.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.CheckCustomerDataBean;

/** 查号码: the customers and contacts that have the phone number. */
public class CheckCustomerPresenter extends BasePresenter<CheckCustomerView> {

    public void searchCustomer(Context context, String phone, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, CustomerApiService.SEARCH_CUSTOMER_PATH);
        params.put("phone", phone);
        // The map is signed after the phone is put, the same order the other presenters here use.
        params.sign();
        subscribe(createApi(CustomerApiService.class).searchCustomer(CustomerApiService.SEARCH_CUSTOMER_PATH, params),
                new HttpSubscriber<CheckCustomerDataBean>(context, showLoading) {
                    @Override
                    public void onSuccess(CheckCustomerDataBean bean) {
                        // getView() is null after detachView, so a result for a closed screen is
                        // dropped.
                        if (getView() != null) {
                            getView().showData(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showError(errcode, errmsg);
                        }
                    }
                });
    }
}
