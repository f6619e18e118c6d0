/*
 * Asks the server for one contract by id and passes the result, or the error code and message, to
 * the attached ContractDetailsView.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.ContractDetailsBean;

/**
 * 合同详情: one contract's base info, subjects and other info.
 */
public class ContractDetailsPresenter extends BasePresenter<ContractDetailsView> {

    /**
     * A null id is sent as an empty string; the parameters are put before sign() is called.
     * showLoading is passed to HttpSubscriber.
     */
    public void getContractDetails(Context context, String id, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ContractApiService.CONTRACT_DETAILS_PATH);
        params.put("id", id == null ? "" : id);
        params.sign();
        subscribe(createApi(ContractApiService.class).fetchContractDetails(ContractApiService.CONTRACT_DETAILS_PATH, params),
                new HttpSubscriber<ContractDetailsBean>(context, showLoading) {
                    @Override
                    public void onSuccess(ContractDetailsBean bean) {
                        // The view is checked in each callback, since the response comes later and
                        // no view may be attached by then; the result is then dropped.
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
