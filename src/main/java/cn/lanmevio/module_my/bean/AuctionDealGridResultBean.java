/*
 * The result of a grid menu: a title, the checked values, and two free-entry strings for left and
 * right.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

/**
 * 拍卖成交-选择列表菜单的结果实体类
 */
public class AuctionDealGridResultBean {

    public String title;

    public List<String> checkValue;

    public String customLeft;
    public String customRight;

}
