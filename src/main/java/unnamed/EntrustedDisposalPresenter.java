/*
 * Runs the three requests of the entrust screen and reports them to EntrustedDisposalView: the tip
 * list, the SMS code for a phone, and the signed entrust form. The tips and submit requests build
 * and sign a form map for their own path, while the code request comes from PhoneLeadRequests.
 * Every view call waits for getView() to be non-null, except the code-sent toast, which uses the
 * captured context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_house.bean.SubmitEntrustParamBean;

import java.util.List;

/**
 * 委托处置: the tips (marks), the SMS code and the submission.
 */
public class EntrustedDisposalPresenter extends BasePresenter<EntrustedDisposalView> {

    public void requestMarks(Context context, boolean showLoading) {
        // Only the base parameters and the signature are sent.
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.hostHouseDemandSkill);
        params.sign();
        subscribe(createService(HouseApiService.class).fetchStringList(HouseApiService.hostHouseDemandSkill, params),
                new HttpSubscriber<List<String>>(context, showLoading) {
                    @Override
                    public void onSuccess(List<String> list) {
                        if (getView() != null) {
                            // Marks are set before onDataReady, so the view already has them when
                            // told it is ready; on failure onDataReady is never called.
                            getView().setMarks(list);
                            getView().onDataReady();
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

    /**
     * On success the countdown runs on; a failure is shown and the countdown is given back
     * through onSmsCodeSent, which resets it.
     */
    public void requestSmsCode(final Context context, String phone, boolean showLoading) {
        subscribe(PhoneLeadRequests.sendCode(context, phone),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        // Shown through the captured context, so it appears even with no view
                        // attached; the view itself gets no success call.
                        Toast.makeText(context, "已发送短信，请耐心等待", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showErrorToast(errcode, errmsg);
                            // Both calls need an attached view; without one the failure is shown
                            // nowhere.
                            getView().onSmsCodeSent(errcode, errmsg);
                        }
                    }
                });
    }

    public void submitEntrust(Context context, SubmitEntrustParamBean bean, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.hostHouseCreateDemand);
        params.put("is_code", bean.is_code);
        params.put("phone", bean.phone);
        // The code field is sent only when is_code is exactly 1.
        if (bean.is_code == 1) {
            params.put("code", bean.code);
        }
        // community_id is left out when it is null or empty.
        if (!TextUtils.isEmpty(bean.community_id)) {
            params.put("community_id", bean.community_id);
        }
        params.put("community_name", bean.community_name);
        params.put("area", bean.area);
        params.put("price", bean.price);
        params.put("come_route", bean.come_route);
        params.sign();
        subscribe(createService(HouseApiService.class).submitHouseAction(HouseApiService.hostHouseCreateDemand, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            getView().showSubmitSuccess();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            // Failure goes to showFailure with code and message, not to the error
                            // toast used by the other two requests.
                            getView().showFailure(errcode, errmsg);
                        }
                    }
                });
    }
}
