/*
 * A paged customer list in which total and page_nums sit beside the rows, and each row carries a
 * customer's id, codes, contact, source, level, step and timestamps.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class CustomerBean {


    public int total;
    public int page_nums;
    public List<ListBean> list;

    public static class ListBean {

        public long id;
        public String id_code;
        public String realname;
        public String phone;
        public String customer_from_name;
        public String level;
        public String sales_line_step_name;
        public String high_seas_time;
        public String ctime;
        public String state_time;
        public int agent_id;
        public int type;
    }
}
