package cn.lanmevio.module_my.bean;

import java.util.List;

/**
 * 添加跟进, 供选择的下拉菜单内容
 */
public class AddFollowUpMenuBean {

    /**
     * 联系人
     */
    public List<AddSingleMenuBean> contacts;

    /**
     * 跟进方式
     */
    public List<AddSingleMenuBean> content_type_list;

    /**
     * 跟进类型
     */
    public List<AddSingleMenuBean> type_dict_list;

    /**
     * 跟进内容
     */
    public List<AddSingleMenuBean> step_list;

    /**
     * 签约区域
     */
    public String contract_address;

    /**
     * 经纪人姓名
     */
    public String agent_name;

}
