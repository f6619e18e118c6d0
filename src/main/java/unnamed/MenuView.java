package unnamed;

import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.library_widget.bean.menu.NewHouseMultiMenuBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;

/**
 * View of BuildingNewPresenter (the new-house "all" tab). The presenter reports under the names
 * on the right of each default method; the screen implements the ones on the left.
 */
public interface MenuView {
    void onComplete();

    void onMenuData(NewHouseMultiMenuBean bean);

    void onMenuError(int code, String msg);

    void onNewHouseList(NewHouseBean bean);

    void onNewHouseListError(int code, String msg);

    /** houseId: the id of the project that was followed. */
    void onFollowResult(int houseId, FollowResultBean bean);

    void onFollowError(int code, String msg);

    void onSendCodeSuccess(int code, String msg);

    void onSendCodeError(int code, String msg);

    void onSubmitSuccess();

    default void onMenuSuccess(NewHouseMultiMenuBean bean) {
        onMenuData(bean);
        onComplete();
    }

    default void onMenuFail(int code, String msg) {
        onMenuError(code, msg);
        onComplete();
    }

    default void onListSuccess(NewHouseBean bean) {
        onNewHouseList(bean);
    }

    default void onListFail(int code, String msg) {
        onNewHouseListError(code, msg);
    }

    default void onSendCodeSuccess() {
        onSendCodeSuccess(0, null);
    }

    /** The presenter has already shown the message. */
    default void onSendCodeFail(int code, String msg) {
    }

    default void onSaveElecSuccess() {
        onSubmitSuccess();
    }

    /** The presenter has already shown the message. */
    default void onSaveElecFail(int code, String msg) {
    }

    default void onFollowSuccess(int houseId, FollowResultBean bean) {
        onFollowResult(houseId, bean);
    }

    default void onFollowFail(int code, String msg) {
        onFollowError(code, msg);
    }
}
