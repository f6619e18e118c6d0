/*
 * Personal centre data: avatar URL, nickname, password-set flag and menu.
 */
package cn.lanmevio.module_my.bean;

public class PersonalCenterBean {
    public String head_url;
    public String nickname;
    public int is_set_pwd;
    public PersonalCenterMenuBean list;
}
