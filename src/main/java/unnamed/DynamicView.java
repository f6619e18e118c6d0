/*
 * Declares two callbacks: one receives an EstateDynamicBean, the other an integer id with a status
 * string.
 */
package unnamed;

import cn.lanmevio.module_fast.bean.EstateDynamicBean;

public interface DynamicView extends BaseView {
    void onDynamicLoaded(EstateDynamicBean data);
    void onTabResult(int id,String status);
}
