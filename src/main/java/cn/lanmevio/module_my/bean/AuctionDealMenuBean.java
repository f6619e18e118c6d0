/*
 * Option lists for four auction deal filter menus, all built from the same label-and-value item
 * type.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

/**
 * 拍卖成交 菜单的实体类
 */
public class AuctionDealMenuBean {

    public List<AuctionDealMenuItemBean> auction_state;

    public List<AuctionDealMenuItemBean> fllow_state;

    public List<AuctionDealMenuItemBean> success_date;

    public List<AuctionDealMenuItemBean> create_time;

}
