/*
 * A function entry made of an icon string and a display name, with no behavior.
 */
package cn.lanmevio.module_my.bean;

/**
 * 功能项
 */
public class AdditionalFunctionBean {

    /**
     * 图标
     */
   public String img;
    public String name;
}
