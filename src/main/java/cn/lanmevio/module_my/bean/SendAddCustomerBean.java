/*
 * Carries only an id string.
 */
package cn.lanmevio.module_my.bean;


public class SendAddCustomerBean {

    public String id;
}
