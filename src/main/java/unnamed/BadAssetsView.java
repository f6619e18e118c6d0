package unnamed;

import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.bean.BadAssetsParamBean;

/**
 * The view of BadAssetsPresenter. The list screen (type tabs, entrust) and the search results
 * (keyword list, subscribe) each take their part; the other part stays a no-op.
 */
public interface BadAssetsView {
    default void showBadAssets(BadAssetsParamBean bean) {
    }

    default void showError(int code, String msg) {
    }

    default void showEntrustSuccess() {
    }

    default void showEntrustError(int code, String msg) {
    }

    default void onEntrustFailed(int code, String msg) {
    }

    default void onRequestFinished() {
    }

    default void onBadAssetsListSuccess(BadAssetsBean bean) {
    }

    default void onBadAssetsListFailure(int code, String msg) {
    }

    default void onSendCodeSuccess() {
    }

    default void onSendCodeFailure(int code, String msg) {
    }

    default void onSubscribeSuccess() {
    }

    default void onSubscribeFailure(int code, String msg) {
    }
}
