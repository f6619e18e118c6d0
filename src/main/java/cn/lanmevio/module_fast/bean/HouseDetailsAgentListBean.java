/*
 * Agent record from the house details data; getEvaluateRate turns its text rating into an int.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

/**
 * 经纪人信息实体
 */

public class HouseDetailsAgentListBean {

    public long id;                                //经纪人ID
    public String four_zero_zero;                    //服务热线

    public String head_url;                        //经纪人头像链接
    public String uid;                                //经纪人用户ID
    public String full_name;                        //经纪人姓名
    public String haopinglv;                        //好评率
    public List<String> labels;                        //经纪人标签列表

    /**
     * Parses the rating as a whole number. Null, empty, or text such as "98.5" or "98%" makes
     * parseInt throw, and 0 is returned.
     */
    public int getEvaluateRate() {
        try {
            return Integer.parseInt(haopinglv);
        } catch (Exception e) {
        }
        return 0;
    }
}
