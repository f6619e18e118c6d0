/*
 * One single-choice dropdown option: its id, display name, a no field and a selected flag.
 */
package cn.lanmevio.module_my.bean;

/**
 * 新增客户-下拉-单选
 */
public class AddSingleMenuBean {

    public String id;

    public String name;

    public String no;

    /**
     * 记录选中情况
     */
    public boolean isChecked;

}
