/*
 * Callbacks of DiscountHouseHomePresenter: the strip list or showFailed, and a list page or
 * showError.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.library_widget.bean.DiscountHouseListBean;

import java.util.List;

public interface DiscountHouseHomeView {
    void showDiscounts(List<DiscountHouseBean> list);

    void showHouseList(DiscountHouseListBean bean);

    void showFailed(int code, String msg);

    void showError(int code, String msg);
}
