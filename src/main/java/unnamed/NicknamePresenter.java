/*
 * Sends the new nickname to the profile update path in a signed form request and reports
 * onUpdateNicknameSuccess, or onUpdateNicknameFailure with the server's code and message.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;

public class NicknamePresenter extends BasePresenter<NicknameView> {

    public void updateNickname(Context context, String nickname, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.UPDATE_INFO_PATH);
        params.put("nickname", nickname);
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction12(ApiService.UPDATE_INFO_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        // Results reach the view only while getView() returns one; otherwise they
                        // are dropped.
                        if (getView() != null) {
                            getView().onUpdateNicknameSuccess();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onUpdateNicknameFailure(errcode, errmsg);
                        }
                    }
                });
    }
}
