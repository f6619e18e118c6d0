/*
 * A filter menu entry: a type code, a name, the selected values and an int price range.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

/**
 * 拍卖成交-下拉条件筛选、列表菜单的实体类
 */
public class AuctionDealGridMenuResultBean {

    public int type;

    public String name;

    public List<String> value;

    public int minPrice;

    public int maxPrice;

}
