/*
 * Describes one customer in full: identity, contact channels with their int availability flags,
 * agent and department ownership, cooperating agents, demands and the latest follow record. Nested
 * types give the shapes of contacts, cooperating agents, demands (each with several nested
 * id/title or id/name lists) and that last follow record. getCooperationName reads the cooperation
 * list and produces one display string from it.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class CustomerDetailBean {

    public String is_has_phone;

    public String id;
    public String id_code;
    public String import_id;
    public String customer_from_id;
    public String customer_from_name;
    public String user_import;
    public String user_reg;
    public String high_seas_time;
    public String sales_line_step_name;
    public String agent_id;
    public String agent_id_old;
    public String agent_name;
    public String agent_name_old;
    public String department_name;
    public String qq;
    public String realname;
    public String phone;
    public String remark;
    public String tel;
    public String wechat;
    
    /**
     * sex is an int, while most person fields around it arrive as strings.
     */
    public int sex;

    public String level;
    
    public String customer_demand_id;
    public String customer_contact_id;
    public String state;
    
    public String last_fllow_id;
    /**
     * last_info holds the full latest follow record, while last_fllow_id holds only its id as
     * text.
     */
    public LastInfoBean last_info;

    /**
     * Contact people of the customer, with one ContactBean per person.
     */
    public List<ContactBean> contact;

    /**
     * A contact person. is_phone is an int flag, kept separate from the phone text.
     */
    public static class ContactBean {
        public String name;
        public String phone;
        public String title;
        public String id;
        public int is_phone;
        public String no;
    }

    /**
     * Four int flags, one per contact channel, sit alongside the matching string fields above.
     */
    public int is_qq;
    public int is_wechat;
    public int is_phone;
    public int is_tel;

    public String agent_type;
    public String agent_type_name;

    public String delete_admin_uid;
    public String allocation_status;

    /**
     * Five separate cooperation agent id slots, each held as a string rather than as a list.
     */
    public String cooperation_agent_id1;
    public String cooperation_agent_id2;
    public String cooperation_agent_id3;
    public String cooperation_agent_id4;
    public String cooperation_agent_id5;

    public String state_time;
    /**
     * cooperation_old is a boolean, unlike the string-typed flags around it.
     */
    public boolean cooperation_old;
    public String department_old;
    public String type_name;
    public String modify_uid;
    public String modify_time;
    public String uid;
    public String is_delete;
    public String type;
    public String phone_import;

    public String create_uid;
    public String create_name;
    public String ctime;

    public String is_high_sea;
    public String closing_nums;
    public String contract_nums;
    /**
     * cooperation and demand are lists of the nested beans below. getCooperationName reads only
     * cooperation.
     */
    public List<CooperationBean> cooperation;
    public List<DemandBean> demand;

    /**
     * One cooperating agent. full_name is the text that getCooperationName joins.
     */
    public static class CooperationBean {

        public String id;
        public String full_name;
        public String ctime;
        public String utime;

        public String agent_id;
        public String customer_id;
        public String is_high_sea;
        public String uid;
    }

    /**
     * One demand. id, no, customer_id and house_type_id are ints, and every other scalar is a
     * string, including prices, areas and ids. Each *_app string sits beside the raw value or list
     * it goes with.
     */
    public static class DemandBean {

        public int id;
        public int no;
        public String title;
        public int customer_id;
        public String agent_id;
        public String pay_type;
        public String pay_type_name;
        public String pay_time;
        public String pay_time_name;
        public String pay_money;
        public String pay_money_name;
        public String state;
        public String region_1;
        public String region_2;
        public String region_app;
        public String xiaoqu_id;
        public String xiaoqu_infos_app;
        public int house_type_id;
        public String house_type_name;
        public String area_max;
        public String area_min;
        public String area_app;
        public String price_max;
        public String price_min;
        public String price_app;
        public String motivation_dict_id;
        public String motivation_name_app;
        public String jushi_dict_id;
        public String jushi_name_app;
        public String house_id;
        public String house_infos_app;
        public String create_uid;
        public String create_name;
        public String ctime;
        public String modify_time;
        /**
         * Six lists of small id/name or id/title pairs, one for each multi-valued field of the
         * demand.
         */
        public List<Region1NameBean> region_1_name;
        public List<Region2NameBean> region_2_name;
        public List<XiaoquInfosBean> xiaoqu_infos;
        public List<MotivationNameBean> motivation_name;
        public List<JushiNameBean> jushi_name;
        public List<HouseInfosBean> house_infos;
        public String state_time;
        public String step_name;

        /**
         * Region1NameBean and Region2NameBean carry id and name, while the four beans after them
         * carry id and title.
         */
        public static class Region1NameBean {

            public String id;
            public String name;
        }

        public static class Region2NameBean {

            public String id;
            public String name;
        }

        public static class XiaoquInfosBean {

            public String id;
            public String title;
        }

        public static class MotivationNameBean {

            public String id;
            public String title;
        }

        public static class JushiNameBean {

            public String id;
            public String title;
        }

        public static class HouseInfosBean {

            public String id;
            public String title;
        }
    }

    /**
     * Joins the full_name of every non-null cooperation entry with '、' and skips null entries
     * without leaving a separator. For example, A, null, B gives "A、B". The first flag stays true
     * past leading nulls, so no separator ever comes before the first name. A null or empty list
     * gives an empty string.
     */
    public String getCooperationName() {
        if(cooperation == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        boolean first = true;
        for(int i = 0; i < cooperation.size(); i++) {
            if(first) {
                CooperationBean bean = cooperation.get(i);
                if(bean != null) {
                    buffer.append(bean.full_name);
                    first = false;
                }
            } else {
                CooperationBean bean = cooperation.get(i);
                if(bean != null) {
                    buffer.append("、");
                    buffer.append(bean.full_name);
                }
            }
        }

        return buffer.toString();
    }

    /**
     * The latest follow record: its demand and sales step, follow time, content with content type,
     * and creation and update times.
     */
    public static class LastInfoBean {

        public String id;
        public String demand_id;
        public String demand_name;
        public String sales_line_step_id;
        public String step_name;
        public String customer_id;
        public String fllow_time;
        public String content;
        public String content_type;
        public String ctime;

        public String update_time;
    }

}
