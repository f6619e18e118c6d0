/*
 * A type with no fields or methods, so its instances carry no data.
 */
package cn.lanmevio.module_my.bean;


public class CustomerVerifyPhoneBean {
}
