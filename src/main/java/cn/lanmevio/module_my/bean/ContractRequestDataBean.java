/*
 * Holds the data for adding a contract: customer ids and name, number, email, address, the
 * subject-matter list, an agent menu bean, a sort value and picture ids.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

public class ContractRequestDataBean {

    public String customerId;
    public String addContractNumber;
    public String addContractEmail;
    public String addContractCustomerId;
    public String addContractCustomerName;
    public String addContractAddress;
    public List<AddContractSubjectMatterBean> addContractSubjectMatterList;
    public AddCustomerAgentMenuBean addCustomerAgentMenuBean;
    public int sort;
    public List<Long> picIdList;

}
