package cn.lanmevio.module_home.bean;

/**
 * 未读消息数（total 与 count 为同一个数）。
 */
public class MessageCountBean {

    public int total;
    public int count;
}
