/*
 * Describes one follow-up picture: its ids, type data, description and up to three image address
 * fields. Beans built in AuctionDealFollowUpBean set only pic_url, and getUrl returns that field
 * ahead of url.
 */
package cn.lanmevio.module_my.bean;

import android.text.TextUtils;

/**
 * 添加跟进,选择的图片数据
 */
public class AddFollowUpPicBean {
    public long id;
    public long parent_id;
    public String url;
    public int type;
    public String type_data;
    public String des;
    public String pic_url;
    public String img_water;

    /**
     * 功能:优先返回 pic_url, 为空时返回 url
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(pic_url)) {
            return pic_url;
        } else {
            return url;
        }
    }

}
