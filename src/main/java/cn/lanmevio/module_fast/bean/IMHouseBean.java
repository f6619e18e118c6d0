package cn.lanmevio.module_fast.bean;

/**
 * 聊天消息携带的房源信息（Gson 序列化为 houseData / house_data）
 */
public class IMHouseBean {
    public long id;
    public String title;
    public String area;
    public String house_type;
    public String face;
    public String cover_url;
    public String begin_price;
    public String begin_avg_price;
    public String market_price;
    public String market_avg_price;
    public int state;
    public int stage;
}
