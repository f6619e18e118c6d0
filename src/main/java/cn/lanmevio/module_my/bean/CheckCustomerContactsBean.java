/*
 * One contact match from a name lookup, linking the contact to its customer. Unlike
 * CheckCustomerBean, the ids here are ints, while names and phones stay strings.
 */
package cn.lanmevio.module_my.bean;

/**
 * 通过姓名查手机号 联系人返回数据
 */
public class CheckCustomerContactsBean {

    public String customer_id_code;
    public int id;
    public String name;
    public String title;
    public String phone;
    public int agent_id;
    public String agent_name;
    public String come_from;
    public int department_id;
    public String department_name;
    public String customer_phone;
    public int customer_id;
    public String customer_name;

}
