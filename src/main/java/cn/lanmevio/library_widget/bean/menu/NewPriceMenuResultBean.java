/*
 * Shares type and value with NewHouseMenuResultBean.PriceResultBean and adds the display name.
 */
package cn.lanmevio.library_widget.bean.menu;

import java.util.List;

/**
 * 新房价格筛选结果，由 NewPriceMenuView 在确定时发送。
 */
public class NewPriceMenuResultBean {
    public String name;
    public int type;
    public List<List<Integer>> value;
}
