/*
 * Data for a bottom picker: its agent options, the checked one, and sort settings.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

public class AddContractBottomBean {
    public List<AddCustomerAgentMenuBean> addCustomerAgentMenuBeanList;
    public AddCustomerAgentMenuBean checkItem;

    public boolean isShowSort;
    public int sort;
}
