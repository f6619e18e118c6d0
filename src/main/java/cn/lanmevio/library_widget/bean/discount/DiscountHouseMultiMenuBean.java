/*
 * Holds the options for each discount-house menu. region nests streets through
 * LocationDistrictBean.childs, price uses PriceBean ranges, and rooms and advantages are flat
 * MultiItemBean lists.
 */
package cn.lanmevio.library_widget.bean.discount;

import java.util.List;

import cn.lanmevio.library_widget.bean.LocationDistrictBean;
import cn.lanmevio.library_widget.bean.MultiItemBean;
import cn.lanmevio.library_widget.bean.PriceBean;

/**
 * 特价房筛选菜单数据：区域（含街道）、价格、户型、房源特色。
 */
public class DiscountHouseMultiMenuBean {
    public List<LocationDistrictBean> region;
    public List<PriceBean> price;
    public List<MultiItemBean> rooms;
    public List<MultiItemBean> advantages;
}
