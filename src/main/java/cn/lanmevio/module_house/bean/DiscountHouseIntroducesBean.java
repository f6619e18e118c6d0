/*
 * Holds one name and value text pair.
 */
package cn.lanmevio.module_house.bean;

public class DiscountHouseIntroducesBean {

    public String name;
    public String value;
}
