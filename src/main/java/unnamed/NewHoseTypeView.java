/*
 * Callbacks of NewHoseTypePresenter: the room-count tabs, the SMS code step, and the phone submit
 * step.
 */
package unnamed;

import java.util.List;

import cn.lanmevio.module_fast.bean.NewHoseTypeTabBean;

public interface NewHoseTypeView {
    void onTabList(List<NewHoseTypeTabBean> tabs);

    void onSendCodeSuccess(int code, String msg);

    void onComplete();

    void onSubmitSuccess();

    void onSubmitError(int code, String msg);

    void onSendCodeError(int code, String msg);
}
