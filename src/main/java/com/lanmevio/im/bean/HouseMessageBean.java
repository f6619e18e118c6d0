/*
 * Plain holder for a message summary: its title, content, time text and unread count.
 */
package com.lanmevio.im.bean;

public class HouseMessageBean {
    public String content;
    public String time;
    public String title;
    public int unread_total;
}
