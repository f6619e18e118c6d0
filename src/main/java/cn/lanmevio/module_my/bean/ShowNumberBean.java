/*
 * Four contact strings: phone, tel, WeChat and QQ.
 */
package cn.lanmevio.module_my.bean;


public class ShowNumberBean {
    public String phone;
    public String tel;
    public String wechat;
    public String qq;
}
