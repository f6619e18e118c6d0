/*
 * Data model for a topic page response, plus a helper that flattens its region groups into one
 * list for display. A response carries topic info, a list of region groups that each hold house
 * items, and share data. getData walks the groups in order. When grouped display is asked for, it
 * puts a header item with the group's region before that group's houses, and the header is marked
 * with the group type constant.
 */
package cn.lanmevio.module_home.bean;

import cn.lanmevio.library_widget.bean.HouseBean;

import java.util.ArrayList;
import java.util.List;

public class HotTopicsBean {
    public HotTopicsBean.InfoBean info;
    public List<HousesData> houses;
    public ShareBean share;

    public static class InfoBean {
        public double id;
        public double status;
        public String title;
        public String content;
        public String background_image;
        public String bottom_image;
        public String main_image;
        public String background_color;
        public double thumb_type;
    }

    public static class HousesData {
        public String region;
        public List<ListHousesBean> list;
    }

    public static class ListHousesBean extends HouseBean.ListBean{
        public String region;
        public int itemType;
    }
    public static class ShareBean{
        public String link_url;
        public String cover_url;
        public String title;
        public String content;
    }
    public static int VALUE_INT_GROUP_TYPE = 0x1001;//代表这个对象类型是组名
    public static int VALUE_INT_CHILD_TYPE = 0x1002;//代表这个对象类型是数据项

    /**
     * Returns null when the bean or its group list is null, and an empty list when there are no
     * groups. Example: two groups with 2 and 3 houses give 7 items with thumb_type 1 (header, 2
     * houses, header, 3 houses), and 5 items with any other value.
     */
    public static List<ListHousesBean> getData(HotTopicsBean bean, double thumb_type) {
        if (null == bean) {
            return null;
        }
        List<HousesData> housesDataList = bean.houses;
        if (null == housesDataList) {
            return null;
        }
        List<ListHousesBean> newList = new ArrayList<>();
        for (int i = 0; i < housesDataList.size(); i++) {
            HousesData group = housesDataList.get(i);
            // A null group is skipped completely and adds neither a header nor items.
            if (group == null)
                continue;
            if (thumb_type == 1) {//为分组展示
                ListHousesBean groupItem = new ListHousesBean();
                groupItem.itemType = VALUE_INT_GROUP_TYPE;
                groupItem.region = group.region;
                newList.add(groupItem);
            }
            // A group whose list is null still gets its header in grouped mode, but adds no items.
            if (group.list != null)
                newList.addAll(group.list);
        }
        return newList;
    }
}
