/*
 * Results of NewHoseTypeChildPresenter's floor-plan page request.
 */
package unnamed;

import cn.lanmevio.module_fast.bean.NewHoseTypeListBean;

public interface NewHoseTypeChildView {
    void onHouseTypeListSuccess(NewHoseTypeListBean list);

    void onHouseTypeListError(int code, String msg);
}
