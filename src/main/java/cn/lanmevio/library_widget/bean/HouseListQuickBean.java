/*
 * isChecked marks the one option that HouseListQuickView last tapped. The list fields carry the
 * filter values, and location, price and area are nested lists.
 */
package cn.lanmevio.library_widget.bean;

import java.util.List;

/**
 * 快捷筛选（assets/house_list_quick_data.json）：一项带一组筛选条件，点击后作为菜单的选择。
 */
public class HouseListQuickBean {

    public String name;
    public List<List<String>> location;
    public List<List<Integer>> price;
    public List<Integer> houseType;
    public List<List<Integer>> area;
    public List<Integer> state;
    public List<Integer> features;
    public boolean isChecked;
}
