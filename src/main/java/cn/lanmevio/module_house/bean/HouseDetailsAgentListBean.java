/*
 * Holds one agent's profile, labels and rating string.
 */
package cn.lanmevio.module_house.bean;

import java.util.List;

/**
 * 功能：房屋详情-经纪人实体类
 */
public class HouseDetailsAgentListBean {

    public long id;
    public String full_name;
    public long parent_agent_id;
    public String parent_agent_name;
    public String four_zero_zero;
    public String head_url;
    public String haopinglv;
    /**
     * 标签数据
     */
    public List<String> labels;

    /**
     * Parses haopinglv as a whole number: "98" gives 98, while null, "98.5" or "98%" throw and
     * give 0.
     */
    public int getEvaluateRate() {
        try {
            return Integer.parseInt(haopinglv);
        } catch (Exception e) {
            return 0;
        }
    }
}
