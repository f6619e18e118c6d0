/*
 * A paged list of trajectory notices. Each row links to an entity by long id, code and int type,
 * and carries source, status, send time and content.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class TrajectoryMessageBean {

    public int total;
    public int page_nums;
    public List<ListBean> list;

    public static class ListBean {

        public String notice_id;
        public String icon_url;
        public int source;
        public int notice_status;
        public String send_at;
        public String content;
        public String source_name;
        public long entity_id;
        public String entity_id_code;
        public int entity_type;
    }
}
