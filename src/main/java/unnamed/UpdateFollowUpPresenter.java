package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.FollowParamBean;
import cn.lanmevio.module_my.bean.FollowParamResultBean;
import cn.lanmevio.module_my.bean.UpdateRecordBean;

/** 写跟进 of a customer: the option lists (and the record when editing), then the save. */
public class UpdateFollowUpPresenter extends BasePresenter<UpdateFollowUpView> {

    public void getFollowParam(Context context, long followId, long customerId, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, CustomerApiService.GET_FOLLOW_PARAM_PATH);
        params.put("follow_id", followId);
        params.put("customer_id", customerId);
        params.sign();
        subscribe(createApi(CustomerApiService.class).getFollowParam(CustomerApiService.GET_FOLLOW_PARAM_PATH, params),
                new HttpSubscriber<FollowParamBean>(context, showLoading) {
                    @Override
                    public void onSuccess(FollowParamBean bean) {
                        if (getView() != null) {
                            getView().onFollowParamSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onFollowParamFailed(errcode, errmsg);
                        }
                    }
                });
    }

    public void updateFollow(Context context, long followId, long customerId, FollowParamResultBean data, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, CustomerApiService.UPDATE_FOLLOW_PATH);
        params.put("follow_id", followId);
        params.put("customer_id", customerId);
        params.put("content", data.content);
        params.put("fllow_time", data.getTime());
        params.put("sales_line_step_id", data.step == null ? 0 : data.step.id);
        params.put("demand_id", data.demand == null ? 0 : data.demand.id);
        params.put("customer_contact_id", data.contact == null ? 0 : data.contact.id);
        params.put("type_dict_id", data.followStyle == null ? 0 : data.followStyle.id);
        params.put("content_type", data.contentType == null ? 0 : data.contentType.id);
        params.sign();
        subscribe(createApi(CustomerApiService.class).updateFollow(CustomerApiService.UPDATE_FOLLOW_PATH, params),
                new HttpSubscriber<UpdateRecordBean.ListBean>(context, showLoading) {
                    @Override
                    public void onSuccess(UpdateRecordBean.ListBean bean) {
                        if (getView() != null) {
                            getView().onUpdateFollowSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onUpdateFollowFailed(errcode, errmsg);
                        }
                    }
                });
    }
}
