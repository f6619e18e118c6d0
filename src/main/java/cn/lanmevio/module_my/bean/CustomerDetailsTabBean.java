/*
 * A tab described by a type string and an int marker.
 */
package cn.lanmevio.module_my.bean;


public class CustomerDetailsTabBean {
    public String type;
    public int marker;
}
