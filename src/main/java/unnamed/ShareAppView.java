/*
 * Success and failure callbacks for two requests: the app's share info and recording a share.
 */
package unnamed;

import cn.lanmevio.module_my.bean.ShareAppBean;

public interface ShareAppView {
    void onShareAppInfoSuccess(ShareAppBean bean);

    void onShareRecordSuccess();

    void onShareAppInfoFailure(int code, String message);

    void onShareRecordFailure(int code, String message);
}
