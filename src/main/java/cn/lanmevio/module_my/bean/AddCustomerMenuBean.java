/*
 * Holds the option lists for the add-customer dropdown menus. Each list holds single-choice,
 * multiple-choice, agent or district beans. resetData clears the selection flags on
 * customer_motivation, on jushi_dict_id, and on region together with every street under each
 * district, so the same loaded menu can be shown again with nothing ticked. The single-choice
 * lists and agent keep their flags.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

/**
 * 添加客户下拉菜单
 */
public class AddCustomerMenuBean {

    /**
     * 代理人
     */
    public List<AddCustomerAgentMenuBean> agent;

    /**
     * 需求来源,多选
     */
    public List<AddMultipleMenuBean> customer_motivation;

    /**
     * 意向级别ID
     */
    public List<AddSingleMenuBean> level;

    /**
     * 客户来源
     */
    public List<AddSingleMenuBean> customer_from;

    /**
     * 居室字典
     */
    public List<AddMultipleMenuBean> jushi_dict_id;

    /**
     * 付款方式
     */
    public List<AddSingleMenuBean> pay_type;

    /**
     * 付款时间
     */
    public List<AddSingleMenuBean> pay_time;

    /**
     * 付款金额
     */
    public List<AddSingleMenuBean> pay_money;

    /**
     * 位置信息, 区及其下属街道
     */
    public List<AddCustomerLocationDistrictBean> region;

    /**
     * 物业类别
     */
    public List<AddSingleMenuBean> type;

    /**
     * 功能:清空需求来源、位置信息(含街道)和居室字典的选中状态
     */
    public void resetData() {
        // Both isChecked and isLockChecked are cleared on each item because the item keeps them as
        // separate flags, and clearing only one would leave a stale tick. Null lists and null
        // items are skipped, so a partly filled menu resets without throwing.
        List<AddMultipleMenuBean> customerMotivationList = customer_motivation;
        if (customerMotivationList != null && customerMotivationList.size() > 0) {
            for (int i = 0; i < customerMotivationList.size(); i++) {
                AddMultipleMenuBean item = customerMotivationList.get(i);
                if (item != null) {
                    item.isChecked = false;
                    item.isLockChecked = false;
                }
            }
        }

        List<AddCustomerLocationDistrictBean> locationList = region;
        if (locationList != null && locationList.size() > 0) {
            for (int i = 0; i < locationList.size(); i++) {
                AddCustomerLocationDistrictBean item = locationList.get(i);
                if (item != null) {
                    item.isChecked = false;
                    item.isLockChecked = false;

                    // Streets under each non-null district are cleared as well, so a district
                    // reset leaves no selected streets behind. A null childs list is skipped, and
                    // then only the district's own flags change.
                    List<AddCustomerLocationStreetBean> streetItems = item.childs;
                    if (streetItems != null) {
                        for (int j = 0; j < streetItems.size(); j++) {
                            AddCustomerLocationStreetBean streetItem = streetItems.get(j);
                            if (streetItem != null) {
                                streetItem.isChecked = false;
                                streetItem.isLockChecked = false;
                            }
                        }
                    }
                }
            }
        }

        List<AddMultipleMenuBean> jushiList = jushi_dict_id;
        if (jushiList != null && jushiList.size() > 0) {
            for (int i = 0; i < jushiList.size(); i++) {
                AddMultipleMenuBean item = jushiList.get(i);
                if (item != null) {
                    item.isChecked = false;
                    item.isLockChecked = false;
                }
            }
        }
    }

}
