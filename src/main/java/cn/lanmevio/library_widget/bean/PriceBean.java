package cn.lanmevio.library_widget.bean;

import java.util.List;

/**
 * 价格选项：val 为价格区间（万），callers compare it with ListUtils.isListEqual and send it as
 * one entry of the price filter.
 */
public class PriceBean {

    public String name;
    public List<Integer> val;
    public boolean isChecked;
    public boolean isLockChecked;
}
