/*
 * One customer match from a name lookup, with phone, source, department and agent, all as strings.
 */
package cn.lanmevio.module_my.bean;

/**
 * 通过姓名查手机号 客户返回数据
 */
public class CheckCustomerBean {
    public String id;
    public String name;
    public String phone;
    public String come_from;
    public String department_id;
    public String department_name;
    public String agent_id;
    public String agent_name;
    public String id_code;

}
