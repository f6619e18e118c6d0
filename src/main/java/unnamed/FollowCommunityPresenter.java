/*
 * Loads, clears and unfollows followed communities by posting signed forms. Answers reach the view
 * only while one is attached.
 */
package unnamed;

import android.content.Context;

/**
 * 关注的小区: the list, clear all, and unfollowing one.
 */
public class FollowCommunityPresenter extends FollowListPresenter<FollowCommunityView> {

    public void getFollowList(Context context, int page, boolean showLoading) {
        String path = ApiService.XIAOQU_FOLLOW_LIST_PATH;
        // The page number is the only form field, and the CommunityBean goes to onListLoaded
        // unchanged.
        post(context, api -> api.fetchCommunity(path, form(context, path, "page", page)), showLoading,
                FollowCommunityView::onListLoaded, FollowCommunityView::onListError);
    }

    /** Clears all followed communities. */
    public void loadList(Context context, boolean showLoading) {
        String path = ApiService.CLEAR_XIAOQU_FOLLOW_LIST_PATH;
        // A null key makes form sign only its base fields. The answer body is dropped and the view
        // hears onEmptyList.
        post(context, api -> api.postFormAction1(path, form(context, path, null, null)), showLoading,
                (view, result) -> view.onEmptyList(), FollowCommunityView::onOperationError);
    }

    public void deleteFollow(Context context, long id, boolean showLoading) {
        String path = ApiService.XIAOQU_FOLLOW_PATH;
        // The server field here is xiaoqu_id. The same id is passed back to onDeleted so the
        // screen can drop that row.
        post(context, api -> api.postFormAction1(path, form(context, path, "xiaoqu_id", id)), showLoading,
                (view, result) -> view.onDeleted(id), FollowCommunityView::onDeleteError);
    }
}
