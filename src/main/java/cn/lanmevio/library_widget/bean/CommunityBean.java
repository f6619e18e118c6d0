package cn.lanmevio.library_widget.bean;

import java.util.List;

public class CommunityBean {

    public int page_nums;
    public List<ListBean> list;

    public static class ListBean {
        public int id;

        public boolean isShowLike;
    }
}
