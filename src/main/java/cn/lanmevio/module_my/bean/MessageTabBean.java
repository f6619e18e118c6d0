/*
 * One message tab: its type code, title and unread count.
 */
package cn.lanmevio.module_my.bean;

public class MessageTabBean {
    public int type;
    public int unread_total;
    public String title;
}
