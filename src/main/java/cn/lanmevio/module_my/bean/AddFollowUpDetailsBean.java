/*
 * Carries an existing follow-up record for refilling the add-follow-up screen: its ids, display
 * texts, contact, reminded agents and attached images.
 */
package cn.lanmevio.module_my.bean;

import cn.lanmevio.library_photo.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加跟进,数据来源于跟进详情和跟进退回
 */
public class AddFollowUpDetailsBean {

    public String id;
    public String content;
    public String content_type;
    public String follow_time;
    public String type_dict_id;
    public String sales_line_step_id;
    public String content_type_text;
    public String type_dict_text;
    public String sales_line_step_text;

    public AddSingleMenuBean contact_info;
    public List<AddMultipleMenuBean> remind_agent_list;
    public List<ImgsBean> imgs;

    /**
     * Turns each non-null image record into an ImageItem whose path is the record's url. Title and
     * id are not copied. A null imgs list returns null, not an empty list.
     */
    public List<ImageItem> getImageList() {
        if (imgs == null) {
            return null;
        }

        List<ImageItem> imageItems = new ArrayList<>();

        for (int i = 0; i < imgs.size(); i++) {
            ImgsBean item = imgs.get(i);
            if (item != null) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = item.url;
                imageItems.add(imageItem);
            }
        }

        return imageItems;
    }

    public static class ImgsBean {
        public String title;
        public String id;
        public String url;
    }
}
