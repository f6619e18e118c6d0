/*
 * Bundles one result per menu. sort reuses SortItemBean, location and houseType reuse the shared
 * house result beans, and price and more use discount-specific types.
 */
package cn.lanmevio.library_widget.bean.discount;

import cn.lanmevio.library_widget.bean.HouseTypeMenuResultBean;
import cn.lanmevio.library_widget.bean.LocationMenuResultBean;
import cn.lanmevio.library_widget.bean.SortItemBean;

/**
 * 折扣房筛选结果，由 DiscountHousePresenter.loadDiscountHouses 发送；未选的菜单为 null。
 */
public class DiscountHouseMenuResultBean {
    public SortItemBean sort;
    public LocationMenuResultBean location;
    public DiscountPriceMenuResultBean price;
    public HouseTypeMenuResultBean houseType;
    public DiscountMoreMenuResultBean more;
}
