/*
 * Callbacks the bad-asset presenter fires: list loaded or failed, all cleared or failed, one
 * unfollowed by id or failed.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.BadAssetsBean;

/**
 * 关注的不良资产包
 */
public interface FollowBadAssetsView {
    void onListLoaded(BadAssetsBean bean);

    void onListError(int code, String msg);

    void onEmptyList();

    void onOperationError(int code, String msg);

    void onDeleted(long id);

    void onDeleteError(int code, String msg);
}
