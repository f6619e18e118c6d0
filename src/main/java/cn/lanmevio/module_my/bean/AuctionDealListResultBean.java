/*
 * The result of a list menu: a title and the chosen values.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

/**
 * 拍卖成交-选择列表菜单的结果实体类
 */
public class AuctionDealListResultBean {
    public String title;

    public List<String> value;
}
