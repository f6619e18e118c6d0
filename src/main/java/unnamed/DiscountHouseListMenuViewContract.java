/*
 * Lets one screen act as both views. An implementing screen writes only the list callbacks plus
 * onMenuLoaded and onMenuError, and the default methods map DiscountHousePresenter's results onto
 * them.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.DiscountHouseListBean;
import cn.lanmevio.library_widget.bean.discount.DiscountHouseMultiMenuBean;

/**
 * The filtered discount-house list. DiscountHousePresenter reports through DiscountHouseView; each
 * of its callbacks is passed on to the list's callback of the same meaning.
 */
public interface DiscountHouseListMenuViewContract extends DiscountHouseListViewContract, DiscountHouseView {
    void onMenuLoaded(DiscountHouseMultiMenuBean result);

    void onMenuError(int code, String message);

    @Override
    default void onMenuOptionsLoaded(DiscountHouseMultiMenuBean bean) {
        onMenuLoaded(bean);
    }

    @Override
    default void onMenuOptionsFail(int code, String msg) {
        onMenuError(code, msg);
    }

    @Override
    default void onDiscountHousesLoaded(DiscountHouseListBean bean) {
        onDataLoaded(bean);
    }

    @Override
    default void onDiscountHousesFail(int code, String msg) {
        onRefreshFailed(code, msg);
    }

    /**
     * Recommended houses are handed on as more data, like a later page, and their failure counts
     * as a load-more failure.
     */
    @Override
    default void onRecommendHousesLoaded(DiscountHouseListBean bean) {
        onMoreDataLoaded(bean);
    }

    @Override
    default void onRecommendHousesFail(int code, String msg) {
        onLoadMoreFailed(code, msg);
    }

    /**
     * Left empty because a sent code needs no change on screen; only failures of the code and of
     * the save reach onSubscribeFailed.
     */
    @Override
    default void onVerifyCodeSent() {
    }

    @Override
    default void onVerifyCodeFail(int code, String msg) {
        onSubscribeFailed(code, msg);
    }

    /**
     * A saved phone is what counts as a successful subscription.
     */
    @Override
    default void onPhoneSaved() {
        onSubscribeSuccess();
    }

    @Override
    default void onPhoneSaveFail(int code, String msg) {
        onSubscribeFailed(code, msg);
    }
}
