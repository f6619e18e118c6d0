/*
 * Total price and average price both use PriceBean lists, and rooms and sell state both use
 * MultiItemBean. region_app is a flat RegionBean list with no streets.
 */
package cn.lanmevio.library_widget.bean.menu;

import java.util.List;

import cn.lanmevio.library_widget.bean.MultiItemBean;
import cn.lanmevio.library_widget.bean.PriceBean;
import cn.lanmevio.library_widget.bean.RegionBean;

/**
 * 新房筛选菜单数据：区域、总价、单价、户型、销售状态。
 */
public class NewHouseMultiMenuBean {
    public List<RegionBean> region_app;
    public List<PriceBean> price_app;
    public List<PriceBean> average_price_app;
    public List<MultiItemBean> rooms_app;
    public List<MultiItemBean> sell_state_app;
}
