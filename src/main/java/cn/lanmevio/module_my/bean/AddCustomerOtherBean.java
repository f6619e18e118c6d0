/*
 * Collects what the user picked or typed on the add-customer form. The price and area ranges are
 * raw strings, the property type, payment type, deal time and source are single picks, and the
 * districts, communities, houses and rooms are lists. The four id-list methods turn the picked
 * beans into id lists. resetData clears the picks. sendDataVerify checks the two numeric ranges,
 * shows a toast and returns false on the first problem it finds.
 */
package cn.lanmevio.module_my.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加客户,供选择的内容
 */
public class AddCustomerOtherBean {

    /**
     * 最小总价
     */
    public String minTotalPrice;

    /**
     * 最大总价
     */
    public String maxTotalPrice;

    /**
     * 最小建筑面积
     */
    public String minArea;

    /**
     * 最大建筑面积
     */
    public String maxArea;

    /**
     * 物业类别的某一个选项
     */
    public AddSingleMenuBean houseType;

    /**
     * 位置信息
     */
    public List<AddCustomerLocationDistrictBean> district;

    /**
     * 楼盘列表
     */
    public List<CustomerCommunityBean> community;

    /**
     * 房源
     */
    public List<CustomerHouseBean> house;

    /**
     * 居室字典
     */
    public List<AddMultipleMenuBean> room;

    /**
     * 付款方式,只是选择了某一个选项
     */
    public AddSingleMenuBean payType;

    /**
     * 成交时间,只是选择了某一个选项
     */
    public AddSingleMenuBean transactionTime;

    /**
     * 来源,只是选择了某一个选项
     */
    public AddSingleMenuBean source;

    /**
     * 功能:得到楼盘字符串列表
     */
    public List<String> getCommunityIdList() {
        // A null community list returns null, while an empty one returns an empty list, so callers
        // must handle both. Null items are skipped, so the result can be shorter than the source
        // list.
        if (community == null) {
            return null;
        }

        List<String> communityIds = new ArrayList<>();

        for (int i = 0; i < community.size(); i++) {
            CustomerCommunityBean item = community.get(i);
            if (item != null) {
                communityIds.add(item.id);
            }
        }

        return communityIds;
    }

    /**
     * 功能:得到房源字符串列表
     */
    public List<String> getHouseIdList() {
        // Follows the same rules as getCommunityIdList: a null list returns null and null entries
        // are dropped.
        if (house == null) {
            return null;
        }

        List<String> houseIds = new ArrayList<>();

        for (int i = 0; i < house.size(); i++) {
            CustomerHouseBean item = house.get(i);
            if (item != null) {
                houseIds.add(item.id);
            }
        }

        return houseIds;
    }

    /**
     * 功能:得到位置信息字符串列表
     */
    public List<List<String>> getRegionIdList() {
        if (district == null) {
            return null;
        }

        // Each district becomes its own inner list that starts with the district id and is
        // followed by the ids of its non-null streets. Example: district 10 with streets 101 and
        // 102 gives [10, 101, 102]. A district whose childs list is null gives just [10].
        List<List<String>> regionIds = new ArrayList<>();

        for (int i = 0; i < district.size(); i++) {
            AddCustomerLocationDistrictBean parentItem = district.get(i);
            if (parentItem != null) {
                List<String> childItems = new ArrayList<>();

                childItems.add(parentItem.id);

                List<AddCustomerLocationStreetBean> childs = parentItem.childs;
                if (childs != null) {
                    for (int j = 0; j < childs.size(); j++) {
                        AddCustomerLocationStreetBean child = childs.get(j);
                        if (child != null) {
                            childItems.add(child.id);
                        }
                    }
                }

                regionIds.add(childItems);
            }
        }

        return regionIds;
    }

    /**
     * 功能:得到居室字典id列表
     */
    public List<String> getRoomIdList() {
        // A null room list returns null; otherwise the ids of the non-null entries are returned in
        // their original order.
        if (room == null) {
            return null;
        }

        List<String> roomIds = new ArrayList<>();

        for (int i = 0; i < room.size(); i++) {
            AddMultipleMenuBean item = room.get(i);
            if (item != null) {
                roomIds.add(item.id);
            }
        }

        return roomIds;
    }

    /**
     * 功能:重置下拉列表的内容
     */
    public void resetData() {
        // Only the picks are cleared. The four typed range strings keep their values, so a reset
        // form can still fail sendDataVerify because of them.
        houseType = null;
        district = null;
        community = null;
        house = null;
        room = null;
        payType = null;
        source = null;
        transactionTime = null;
    }

    /**
     * 功能:点击发送时的数据校验
     */
    public boolean sendDataVerify(Context context) {
        //最小、最大总价 验证
        if (TextUtils.isEmpty(minTotalPrice) && !TextUtils.isEmpty(maxTotalPrice)) {
            Toast.makeText(context, "请输入最小值", Toast.LENGTH_LONG).show();
            return false;
        }
        if (!TextUtils.isEmpty(minTotalPrice) && TextUtils.isEmpty(maxTotalPrice)) {
            Toast.makeText(context, "请输入最大值", Toast.LENGTH_LONG).show();
            return false;
        }
        // The two values are compared as doubles only when both are filled. A lone value is
        // rejected above, and two empty values pass. Example: min "120" and max "80" give 120 >
        // 80, which fails. Equal values pass because the test is strictly greater than.
        if (!TextUtils.isEmpty(minTotalPrice) && !TextUtils.isEmpty(maxTotalPrice)) {
            double minValue = 0;
            try {
                minValue = Double.parseDouble(minTotalPrice);
            } catch (Exception e) {
                // 解析失败时按0处理
            }

            double maxValue = 0;
            try {
                maxValue = Double.parseDouble(maxTotalPrice);
            } catch (Exception e) {
                // 解析失败时按0处理
            }

            if (minValue > maxValue) {
                Toast.makeText(context, "最小值不能大于最大值", Toast.LENGTH_LONG).show();
                return false;
            }
        }


        //最小、最大建筑面积 验证
        if (TextUtils.isEmpty(minArea) && !TextUtils.isEmpty(maxArea)) {
            Toast.makeText(context, "请输入最小值", Toast.LENGTH_LONG).show();
            return false;
        }
        if (!TextUtils.isEmpty(minArea) && TextUtils.isEmpty(maxArea)) {
            Toast.makeText(context, "请输入最大值", Toast.LENGTH_LONG).show();
            return false;
        }
        if (!TextUtils.isEmpty(minArea) && !TextUtils.isEmpty(maxArea)) {
            double minValue = 0;
            try {
                minValue = Double.parseDouble(minArea);
            } catch (Exception e) {
                // 解析失败时按0处理
            }

            double maxValue = 0;
            try {
                maxValue = Double.parseDouble(maxArea);
            } catch (Exception e) {
                // 解析失败时按0处理
            }

            // Area follows the same three rules as price and is checked only after price has
            // passed, so each call shows at most one toast.
            if (minValue > maxValue) {
                Toast.makeText(context, "最小值不能大于最大值", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        // Reached only when neither pair was half-filled or reversed. No other field on the form
        // is checked here.
        return true;
    }

}
