/*
 * Loads, clears and unfollows followed discount houses. Unlike the other follow lists, a single
 * house is named by a String id_code rather than a numeric id. Each answer reaches the view only
 * while one is attached.
 */
package unnamed;

import android.content.Context;

/**
 * 关注的折扣房: the list, clear all, and unfollowing one (by id_code).
 */
public class FollowDiscountPresenter extends FollowListPresenter<FollowDiscountView> {

    public void getFollowList(Context context, int page, boolean showLoading) {
        String path = ApiService.HOST_HOUSES_FOLLOW_LIST_PATH;
        // The page number is the only form field, and the bean goes to onListLoaded unchanged.
        post(context, api -> api.fetchDiscountHouseList(path, form(context, path, "page", page)), showLoading,
                FollowDiscountView::onListLoaded, FollowDiscountView::onListError);
    }

    /** Clears all followed discount houses. */
    public void loadList(Context context, boolean showLoading) {
        String path = ApiService.CLEAR_HOST_HOUSES_FOLLOW_LIST_PATH;
        post(context, api -> api.postFormAction1(path, form(context, path, null, null)), showLoading,
                (view, result) -> view.onEmptyList(), FollowDiscountView::onOperationError);
    }

    public void deleteFollow(Context context, String id, boolean showLoading) {
        String path = ApiService.HOST_HOUSES_FOLLOW_PATH;
        // The id_code string is sent as given and passed back to onDeleted, so the view matches
        // rows by that string.
        post(context, api -> api.postFormAction1(path, form(context, path, "id_code", id)), showLoading,
                (view, result) -> view.onDeleted(id), FollowDiscountView::onDeleteError);
    }
}
