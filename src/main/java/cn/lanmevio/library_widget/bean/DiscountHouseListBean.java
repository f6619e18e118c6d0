/*
 * One page of DiscountHouseBean rows, together with page_nums.
 */
package cn.lanmevio.library_widget.bean;

import java.util.List;

public class DiscountHouseListBean {

    public int page_nums;
    public List<DiscountHouseBean> list;
}
