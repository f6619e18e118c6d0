package com.lanmevio.im.bean;

/**
 * The answer to a message sent through the server; ErrorCode 0 is sent.
 */
public class SendResultBean {
    public int ErrorCode;
}
