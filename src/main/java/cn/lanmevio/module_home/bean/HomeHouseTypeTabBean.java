package cn.lanmevio.module_home.bean;

import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.bean.HouseBean;

import java.util.List;

/**
 * 首页推荐房源：tabs 的 id 1 法拍豪宅 (mansion)、2 捡漏房源 (miss)、3 新上房源 (new_house)、
 * 4 不良资产 (rights)、5 变卖房源 (fixed_price)。
 */
public class HomeHouseTypeTabBean {

    public List<TabBean> tabs;
    public List<HouseBean.ListBean> mansion;
    public List<HouseBean.ListBean> miss;
    public List<HouseBean.ListBean> new_house;
    public List<HouseBean.ListBean> fixed_price;
    public List<BadAssetsBean.ListBean> rights;

    public static class TabBean {
        public int id;
        public String name;
    }
}
