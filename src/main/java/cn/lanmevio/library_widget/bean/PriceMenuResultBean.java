package cn.lanmevio.library_widget.bean;

import java.util.List;

/**
 * 价格菜单的结果：value 每项为一个价格区间 [min, max]（万）。
 */
public class PriceMenuResultBean {

    public String name;
    public List<List<Integer>> value;
}
