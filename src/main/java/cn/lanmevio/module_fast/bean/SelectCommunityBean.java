/*
 * Describes one community entry by id, title, two region names and a price text paired with an int
 * type code.
 */
package cn.lanmevio.module_fast.bean;

public class SelectCommunityBean {
    public String id;
    public String region_1_name;
    public String region_2_name;
    public String title;
    public String attr_trans_price;
    public int attr_trans_price_type;
}
