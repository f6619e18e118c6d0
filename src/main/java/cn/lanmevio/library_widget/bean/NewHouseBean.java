package cn.lanmevio.library_widget.bean;

import java.util.List;

public class NewHouseBean {

    public int page_nums;
    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public String id_code;
        public int region_1;

        public boolean isShowLike;
        public String likeName;
        public boolean goneLine;
    }
}
