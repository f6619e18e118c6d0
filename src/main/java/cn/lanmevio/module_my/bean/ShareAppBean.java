/*
 * Share content: title, text, cover image, and general and Android links.
 */
package cn.lanmevio.module_my.bean;

public class ShareAppBean {
    public String title;
    public String content;
    public String cover_url;
    public String link_url;
    public String android_link_url;
}
