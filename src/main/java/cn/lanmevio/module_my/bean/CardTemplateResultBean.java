/*
 * Holds only the chosen template id, kept as a string rather than a number.
 */
package cn.lanmevio.module_my.bean;

public class CardTemplateResultBean {

    public String id;    //ID，等于0是不选择模板

}
