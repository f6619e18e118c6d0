/*
 * A paged list of follow records. Each has ids, times, content, and the names of its demand,
 * contact, agents, step, customer and follow type.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class UpdateRecordBean {

    /**
     * page_nums is a double here, unlike the int total.
     */
    public double page_nums;
    public int total;
    public List<ListBean> list;


    public static class ListBean {

        /**
         * Only id and customer_id are long, and the other numeric fields are double. A whole value
         * such as 3 is therefore held as 3.0 and must be cast before it is used as an int id.
         */
        public long id;
        public long customer_id;
        public double demand_id;
        public double sales_line_step_id;
        public double customer_closing_id;
        public double type;
        public double plan_id;
        public String fllow_time;
        public String content;
        public double content_type;
        public String update_time;
        public double uid;
        public double is_save;
        public String fllow_object;
        public double is_fllow;
        public double is_delete;
        public double type_dict_id;
        public double no;
        public double customer_contact_id;
        public double closing_house_agent_id;
        public String ctime;
        public String demand_name;
        public String contact_name;
        public String head_url;
        public String closing_house_agent_name;
        public String agent__name;
        public String step_name;
        public String customer_name;
        public String fllow_type_name;
    }
}
