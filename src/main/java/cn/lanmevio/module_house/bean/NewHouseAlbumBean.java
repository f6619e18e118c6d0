/*
 * Turns picture groups, each a TypeBean label plus its ListBean items, into one flat item list and
 * a matching list of group titles. getAlbumList stamps each kept item with its group name and
 * position, and getAlbumTitleList stamps each listed group with a count label and the offset of
 * its first item; both write into the passed objects rather than copies. Each returns null for a
 * null input and, when no group qualifies, falls back to the first group alone.
 */
package cn.lanmevio.module_house.bean;

import java.util.ArrayList;
import java.util.List;

public class NewHouseAlbumBean {
    public TypeBean type;
    public List<ListBean> list;

    public static class TypeBean {
        public String name;
        public int val;

        /**
         * Offset of this group's first picture in getAlbumList's output, set by getAlbumTitleList.
         */
        public int firstIndex;
        public String titleName;
    }

    public static class ListBean {
        public int id;
        public String url;
        public int type;
        public int is_cover;
        public int building_new_id;

        /**
         * name, currentNum and allNum are filled by getAlbumList: the group name, the 1-based slot
         * in the group and the group's list size.
         */
        public String name;
        public int currentNum;
        public int allNum;
    }

    public static List<ListBean> getAlbumList(List<NewHouseAlbumBean> result) {
        if (result == null) return null;
        List<NewHouseAlbumBean.ListBean> albumData = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            NewHouseAlbumBean data = result.get(i);
            if (data == null) continue;
            NewHouseAlbumBean.TypeBean typeBean = result.get(i).type;
            if (typeBean == null) continue;
            List<NewHouseAlbumBean.ListBean> list = data.list;
            if (list == null || list.size() == 0) continue;//无图量
            String name = typeBean.name;
            // allNum and currentNum count every slot, including null and id-0 entries that get
            // dropped: a group of three whose second item has id 0 yields items numbered 1 and 3,
            // each with allNum 3.
            final int allNum = list.size();

            for (int j = 0; j < list.size(); j++) {
                ListBean item = list.get(j);
                if (item == null || item.id == 0) continue;
                item.name = name;
                item.currentNum = j + 1;
                item.allNum = allNum;
                albumData.add(item);
            }
        }
        // When no item survived, the first group's first entry is used even if its id is 0,
        // numbered 1 of 1; if that group, its type or the entry is null, the result stays empty.
        if (albumData.size() <= 0 && result.size() > 0) {//请求到的数据全部都无图量
            NewHouseAlbumBean data = result.get(0);
            if (data != null) {
                TypeBean typeBean = data.type;
                if (typeBean != null) {
                    String name = typeBean.name;
                    if (data != null) {
                        List<ListBean> dataList = data.list;
                        if (dataList != null && dataList.size() > 0) {
                            ListBean listBean = dataList.get(0);
                            if (listBean != null) {
                                listBean.name = name;
                                listBean.currentNum = 1;
                                listBean.allNum = 1;
                                albumData.add(listBean);
                            }
                        }
                    }
                }
            }
        }
        return albumData;
    }

    /**
     * Groups are skipped if null, typeless or empty, or when their only item has id 0. Group A of
     * three items with one id 0 and group B of two give "A(3)" at 0 and "B(2)" at 2: the label
     * counts list.size(), while the offset counts only kept items.
     */
    public static List<TypeBean> getAlbumTitleList(List<NewHouseAlbumBean> result) {
        if (result == null) return null;
        List<NewHouseAlbumBean.TypeBean> titleTypeData = new ArrayList<>();
        int firstIndex = 0;
        for (int i = 0; i < result.size(); i++) {
            NewHouseAlbumBean data = result.get(i);
            if (data == null) continue;
            NewHouseAlbumBean.TypeBean typeBean = result.get(i).type;
            if (typeBean == null) continue;
            List<NewHouseAlbumBean.ListBean> list = data.list;
            if (list == null || list.size() == 0) continue;//无图量
            if (list.size() == 1) {//无图量的Item == 1 筛掉ID==0的
                NewHouseAlbumBean.ListBean item = list.get(0);
                if (item != null) {
                    if (item.id == 0) continue;
                }
            }
            String name = typeBean.name;
            final int allNum = list.size();
            typeBean.titleName = name + "(" + allNum + ")";
            typeBean.firstIndex = firstIndex;
            // Groups of 4 and 6 get firstIndex 0 and 4; only items kept by getAlbumList are counted.
            for (ListBean item : list) {
                if (item != null && item.id != 0) firstIndex++;
            }
            titleTypeData.add(typeBean);
        }

        // firstIndex is still 0 here, because it only grows after a group has been listed; the
        // first group is then labelled with its full list size.
        if (titleTypeData.size() <= 0 && result.size() > 0) {//请求到的数据全部都无图量
            NewHouseAlbumBean data = result.get(0);
            if (data != null) {
                TypeBean typeBean = data.type;
                if (typeBean != null) {
                    String name = typeBean.name;
                    if (data != null) {
                        List<ListBean> dataList = data.list;
                        if (dataList != null && dataList.size() > 0) {
                            typeBean.titleName = name + "(" + dataList.size() + ")";
                            typeBean.firstIndex = firstIndex;
                            titleTypeData.add(typeBean);
                        }
                    }
                }
            }
        }
        return titleTypeData;
    }
}
