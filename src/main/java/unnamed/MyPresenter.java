/*
 * Each load builds a parameter map for its API path, signs it, subscribes to the request, and
 * passes the result to the view only when getView() is not null. Failures are split: code 1001 on
 * either load takes the shared onRequestError path, and other codes go to that load's own error
 * callback. openItem sends no request.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.MyCommonGridBean;
import cn.lanmevio.module_my.bean.MyMessageCountBean;
import cn.lanmevio.module_my.bean.PersonalCenterBean;

import java.util.List;

/**
 * 我的页: the user card and its menus, the unread message count, and the grid item jumps.
 * An expired login (1001) goes to onRequestError, which reloads the card.
 */
public class MyPresenter extends BasePresenter<MyView> {

    public void loadUserInfo(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.USER_CENTER_PATH);
        // The map holds only what its constructor put in, so it can be signed at once.
        params.sign();
        subscribe(createApi(ApiService.class).fetchPersonalCenter(ApiService.USER_CENTER_PATH, params),
                new HttpSubscriber<PersonalCenterBean>(context, showLoading) {
                    @Override
                    public void onSuccess(PersonalCenterBean bean) {
                        // Skips the callback when no view is attached by the time the response
                        // arrives.
                        if (getView() != null) {
                            getView().onUserInfoLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() == null) return;
                        // Both loads share this branch, so a view handles code 1001 in one place
                        // whichever request hit it.
                        if (errcode == 1001) {
                            getView().onRequestError(errcode, errmsg);
                        } else {
                            getView().onUserInfoError(errcode, errmsg);
                        }
                    }
                });
    }

    public void loadMessageCount(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.NOTICE_UNREAD_SUMMARY_PATH);
        params.sign();
        subscribe(createApi(ApiService.class).fetchMyMessageCount(ApiService.NOTICE_UNREAD_SUMMARY_PATH, params),
                new HttpSubscriber<MyMessageCountBean>(context, showLoading) {
                    @Override
                    public void onSuccess(MyMessageCountBean bean) {
                        if (getView() != null) {
                            getView().onMessageCountLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() == null) return;
                        if (errcode == 1001) {
                            getView().onRequestError(errcode, errmsg);
                        } else {
                            getView().onMessageCountError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * A header or other grid item comes with item; a follow grid tap comes with the whole list.
     */
    public void openItem(Context context, int position, MyCommonGridBean item, List<MyCommonGridBean> data, boolean showLoading) {
        if (getView() != null) {
            getView().onItemJump(position, item, data);
        }
    }
}
