/*
 * Holds the values chosen for a new follow-up: type, mode, a content choice with free text,
 * picture ids, contact, time and the agents to remind. verifyData checks the required choices in a
 * fixed order and stops at the first missing one with an error toast. The two remind helpers turn
 * the chosen agents into either an id list or a comma-joined string. updateRemind removes one
 * agent from the list in place.
 */
package cn.lanmevio.module_my.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lanmevio.common.view.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.lanmevio.module_my.R;

/**
 * 提交跟进的数据
 */
public class AddFollowUpSubmitBean {

    /**
     * 跟进类型
     */
    public AddSingleMenuBean type;

    /**
     * 跟进方式
     */
    public AddSingleMenuBean mode;

    /**
     * 跟进内容
     */
    public AddSingleMenuBean content;

    /**
     * 跟进内容的文本输入
     */
    public String contentText;

    /**
     * 跟进图片id列表
     */
    public List<Long> picIds;

    /**
     * 联系人
     */
    public AddSingleMenuBean contacts;

    /**
     * 跟进时间
     */
    public Date time;

    /**
     * 提醒的经纪人列表
     */
    public List<AddMultipleMenuBean> remind;

    /**
     * 功能:得到提醒的经纪人id列表
     */
    public List<String> getRemindIdList() {
        // Returns null both when remind is null and when it is empty, never an empty list. Null
        // items are skipped.
        if (remind != null && remind.size() > 0) {
            List<String> remindIdList = new ArrayList<>();
            for (int i = 0; i < remind.size(); i++) {
                AddMultipleMenuBean item = remind.get(i);
                if (item != null) {
                    remindIdList.add(item.id);
                }
            }

            return remindIdList;
        }

        return null;
    }

    /**
     * 功能:得到提醒的经纪人id字符串,以逗号分隔
     */
    public String getRemindIds() {
        if (remind != null && remind.size() > 0) {
            // Ids are joined with commas; for example, agents 3, 5 and 8 give "3,5,8". A null or
            // empty remind returns null.
            StringBuffer remindIds = new StringBuffer();
            for (int i = 0; i < remind.size(); i++) {
                AddMultipleMenuBean item = remind.get(i);
                if (item != null) {
                    if (i == 0) {
                        remindIds.append(item.id);
                    } else {
                        remindIds.append(",").append(item.id);
                    }
                }
            }

            return remindIds.toString();
        }

        return null;
    }

    /**
     * 功能:从提醒列表中移除与传入数据id相同的一项
     */
    public List<AddMultipleMenuBean> updateRemind(AddMultipleMenuBean data) {
        if (data == null) {
            return null;
        }

        if (TextUtils.isEmpty(data.id)) {
            return null;
        }

        if (remind == null) {
            return null;
        }

        // The loop walks from the end and stops at the first match, so only the last item with
        // that id is removed and any earlier duplicates stay. The list is changed in place and the
        // same instance is returned. A null data, an empty data id or a null remind returns null
        // and removes nothing.
        for (int i = remind.size() - 1; i >= 0; i--) {
            AddMultipleMenuBean item = remind.get(i);
            if (item != null) {
                if (data.id.equals(item.id)) {
                    remind.remove(i);
                    break;
                }
            }
        }

        return remind;
    }

    /**
     * 功能:验证提交的数据是否正确
     */
    public boolean verifyData(Context context) {
        if (type == null) {
            ToastUtil.show(context, R.mipmap.ic_toast_error, "请选择跟进类型", Toast.LENGTH_SHORT);
            return false;
        }

        if (mode == null) {
            ToastUtil.show(context, R.mipmap.ic_toast_error, "请选择跟进方式", Toast.LENGTH_SHORT);
            return false;
        }

        if (content == null) {
            ToastUtil.show(context, R.mipmap.ic_toast_error, "请选择跟进内容", Toast.LENGTH_SHORT);
            return false;
        }

        // Content id "2" is the only choice that requires the free text. Any other content id
        // passes even when contentText is empty.
        if ("2".equals(content.id)) {
            //其它内容,则需要填写自定义内容
            if (TextUtils.isEmpty(contentText)) {
                ToastUtil.show(context, R.mipmap.ic_toast_error, "请填写跟进内容", Toast.LENGTH_SHORT);
                return false;
            }
        }

        // Contact is checked last. This method never requires time, pictures or remind.
        if (contacts == null) {
            ToastUtil.show(context, R.mipmap.ic_toast_error, "请选择跟进的联系人", Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

}
