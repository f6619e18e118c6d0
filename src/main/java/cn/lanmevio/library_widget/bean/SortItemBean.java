package cn.lanmevio.library_widget.bean;

/**
 * 排序选项。House lists match val; the new-house and discount-house lists send orderby and
 * ordertype. Both flags are left alone by MultiConditionBean.clearMenuChecked.
 */
public class SortItemBean {

    public String name;
    public int val;
    public String orderby;
    public String ordertype;
    public boolean isChecked;
    public boolean isLockChecked;
}
