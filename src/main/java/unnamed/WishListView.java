/*
 * Callbacks through which a screen receives a loaded wish page, a deleted wish's id, or an error.
 */
package unnamed;

import cn.lanmevio.module_my.bean.WishBean;

/**
 * 心愿单
 */
public interface WishListView {
    void onWishLoaded(WishBean bean);

    void onListError(int statusCode, String message);

    void onDeleteResult(int wishId);

    void onWishError(int statusCode, String message);
}
