/*
 * value holds one list per chosen range, and name is the text shown.
 */
package cn.lanmevio.library_widget.bean.discount;

import java.util.List;

/**
 * 折扣房价格菜单结果：显示名与所选价格区间（万元，上限 0 表示不限）。
 */
public class DiscountPriceMenuResultBean {
    public String name;
    public List<List<Integer>> value;
}
