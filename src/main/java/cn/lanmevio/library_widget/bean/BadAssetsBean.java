package cn.lanmevio.library_widget.bean;

import java.util.List;

public class BadAssetsBean {

    public int page_nums;
    public List<ListBean> list;

    public static class ListBean {
        public long id;
        public String id_code;

        public boolean isShowLike;
        public String likeName;
        public boolean isMore;
    }
}
