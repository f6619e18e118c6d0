package unnamed;

import cn.lanmevio.module_main.bean.SessionBean;

/**
 * Callbacks of SplashPresenter: the loaded session, or the error code and message.
 */
public interface SplashView {
    void onSessionLoaded(SessionBean bean);

    void onSessionError(int errorCode, String msg);
}
