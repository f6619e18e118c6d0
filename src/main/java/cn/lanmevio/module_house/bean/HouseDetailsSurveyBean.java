/*
 * Holds one survey category with its items. Items nest through sub_infos, and each item may carry
 * an agent and pictures.
 */
package cn.lanmevio.module_house.bean;

import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;

import java.util.List;

/**
 * 功能：调查项目
 */
public class HouseDetailsSurveyBean {

    public int type;
    public String type_name;
    public String content;
    public String tips;
    public String point;
    public List<ListBean> list;

    public static class ListBean {

        public long id;
        public int level;
        public String content;
        public String ctime;
        public int is_parent_pic;
        public long deleted_at;

        public AgentInfoBean agent_info;
        public List<HouseDetailsPicsBean> pics;
        /**
         * Nested items reuse ListBean, so the tree can go to any depth.
         */
        public List<ListBean> sub_infos;
        /**
         * 标记是否为二级的第一个选项
         */
        public boolean isChildOne;

        public static class AgentInfoBean {
            public int id;
            public int parent_agent_id;
            /**
             * haopinglv is an int here, while HouseDetailsAgentListBean stores it as a string and
             * parses it.
             */
            public int haopinglv;
            public String full_name;
            public String parent_agent_name;
            public String four_zero_zero;
            public String head_url;
            public List<String> labels;
        }
    }
}
