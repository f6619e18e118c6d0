package cn.lanmevio.module_fast.bean;

/**
 * Filter option with separate strings for display, saving and querying.
 */
public class NewHouseTitleBean {
    public String tag_name;//显示
    public String val;//保存
    public String param;//查询
}
