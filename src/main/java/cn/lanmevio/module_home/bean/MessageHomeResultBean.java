/*
 * Wrapper for the list of message entries on the message home.
 */
package cn.lanmevio.module_home.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MessageHomeResultBean {

    public List<MessageHomeBean> list;
}
