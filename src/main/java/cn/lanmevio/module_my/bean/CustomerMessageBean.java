/*
 * A paged list of customer notices. Each row carries the notice id and status, send time, source
 * names and the customer's contact channels.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class CustomerMessageBean {

    public int total;
    public int page_nums;
    public List<ListBean> list;

    public static class ListBean {

        /**
         * The row id and agent_id are long, while notice_status and is_high_sea are int flags. The
         * other fields are strings.
         */
        public long id;
        public String notice_id;
        public String icon_url;
        public int notice_status;
        public String send_at;
        public String come_from_name;
        public long agent_id;
        public String realname;
        public String source_name;
        public String qq;
        public String wechat;
        public String tel;
        public String phone;
        public String distribute_from_name;
        public int is_high_sea;
        public String id_code;
    }
}
