/*
 * Option lists for the contract form: agents, plus value/label lists for state report, payment and
 * commission method.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

public class AddContractMenuBean {

    public List<AddCustomerAgentMenuBean> agent;
    public List<AddContractSingleMenuBean> options_state_report;
    public List<AddContractSingleMenuBean> options_pay_method;
    public List<AddContractSingleMenuBean> options_commission_method;

}
