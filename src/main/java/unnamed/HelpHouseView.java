/*
 * Callbacks a screen implements to receive loaded filter conditions, load and request errors, SMS
 * sending results, and the submit outcome and finish.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.MultiConditionBean;

public interface HelpHouseView {
    void onConditionLoaded(MultiConditionBean multiConditionBean);

    void onLoadError(int code, String msg);

    void onRequestError(int code, String msg);

    void onSmsSent();

    void onSmsSendError(int code, String msg);

    void onSubmitSuccess();

    void onSubmitError(int code, String msg);

    void onSubmitFinish();
}
