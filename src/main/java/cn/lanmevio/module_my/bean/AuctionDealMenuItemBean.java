/*
 * One filter option with a label, a value and two separate selection flags.
 */
package cn.lanmevio.module_my.bean;

/**
 * 拍卖成交 菜单的选项实体类
 */
public class AuctionDealMenuItemBean {
    public String label;

    public String value;

    public boolean isLockChecked;

    public boolean isChecked;
}
