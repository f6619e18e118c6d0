/*
 * Loads one page of the employee's contracts matching a keyword and passes the page data, or the
 * error code and message, to the attached ContractManageView.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.ContractManageDataBean;

/**
 * 合同管理: the employee's contracts page by page, searched by keyword.
 */
public class ContractManagePresenter extends BasePresenter<ContractManageView> {

    /**
     * A null keyword is sent as an empty string and page goes as given; the parameters are put
     * before sign(). showLoading goes to HttpSubscriber. Each call starts its own request.
     */
    public void getContractList(Context context, String keyword, int page, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ContractApiService.CONTRACT_LIST_PATH);
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("page", page);
        params.sign();
        subscribe(createApi(ContractApiService.class).fetchContractList(ContractApiService.CONTRACT_LIST_PATH, params),
                new HttpSubscriber<ContractManageDataBean>(context, showLoading) {
                    @Override
                    public void onSuccess(ContractManageDataBean bean) {
                        // Results and errors are dropped when no view is attached by the time the
                        // response arrives.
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
