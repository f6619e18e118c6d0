/*
 * A title and an end time, both kept as strings.
 */
package cn.lanmevio.module_my.bean;

public class ContractHouseInfoBean {

    public String title;
    public String end_time;

}
