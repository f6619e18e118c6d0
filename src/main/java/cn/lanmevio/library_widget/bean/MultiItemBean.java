/*
 * One selectable filter option: a display name, its value, and two selection flags.
 */
package cn.lanmevio.library_widget.bean;

public class MultiItemBean {

    public String name;
    public int val;
    public boolean isChecked;
    public boolean isLockChecked;
}
