/*
 * Card details for one person as plain string fields, together with the chosen CardTemplateBean
 * and a qr_url string.
 */
package cn.lanmevio.module_my.bean;

public class CardInfoBean {

    public String id;
    public String telephone;
    public String full_name;
    public String nianxian;
    public String head_url;
    public String id_code;
    public String type;
    public String url;
    public CardTemplateBean card_template;
    public String qr_url;
    public String ctime;

}
