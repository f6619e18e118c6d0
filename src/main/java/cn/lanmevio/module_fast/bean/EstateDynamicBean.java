/*
 * Holds one page of dynamic entries with its page count and total.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

/**
 * 功能：房屋动态数据
 */
public class EstateDynamicBean {

    public int page_nums;
    public int total;
    public List<ListBean> list;

    /**
     * Each entry carries pictures twice: pics as integers and pic_list as HouseDetailsPicsBean
     * items, whose getUrl prefers pic_url.
     */
    public static class ListBean {

        public long id;
        public int type;
        public long building_new_id;
        public long update_uid;
        public long create_uid;
        public int shelf;
        public int is_delete;
        public String description;
        public String shelf_time;
        public String ctime;
        public String utime;
        public String type_name;
        public String shelf_name;
        public String dynamic_day;
        //图片数组
        public List<Integer> pics;
        //图片数据
        public List<HouseDetailsPicsBean> pic_list;
    }
}
