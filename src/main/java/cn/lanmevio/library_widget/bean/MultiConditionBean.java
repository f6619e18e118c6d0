/*
 * Holds the option lists for the house search filters, one list per filter group, as parsed from
 * the server. It can also clear the selection state held in those lists. Items are shared objects,
 * and their isChecked and isLockChecked flags record what the user picked, so clearing them
 * changes every holder of the same items.
 */
package cn.lanmevio.library_widget.bean;

import java.util.List;

/**
 * @desc: 多条件
 */
public class MultiConditionBean {

    public List<MultiItemBean> condition;

    // 楼盘发布时间
    public List<MultiItemBean> begin_time_type;

    // 楼盘特色
    public List<MultiItemBean> feature;

    public List<MultiItemBean> type;
    /**
     * Area options are MultiArrayItemBean rather than MultiItemBean, but clearMenuChecked resets
     * the same two flags on them.
     */
    public List<MultiArrayItemBean> area;

    /**
     * special_type and special_huxing are not visited by clearMenuChecked, so their flags survive
     * a reset.
     */
    public List<MultiItemBean> special_type;
    public List<MultiItemBean> special_huxing;

    // 楼盘性质
    public List<MultiItemBean> cate;

    public List<MultiItemBean> huxing;
    public List<MultiItemBean> stage;
    public List<MultiItemBean> state_custom_id;
    public List<PriceBean> price;

    /**
     * search_orderby and region_1 are likewise left as they are by clearMenuChecked.
     */
    public List<SortItemBean> search_orderby;
    public List<RegionBean> region_1;
    /**
     * Districts with nested street children; this is the only group whose reset goes two levels
     * deep.
     */
    public List<LocationDistrictBean> region_list;

    /**
     * Resets the selection flags in place for region_list, price, huxing, type, area, stage,
     * condition, state_custom_id, begin_time_type, cate and feature. Null lists and null items are
     * skipped, so partially filled responses do not throw. Calling it twice leaves the same
     * result.
     */
    public void clearMenuChecked() {

        if (region_list != null) {
            for (int i = 0; i < region_list.size(); i++) {
                LocationDistrictBean locationDistrictBean = region_list.get(i);
                if (locationDistrictBean != null) {
                    // The district gets isChecked cleared and selectNum set to 0, while each of
                    // its streets gets both isChecked and isLockChecked cleared.
                    locationDistrictBean.isChecked = false;
                    locationDistrictBean.selectNum = 0;
                    if (locationDistrictBean.childs != null) {
                        for (int m = 0; m < locationDistrictBean.childs.size(); m++) {
                            LocationStreetBean locationStreetBean = locationDistrictBean.childs.get(m);
                            if (locationStreetBean != null) {
                                locationStreetBean.isLockChecked = false;
                                locationStreetBean.isChecked = false;
                            }
                        }
                    }
                }
            }
        }

        // Each item has both flags cleared, so a locked choice does not survive the reset; the
        // groups below follow the same pattern.
        if (price != null) {
            for (int m = 0; m < price.size(); m++) {
                PriceBean priceBean = price.get(m);
                if (priceBean != null) {
                    priceBean.isLockChecked = false;
                    priceBean.isChecked = false;
                }
            }
        }

        if (huxing != null) {
            for (int m = 0; m < huxing.size(); m++) {
                MultiItemBean huxingBean = huxing.get(m);
                if (huxingBean != null) {
                    huxingBean.isLockChecked = false;
                    huxingBean.isChecked = false;
                }
            }
        }

        if (type != null) {
            for (int m = 0; m < type.size(); m++) {
                MultiItemBean huxingBean = type.get(m);
                if (huxingBean != null) {
                    huxingBean.isLockChecked = false;
                    huxingBean.isChecked = false;
                }
            }
        }

        if (area != null) {
            for (int m = 0; m < area.size(); m++) {
                MultiArrayItemBean huxingBean = area.get(m);
                if (huxingBean != null) {
                    huxingBean.isLockChecked = false;
                    huxingBean.isChecked = false;
                }
            }
        }

        if (stage != null) {
            for (int m = 0; m < stage.size(); m++) {
                MultiItemBean huxingBean = stage.get(m);
                if (huxingBean != null) {
                    huxingBean.isLockChecked = false;
                    huxingBean.isChecked = false;
                }
            }
        }

        if (condition != null) {
            for (int m = 0; m < condition.size(); m++) {
                MultiItemBean huxingBean = condition.get(m);
                if (huxingBean != null) {
                    huxingBean.isLockChecked = false;
                    huxingBean.isChecked = false;
                }
            }
        }

        if (state_custom_id != null) {
            for (int m = 0; m < state_custom_id.size(); m++) {
                MultiItemBean huxingBean = state_custom_id.get(m);
                if (huxingBean != null) {
                    huxingBean.isLockChecked = false;
                    huxingBean.isChecked = false;
                }
            }
        }

        // 时间
        if (begin_time_type != null) {
            for (int m = 0; m < begin_time_type.size(); m++) {
                MultiItemBean huxingBean = begin_time_type.get(m);
                if (huxingBean != null) {
                    huxingBean.isLockChecked = false;
                    huxingBean.isChecked = false;
                }
            }
        }

        // 性质
        if (cate != null) {
            for (int m = 0; m < cate.size(); m++) {
                MultiItemBean huxingBean = cate.get(m);
                if (huxingBean != null) {
                    huxingBean.isLockChecked = false;
                    huxingBean.isChecked = false;
                }
            }
        }

        // 特色
        if (feature != null) {
            for (int m = 0; m < feature.size(); m++) {
                MultiItemBean huxingBean = feature.get(m);
                if (huxingBean != null) {
                    huxingBean.isLockChecked = false;
                    huxingBean.isChecked = false;
                }
            }
        }
    }
}
