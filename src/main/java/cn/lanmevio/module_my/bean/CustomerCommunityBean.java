/*
 * One selectable community row, where check records whether it is selected.
 */
package cn.lanmevio.module_my.bean;


public class CustomerCommunityBean {

    public String id;
    public String title;
    public String region_1_name;
    public String region_2_name;
    public String attr_trans_price;
    public boolean check;
}
