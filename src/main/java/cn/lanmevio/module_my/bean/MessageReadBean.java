package cn.lanmevio.module_my.bean;

/**
 * The notice that was marked read.
 */
public class MessageReadBean {
    public String notice_id;
}
