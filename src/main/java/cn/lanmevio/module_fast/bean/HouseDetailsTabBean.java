/*
 * Holds one detail tab as an int marker and a type string.
 */
package cn.lanmevio.module_fast.bean;

/**
 * 功能：房屋详情Tab实体类
 */
public class HouseDetailsTabBean {

    public int marker;
    public String type;

}
