/*
 * Callbacks MyPresenter drives: one success and one error callback per load, a shared
 * onRequestError for code 1001 from either load, and onItemJump for grid taps.
 */
package unnamed;

import cn.lanmevio.module_my.bean.MyCommonGridBean;
import cn.lanmevio.module_my.bean.MyMessageCountBean;
import cn.lanmevio.module_my.bean.PersonalCenterBean;

import java.util.List;

public interface MyView {
    void onUserInfoLoaded(PersonalCenterBean bean);

    void onUserInfoError(int code, String msg);

    void onMessageCountLoaded(MyMessageCountBean bean);

    void onMessageCountError(int code, String msg);

    void onItemJump(int position, MyCommonGridBean item, List<MyCommonGridBean> data);

    void onRequestError(int code, String msg);
}
