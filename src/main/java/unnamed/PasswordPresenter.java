/*
 * Sends a change-password request and passes its outcome to the attached PasswordView. The old and
 * new passwords go into a signed parameter map, which is posted to the update-password path. The
 * HttpSubscriber callbacks then forward either the result or the error code and message to the
 * view.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;

public class PasswordPresenter extends BasePresenter<PasswordView> {

    public void updatePassword(Context context, String oldPassword, String newPassword, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.UPDATE_PWD_PATH);
        params.put("old_password", oldPassword);
        params.put("password", newPassword);
        // sign() is called only after both fields are in the map, and the map is posted in that
        // state.
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction13(ApiService.UPDATE_PWD_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        // The view may be detached by the time the response arrives, so each
                        // callback checks getView() for null and drops the result if it is.
                        if (getView() != null) {
                            getView().onUpdatePasswordSuccess(o);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onUpdatePasswordFailure(errcode, errmsg);
                        }
                    }
                });
    }
}
