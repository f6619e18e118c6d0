/*
 * One page of follow-up records for an auction deal, with paging counters and a list of records.
 * Each record can turn its image address strings into picture beans for preview.
 */
package cn.lanmevio.module_my.bean;

import java.util.ArrayList;
import java.util.List;

public class AuctionDealFollowUpBean {

    /**
     * total is a string here, while page_nums, pagesize and page are ints.
     */
    public int page_nums;
    public String total;
    public int pagesize;
    public int page;
    public List<ListBean> list;

    public static class ListBean {
        public String sign_up_name;
        public String demand_name;
        public String ctime;
        public String content;
        public String fllow_obj;
        public String update_time;
        public String operator_name;
        public String fllow_time;
        public String remind_name;
        public int is_owner;
        public int type_dict_id;
        public String customer_contact_name;
        public String id;
        public String fllow_type_text;
        public String contract_address;
        public int attachments;
        public int fllow_type;
        public List<String> imgs;

        /**
         * 功能:得到预览图片
         */
        public List<AddFollowUpPicBean> getPreviewPic() {
            // Each string becomes a new AddFollowUpPicBean with only pic_url set, and getUrl
            // returns that field first. Null strings are copied as they are, and a null imgs list
            // returns null.
            if (imgs == null) {
                return null;
            }

            List<AddFollowUpPicBean> previewPics = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                AddFollowUpPicBean item = new AddFollowUpPicBean();
                item.pic_url = imgs.get(i);
                previewPics.add(item);
            }

            return previewPics;
        }

    }

}
