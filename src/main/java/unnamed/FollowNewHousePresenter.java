/*
 * Loads, clears and unfollows followed special-price new buildings, each as a signed form post.
 * Results reach the view only while one is attached.
 */
package unnamed;

import android.content.Context;

/**
 * 关注的特价新房: the list, clear all, and unfollowing one.
 */
public class FollowNewHousePresenter extends FollowListPresenter<FollowNewHouseView> {

    public void loadNewHouseList(Context context, int page, boolean showLoading) {
        String path = ApiService.BUILDING_NEW_FOLLOW_LIST_PATH;
        post(context, api -> api.fetchNewHouse(path, form(context, path, "page", page)), showLoading,
                FollowNewHouseView::onHouseListLoaded, FollowNewHouseView::onHouseListError);
    }

    public void clearRecords(Context context, boolean showLoading) {
        String path = ApiService.CLEAR_BUILDING_NEW_FOLLOW_LIST_PATH;
        // With no extra field, form signs only its base params, and the answer body is dropped.
        post(context, api -> api.postFormAction1(path, form(context, path, null, null)), showLoading,
                (view, result) -> view.onRecordsCleared(), FollowNewHouseView::onClearError);
    }

    public void cancelFollow(Context context, long id, boolean showLoading) {
        String path = ApiService.BUILDING_NEW_FOLLOW_PATH;
        // The server field is building_new_id. The id comes back through onFollowCanceled so the
        // screen can remove that building.
        post(context, api -> api.postFormAction1(path, form(context, path, "building_new_id", id)), showLoading,
                (view, result) -> view.onFollowCanceled(id), FollowNewHouseView::onCancelFollowError);
    }
}
