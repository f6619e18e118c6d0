/*
 * One sort option with display name, order field, order type, and checked and lock-checked flags.
 */
package cn.lanmevio.module_my.bean;


public class CustomerSortItemBean {
    public String name;
    public String orderby;
    public String ordertype;
    public boolean isChecked;
    public boolean isLockChecked;
}
