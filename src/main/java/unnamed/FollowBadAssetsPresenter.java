/*
 * Loads one page of followed bad-asset packages, clears them all, or unfollows one. Each request
 * is a signed form posted through the inherited post helper. A result reaches the view only while
 * one is attached, and each action has its own success and error callbacks, so a list error and a
 * clear error arrive apart.
 */
package unnamed;

import android.content.Context;

/**
 * 关注的不良资产包: the list, clear all, and unfollowing one (the asset's follow toggle, by id).
 */
public class FollowBadAssetsPresenter extends FollowListPresenter<FollowBadAssetsView> {

    public void getFollowList(Context context, int page, boolean showLoading) {
        String path = ApiService.RIGHTS_FOLLOW_LIST_PATH;
        // The page number is the only form field, and the parsed bean goes to onListLoaded
        // unchanged.
        post(context, api -> api.fetchBadAssets(path, form(context, path, "page", page)), showLoading,
                FollowBadAssetsView::onListLoaded, FollowBadAssetsView::onListError);
    }

    /** Clears all followed bad assets. */
    public void loadList(Context context, boolean showLoading) {
        String path = ApiService.CLEAR_RIGHTS_FOLLOW_LIST_PATH;
        // A null key makes form sign only its base fields. The answer body is dropped and the view
        // just hears onEmptyList.
        post(context, api -> api.postFormAction1(path, form(context, path, null, null)), showLoading,
                (view, result) -> view.onEmptyList(), FollowBadAssetsView::onOperationError);
    }

    public void deleteFollow(Context context, long id, boolean showLoading) {
        String path = ApiService.RIGHTS_FOLLOW_PATH;
        post(context, api -> api.postFormAction1(path, form(context, path, "id", id)), showLoading,
                (view, result) -> view.onDeleted(id), FollowBadAssetsView::onDeleteError);
    }
}
