/*
 * Carries a single avatar image URL as a plain data field.
 */
package cn.lanmevio.module_my.bean;

public class AvatarBean {
    public String head_url;
}
