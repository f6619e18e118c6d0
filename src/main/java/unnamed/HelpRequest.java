package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;

/**
 * A 帮我找房 request (/user/find-help): the phone, and for a phone other than the logged-in user's
 * the SMS code and where the request comes from (type). The list screens that offer it show the
 * result through HelpSubmitView.
 */
public final class HelpRequest {
    private HelpRequest() {
    }

    public static void submit(BasePresenter<? extends HelpSubmitView> presenter, Context context, long phone, Integer code, Integer type, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.FIND_HELP_PATH);
        params.put("phone", String.valueOf(phone));
        if (code != null) params.put("code", code);
        if (type != null) params.put("type", type);
        params.sign();
        presenter.subscribe(presenter.createApi(ApiService.class).postFormAction1(ApiService.FIND_HELP_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (presenter.getView() != null) presenter.getView().onSubmitSuccess();
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        HelpSubmitView view = presenter.getView();
                        if (view == null) return;
                        view.onSubmitFailed(errcode, errmsg);
                        view.showError(errcode, errmsg);
                    }
                });
    }

    public interface HelpSubmitView {
        void onSubmitSuccess();

        void onSubmitFailed(int code, String msg);

        void showError(int code, String msg);
    }
}
