/*
 * Holds the fields Gson fills from the 'ext' JSON of an offline push.
 */
package cn.lanmevio.common.utils.im.offlinepush.result;

/**
 * IM 离线推送内容
 */
public class OfflineMessageBean {

    public int action;
    public String sender;
}
