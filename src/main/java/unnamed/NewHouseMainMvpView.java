/*
 * View of the new-house home: receives the tag titles or the load error.
 */
package unnamed;

import java.util.List;

import cn.lanmevio.module_fast.bean.NewHouseTitleBean;

public interface NewHouseMainMvpView {
    void showTitles(List<NewHouseTitleBean> list);

    void onLoadError(int errcode, String errmsg);
}
