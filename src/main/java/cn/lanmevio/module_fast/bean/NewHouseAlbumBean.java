/*
 * Flattens grouped album data, one NewHouseAlbumBean per picture category, into a single picture
 * list and a matching list of category tabs. getAlbumList writes each kept picture's category name
 * and position into the picture beans themselves. getAlbumTitleList writes the tab label and
 * first-picture offset into each TypeBean, so both methods change the beans they are given. Both
 * skip null groups, groups without a type and empty groups, and both fall back to the first group
 * when nothing else is kept.
 */
package cn.lanmevio.module_fast.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房影集房源预览图数据
 */

public class NewHouseAlbumBean {

    /**
     * 图集列表数据
     */
    public List<ListBean> list;

    public static class ListBean {

        /**
         * 字段介绍:url 图集路径，预览图片时,展示
         */
        public String url;
        public int id;
        public int currentNum;//当前第几张
        public int allNum;//当前图集一共几张

        public String name;//图片显示的文案
        public int type;//图片显示的分类
    }

    /**
     * 图集分类数据
     */
    public TypeBean type;

    /**
     * Returns null for a null input. Otherwise the list can be empty, for example when the input
     * list is empty.
     */
    public static List<ListBean> getAlbumList(List<NewHouseAlbumBean> albumList) {

        if (albumList == null) return null;

        List<ListBean> realAlbumList = new ArrayList<>();

        for (int i = 0; i < albumList.size(); i++) {

            NewHouseAlbumBean newHouseAlbumBean = albumList.get(i);
            if (newHouseAlbumBean == null) continue;

            TypeBean typeBean = albumList.get(i).type;
            if (typeBean == null) continue;

            List<ListBean> list = newHouseAlbumBean.list;
            if (list == null || list.size() == 0) continue;

            String dataName = typeBean.name;
            // allNum counts every entry in the group, including the null or id-0 entries skipped
            // below, and currentNum comes from the raw position. Items with ids 5, 0 and 7 give
            // the two kept pictures currentNum 1 and 3, each out of allNum 3.
            int allNum = list.size();

            for (int j = 0; j < list.size(); j++) {

                ListBean listBean = list.get(j);
                if (listBean == null || listBean.id == 0) continue;

                listBean.name = dataName;
                listBean.currentNum = j + 1;    //设置每张图片，在类型里面的排行
                listBean.allNum = allNum;       //设置这一类型图片的总数量

                realAlbumList.add(listBean);
            }
        }

        // Reached only when no picture was kept, for example when every item has id 0. The first
        // group's first item is then used as a single picture, 1 of 1, even if its id is 0, and no
        // later group is tried.
        if (realAlbumList.size() <= 0 && albumList.size() > 0) {  //防止出现，所有图片为空的bug

            NewHouseAlbumBean newHouseAlbumBean = albumList.get(0);
            TypeBean typeBean = newHouseAlbumBean == null ? null : newHouseAlbumBean.type;
            if (typeBean != null) {

                String dataName = typeBean.name;

                List<ListBean> list = newHouseAlbumBean.list;
                if (list != null && list.size() > 0) {

                    ListBean listBean = list.get(0);
                    if (listBean != null) {

                        listBean.name = dataName;
                        listBean.currentNum = 1;    //设置每张图片，在类型里面的排行
                        listBean.allNum = 1;       //设置这一类型图片的总数量

                        realAlbumList.add(listBean);
                    }
                }
            }
        }


        return realAlbumList;
    }

    /**
     * Builds tab titles such as "name(4)". firstIndex is the running count of the pictures that
     * getAlbumList keeps (items with an id) in the groups before each one. For example, groups of
     * 4, 3 and 2 such pictures give firstIndex 0, 4 and 7.
     */
    public static List<TypeBean> getAlbumTitleList(List<NewHouseAlbumBean> albumList) {

        if (albumList == null) return null;

        List<TypeBean> realTitleList = new ArrayList<>();

        int index = 0;

        for (int i = 0; i < albumList.size(); i++) {

            NewHouseAlbumBean newHouseAlbumBean = albumList.get(i);
            if (newHouseAlbumBean == null) continue;

            TypeBean typeBean = albumList.get(i).type;
            if (typeBean == null) continue;

            List<ListBean> list = newHouseAlbumBean.list;
            // A group whose only item has id 0 gives no tab. A group with several items is kept
            // even when all of them have id 0, and it adds nothing to index.
            if (list == null || list.size() == 0
                    || (list.size() == 1 && list.get(0) != null && list.get(0).id == 0)) continue;

            String dataName = typeBean.name;
            int allNum = list.size();

            // The count in the label is the raw list size, so it can be larger than the number of
            // pictures getAlbumList keeps for the group.
            typeBean.titleName = dataName + "(" + allNum + ")";
            typeBean.firstIndex = index;
            for (ListBean listBean : list) {
                if (listBean != null && listBean.id != 0) index++;
            }

            realTitleList.add(typeBean);
        }

        if (realTitleList.size() <= 0 && albumList.size() > 0) {  //防止出现，所有图片为空的bug

            NewHouseAlbumBean newHouseAlbumBean = albumList.get(0);
            TypeBean typeBean = newHouseAlbumBean == null ? null : newHouseAlbumBean.type;
            if (typeBean != null) {

                List<ListBean> list = newHouseAlbumBean.list;
                if (list != null && list.size() > 0) {

                    int allNum = list.size();

                    typeBean.titleName = typeBean.name + "(" + allNum + ")";
                    // index is still 0 here, because it only grows for groups added to the tab
                    // list, and none were added.
                    typeBean.firstIndex = index;

                    realTitleList.add(typeBean);
                }
            }
        }

        return realTitleList;
    }

    public static class TypeBean {
        public int val;
        public String name;

        public String titleName;//新房影集中，展示的标题名称，添加了图片个数
        public int firstIndex;//每个图集，第一张图片在总体所有图片中的索引值
    }
}
