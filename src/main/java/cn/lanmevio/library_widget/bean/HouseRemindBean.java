package cn.lanmevio.library_widget.bean;

/**
 * type 1: the reminder was set, 2: it was cancelled.
 */
public class HouseRemindBean {
    public int type;
}
