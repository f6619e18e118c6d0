/*
 * One selectable house row with an id, a title and a check flag.
 */
package cn.lanmevio.module_my.bean;


public class CustomerHouseBean {

    public String id;
    public String title;
    public boolean check;
}
