/*
 * One filter option with id, name, a checked flag and a lock-checked flag.
 */
package cn.lanmevio.module_my.bean;


public class CustomerMenuItemBean {
    public String id;
    public String name;
    public boolean isChecked;
    public boolean isLockChecked;
}
