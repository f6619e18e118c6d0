/*
 * Backs the find-a-house and interest screens. It loads the condition options, requests an SMS
 * code, and posts either the interest choices or the full demand with a phone and code. Each call
 * builds a signed form for its path and posts it through the shared ApiService, with an optional
 * loading indicator. It calls the view only while one is attached. Both submits send the same five
 * choice fields; the demand adds phone and code and goes to another path.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.MultiConditionBean;

/**
 * 帮我找房 / 感兴趣页: search conditions, SMS code, and the two submits.
 */
public class HelpHousePresenter extends BasePresenter<HelpHouseView> {

    public void loadCondition(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.PARA_SUPER_PATH);
        // Nothing is added before signing, so the form carries only its base fields.
        params.sign();
        subscribe(createApi(ApiService.class).fetchMultiCondition(ApiService.PARA_SUPER_PATH, params),
                new HttpSubscriber<MultiConditionBean>(context, showLoading) {
                    @Override
                    public void onSuccess(MultiConditionBean bean) {
                        if (getView() != null) {
                            // The condition bean is handed to the view unchanged.
                            getView().onConditionLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onLoadError(errcode, errmsg);
                        }
                    }
                });
    }

    public void sendSmsCode(Context context, long phone, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.SEND_CODE_PATH);
        params.put("phone", phone);
        // Same path as the recovery screen's code request, but with a different type value, so the
        // two requests differ only in this field.
        params.put("type", "3");
        params.sign();
        // Success and failure each get their own callback, separate from the submit ones.
        subscribe(createApi(ApiService.class).postFormAction16(ApiService.SEND_CODE_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            getView().onSmsSent();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onSmsSendError(errcode, errmsg);
                        }
                    }
                });
    }

    public void submitInterest(Context context, String regionIds, String huxing, String specialType,
                               int maxPrice, int minPrice, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.INTEREST_PATH);
        params.put("region_1", regionIds);
        params.put("huxing", huxing);
        params.put("special_type", specialType);
        params.put("max_price", maxPrice);
        params.put("min_price", minPrice);
        // Signing comes after all five puts, as in every request here.
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction18(ApiService.INTEREST_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            // Interest success calls onSubmitFinish while demand success calls
                            // onSubmitSuccess. Both failures share onSubmitError, so the view
                            // cannot tell from the callback which submit failed.
                            getView().onSubmitFinish();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onSubmitError(errcode, errmsg);
                        }
                    }
                });
    }

    public void submitDemand(Context context, String regionIds, String huxing, String specialType,
                             int maxPrice, int minPrice, long phone, int code, boolean showLoading) {
        // Same five fields as submitInterest, plus phone and code, posted to a different path
        // through a different API method.
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.FIND_HELP_PATH);
        params.put("region_1", regionIds);
        params.put("huxing", huxing);
        params.put("special_type", specialType);
        params.put("max_price", maxPrice);
        params.put("min_price", minPrice);
        params.put("phone", phone);
        params.put("code", code);
        // Signing follows the last put, so phone and code are added before it.
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction17(ApiService.FIND_HELP_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            getView().onSubmitSuccess();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onSubmitError(errcode, errmsg);
                        }
                    }
                });
    }
}
