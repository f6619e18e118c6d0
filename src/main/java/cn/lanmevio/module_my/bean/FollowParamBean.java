/*
 * Options for a follow-up form: five lists of selectable children (steps, demands, contacts,
 * follow styles and content types), the customer name, and an InfoBean with an existing follow
 * record's values. FollowParamResultBean holds one chosen child from each list.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class FollowParamBean {


    /**
     * Five distinct int tags, 0x1001 through 0x1005, each named after one of the five lists below.
     * They are static but not final.
     */
    public static int VALUE_INT_STEPS_TYPE = 0x1001;
    public static int VALUE_INT_DEMANDS_TYPE = 0x1002;
    public static int VALUE_INT_CONTACTS_TYPE = 0x1003;
    public static int VALUE_INT_FOLLOW_STYLE_TYPE = 0x1004;
    public static int VALUE_INT_CONTENT_TYPE = 0x1005;

    public List<FollowParamChildBean> steps;
    public List<FollowParamChildBean> demands;
    public List<FollowParamChildBean> contacts;
    public List<FollowParamChildBean> fllow_style;
    public List<FollowParamChildBean> content_type_app;

    public String customer_name;
    public InfoBean info_app;

    /**
     * One selectable option. It has both a title and a name, and rank is a string while type_id
     * and no are ints.
     */
    public static class FollowParamChildBean {
        public int id;
        public String title;
        public String name;
        public String rank;

        public int type_id;
        public int no;
    }


    /**
     * An existing follow record. Its ids and flags are ints, its times are strings, and
     * remind_agent_id is a string, so it may hold more than a plain number.
     */
    public static class InfoBean {


        public int id;
        public int customer_id;
        public int demand_id;
        public int sales_line_step_id;
        public int customer_closing_id;
        public int type;
        public int plan_id;
        public String fllow_time;
        public String content;
        public int content_type;
        public String update_time;
        public int uid;
        public String line_id;
        public String line_type;
        public int is_fllow;
        public int is_delete;
        public int type_dict_id;
        public int no;
        public int customer_contact_id;
        public int closing_house_agent_id;
        public String ctime;
        public String step_name;
        public String customer_name;
        public String contract_address;
        public String remind_agent_id;

    }
}
