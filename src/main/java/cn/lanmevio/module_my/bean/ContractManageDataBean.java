/*
 * One page of contracts: counts per state, paging fields and the contract rows. total is a string
 * while the other paging fields are ints, and each row keeps its contract id as an int and its
 * other values as strings.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

public class ContractManageDataBean {

    public StateNumBean state_num;
    public String total;
    public int page_nums;
    public int pagesize;
    public int page;
    public List<ListBean> list;

    public static class StateNumBean {
        public int standby;
        public int win;
        public int lose;
    }

    public static class ListBean {
        public String ctime;
        public String realname;
        public String state;
        public String numbering;
        public String customer_from;
        public String customer_from_id;
        public int customer_contract_id;
        public String signing_date;
    }
}
