/*
 * A ranking: the own ranking position, the field ranked by, and one row per agent with counts,
 * performance and identity.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class MyAchievementBean {


    public int ranking;
    public String field;
    public List<ListBean> list;

    public static class ListBean {

        /**
         * The counts and performance values arrive as strings, and only house_agent_id is an int.
         */
        public String meet_customer_count;
        public String add_customer_count;
        public String sign_count;
        public String full_name;
        public String photo;
        public String performance;
        public String performance_app;
        public int house_agent_id;
        public String department;
    }
}
