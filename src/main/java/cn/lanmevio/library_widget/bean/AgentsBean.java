/*
 * One page of agent rows: page_nums beside list, with each ListBean holding a long id and five
 * string fields.
 */
package cn.lanmevio.library_widget.bean;

import java.util.List;

public class AgentsBean {

    public int page_nums;
    public List<ListBean> list;

    public static class ListBean {
        public long id;
        public String four_zero_zero;
        public String full_name;
        public String head_url;
        public String department;
        public String haopinglv_after;
    }
}
