/*
 * Callbacks for a paged discount-house list: first data, more data and their failures, the
 * subscribe outcome, a general error and an empty state. DiscountHouseListPresenter calls all of
 * these except onDataEmpty.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.DiscountHouseListBean;

/**
 * A discount-house list with recommendations and the subscribe dialog.
 */
public interface DiscountHouseListViewContract {
    void onDataLoaded(DiscountHouseListBean result);

    void onMoreDataLoaded(DiscountHouseListBean result);

    void onRefreshFailed(int code, String message);

    void onLoadMoreFailed(int code, String message);

    void onSubscribeSuccess();

    void onSubscribeFailed(int code, String message);

    void onError(int code, String message);

    void onDataEmpty();
}
