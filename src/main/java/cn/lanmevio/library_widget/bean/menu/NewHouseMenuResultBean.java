/*
 * location and houseType keep only value, wrapped in the generic ValueBean. price carries a type
 * beside its ranges, matching NewPriceMenuResultBean, and sort reuses SortItemBean.
 */
package cn.lanmevio.library_widget.bean.menu;

import java.util.List;

import cn.lanmevio.library_widget.bean.SortItemBean;

/**
 * 新房筛选结果，由 BuildingNewPresenter.loadList 发送。
 */
public class NewHouseMenuResultBean {
    public SortItemBean sort;
    public ValueBean<List<String>> location;
    public PriceResultBean price;
    public ValueBean<Integer> houseType;
    public NewMoreMenuResultBean more;

    public static class ValueBean<T> {
        public List<T> value;
    }

    public static class PriceResultBean {
        public int type;
        public List<List<Integer>> value;
    }
}
