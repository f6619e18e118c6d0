package cn.lanmevio.module_my.bean;

/**
 * Used both as an option in AddContractMenuBean.agent and as the chosen item in
 * AddContractBottomBean.checkItem.
 */
public class AddCustomerAgentMenuBean {
    public String id;//	员工id
    public String full_name;//	员工名称
    public String department;//	部门
    public String department_id;//	部门id

}
