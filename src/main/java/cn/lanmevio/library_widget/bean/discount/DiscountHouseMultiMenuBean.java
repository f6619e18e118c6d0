package cn.lanmevio.library_widget.bean.discount;

import java.util.List;

import cn.lanmevio.library_widget.bean.PriceBean;

/**
 * 特价房筛选菜单数据。
 */
public class DiscountHouseMultiMenuBean {
    public List<PriceBean> price;
}
