/*
 * Callbacks for the discount-house list; onDeleted carries the String id_code the presenter sent,
 * not a number.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.DiscountHouseListBean;

/**
 * 关注的折扣房
 */
public interface FollowDiscountView {
    void onListLoaded(DiscountHouseListBean bean);

    void onListError(int code, String msg);

    void onEmptyList();

    void onOperationError(int code, String msg);

    void onDeleted(String id);

    void onDeleteError(int code, String msg);
}
