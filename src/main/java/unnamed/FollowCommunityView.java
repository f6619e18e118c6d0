/*
 * Callbacks for the community list: loaded or failed, cleared or failed, one unfollowed by id or
 * failed.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.CommunityBean;

/**
 * 关注的小区
 */
public interface FollowCommunityView {
    void onListLoaded(CommunityBean bean);

    void onListError(int code, String msg);

    void onEmptyList();

    void onOperationError(int code, String msg);

    void onDeleted(long id);

    void onDeleteError(int code, String msg);
}
