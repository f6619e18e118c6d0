package cn.lanmevio.module_home.bean;

/**
 * 搜索联想：type 1 区县、2 街道、3 小区。
 */
public class SearchByKeyBean {

    public int id;
    public String title;
    public int type;
}
