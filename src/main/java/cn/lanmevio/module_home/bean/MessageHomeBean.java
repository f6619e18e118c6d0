/*
 * Fields of one message entry in the message home list.
 */
package cn.lanmevio.module_home.bean;

/**
 * 消息
 */
public class MessageHomeBean {

    public String icon;
    public String title;
    public String ctime;
    public String content;
    public String cmd;
    public int type;
    public int num;
}
