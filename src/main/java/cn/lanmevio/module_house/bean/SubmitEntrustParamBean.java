package cn.lanmevio.module_house.bean;

/**
 * Entrust form; area and price are sent as text, not numbers.
 */
public class SubmitEntrustParamBean {
    public String phone;//手机号码（未登录必填）
    public String code;//短信验证码（未登录必填）
    public int is_code;//短信验证码是否（未登录必填）
    public String community_id;//小区id
    public String community_name;//小区名称
    public String area;//交易面积
    public String price;//交易总价(万元)
    public int come_route;//来源 1 单一委托 2 房产超市 3小区估价
}
