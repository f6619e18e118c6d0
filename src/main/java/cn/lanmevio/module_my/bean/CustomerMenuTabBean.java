/*
 * A menu tab with a fixed title, a variable title and an in-use flag.
 */
package cn.lanmevio.module_my.bean;


public class CustomerMenuTabBean {
    public String title;
    public String variableTitle;
    public boolean isUsed;
}
