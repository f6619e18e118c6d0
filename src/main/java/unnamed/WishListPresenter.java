/*
 * Loads the wish list a page at a time and deletes one wish. Each call posts a form to its own API
 * path and passes the reply to the matching view callback.
 */
package unnamed;

import android.content.Context;

/**
 * 心愿单: the wishes page by page, and deleting one (id 0: all).
 */
public class WishListPresenter extends FollowListPresenter<WishListView> {

    public void loadWishList(Context context, int page, boolean showLoading) {
        String path = ApiService.WISH_LIST_PATH;
        post(context, api -> api.fetchWish(path, form(context, path, "page", page)), showLoading,
                WishListView::onWishLoaded, WishListView::onListError);
    }

    public void deleteWish(Context context, int id, boolean showLoading) {
        String path = ApiService.WISH_DEL_PATH;
        // The success callback reports the id it was given, not anything from the reply.
        post(context, api -> api.postFormAction1(path, form(context, path, "id", id)), showLoading,
                (view, result) -> view.onDeleteResult(id), WishListView::onWishError);
    }
}
