package cn.lanmevio.module_my.bean;

import java.util.List;

/**
 * Agent profile shown on the agent shop page.
 */
public class AgentMainInfoBean {

    public String id;//id
    public String head_url;//头像
    public String url;
    public String full_name;//全名
    public List<String> labels;//标签
    /**
     * Handed to AgentMainBottomView.updateFollowIcon to pick the follow icon.
     */
    public int is_follow;//是否已关注
    public String type;
    public String fuwurenshu;//服务人数
    public String shikanshu;//带看数
    public String chengji;//成交
    public String introduce;//介绍
    public String bankuai;//板块
    public int haopinglv;//好评率
    /**
     * The number the call button dials.
     */
    public String four_zero_zero;//400电话
    public String phone;//电话
    /**
     * When null, the share button does nothing.
     */
    public ShareBean share;
    public static class ShareBean {
        public String title;//title
        public String cover_url;//cover_url
        public String link_url;//link_url
        public String content;//content
    }
}
