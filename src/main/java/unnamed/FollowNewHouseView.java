/*
 * Callbacks for the followed new-building list: loaded or failed, cleared or failed, one
 * unfollowed by its long id or failed.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.NewHouseBean;

/**
 * 关注的特价新房
 */
public interface FollowNewHouseView {
    void onHouseListLoaded(NewHouseBean bean);

    void onHouseListError(int errorCode, String message);

    void onRecordsCleared();

    void onClearError(int errorCode, String message);

    void onFollowCanceled(long id);

    void onCancelFollowError(int errorCode, String message);
}
