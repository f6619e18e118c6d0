/*
 * Turns a chat history response into IMMessageBean items for display. organizeDataList first
 * stores the agent and user avatars in static fields, then walks the records from last to first.
 * organizeData parses each record's content as a JSON array, reads MsgType from the first
 * element's MsgContent.Data, and dispatches to one of four builders. Each builder fills the
 * matching typed bean and picks the avatar by the self flag. The builders read the static avatars,
 * so they depend on organizeDataList having set them for the same response first.
 */
package com.lanmevio.im.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TimeUtil;

public class IMHistoryModel {
    /**
     * Set by organizeDataList and read by every builder. The values, null included, stay from the
     * previous response until the next one replaces them.
     */
    public static IMHistoryChatBean.AgentBean agentBean;
    public static IMHistoryChatBean.UserBean userBean;
    
    /**
     * Returns null for null data or a null list. The result is reversed relative to the input, so
     * records A, B, C give C, B, A. Records that fail any check in organizeData are dropped and do
     * not stop the batch.
     */
    public static List<IMMessageBean> organizeDataList(IMHistoryChatBean data){
        if (data == null){
            return null;
        }

        agentBean = data.agent;
        // The avatars are stored before the list check, so they change even when this call returns
        // null.
        userBean = data.user;

        List<IMHistoryChatBean.ListBean> listData = data.list;
        if (listData == null){
            return null;
        }

        List<IMMessageBean> result = new ArrayList<>();
        for (int i=listData.size()-1; i>=0; i--){
            IMHistoryChatBean.ListBean b = listData.get(i);
            if (b != null){
                IMMessageBean jIMTalkBean = organizeData(b);
                if (jIMTalkBean != null){
                    result.add(jIMTalkBean);
                }
            }
        }

        return result;
    }
    
    /**
     * Returns null for a null record, empty content, unparsable content, an empty array, or
     * missing MsgContent or Data. It also returns null when MsgType is absent, 0 or not one of the
     * four codes.
     */
    public static IMMessageBean organizeData(IMHistoryChatBean.ListBean data){
        if (data == null){
            return null;
        }

        String content = data.content;
        if (TextUtils.isEmpty(content)){
            return null;
        }

        Gson gson = new Gson();
        // A TypeToken captures the generic ArrayList<IMStructureBean> type, which a plain class
        // literal cannot carry for Gson.
        java.lang.reflect.Type type = new TypeToken<ArrayList<IMMessageBean.IMStructureBean>>() {}.getType();
        List<IMMessageBean.IMStructureBean> structureList;
        try {
            structureList = gson.fromJson(content, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
        if (structureList == null || structureList.size() <= 0){
            return null;
        }

        IMMessageBean.IMStructureBean structureBean = structureList.get(0);
        if (structureBean == null){
            return null;
        }

        IMMessageBean.IMStructureBean.MsgContentBean contentBean = structureBean.MsgContent;
        if (contentBean == null){
            return null;
        }

        if (TextUtils.isEmpty(contentBean.Data)){
            return null;
        }

        // type_ stays 0 when Data is not JSON or has no MsgType. No message code is 0, so such a
        // record is dropped.
        int type_ = 0;
        try {
            JSONObject json = new JSONObject(contentBean.Data);
            type_ = json.getInt("MsgType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type_ == 0){
            return null;
        }

        if (type_ == IMMessageBean.VALUE_INT_COMMON_TYPE){
            // Only the inner Data string is passed on, not the whole content array, together with
            // the record's id, key, time and self flag.
            return textData(data.id, data.msg_key, data.msg_time, data.is_self, contentBean.Data);
        }else if (type_ == IMMessageBean.VALUE_INT_HOUSE_TYPE){
            return houseData(data.id, data.msg_key, data.msg_time, data.is_self, contentBean.Data);
        }else if (type_ == IMMessageBean.VALUE_INT_PHONE_TYPE){
            return phoneData(data.id, data.msg_key, data.msg_time, data.is_self, contentBean.Data);
        }else if (type_ == IMMessageBean.VALUE_INT_AGREE_PHONE_TYPE){
            return agreeData(data.id, data.msg_key, data.msg_time, data.is_self, contentBean.Data);
        }

        return null;
    }
    
    /**
     * identify, msg_key, type and time are set before the empty check, but an empty payload still
     * returns null. If Gson yields null, ext is returned with a null common and isSelf false. An
     * isSelf of 1 takes the user avatar; any other value takes the agent avatar.
     */
    public static IMMessageBean textData(String identify, String msg_key, long msg_time, int isSelf, String data){
        IMMessageBean ext = new IMMessageBean();
        ext.identify = identify;
        ext.msg_key = msg_key;
        
        ext.type = IMMessageBean.VALUE_INT_COMMON_TYPE;
        ext.time = TimeUtil.convertToTimeString(msg_time);

        if (TextUtils.isEmpty(data)){
            return null;
        }

        // Gson fills common.Data from the payload's Data key and ignores MsgType, which has no
        // field here.
        IMMessageBean.IMCommonBean commonBean = new Gson().fromJson(data, IMMessageBean.IMCommonBean.class);
        ext.common = commonBean;
        if (commonBean != null){
            if (isSelf == 1){
                ext.isSelf = true;
                if (userBean != null){
                    commonBean.head_url = userBean.head_url;
                }else {
                    commonBean.head_url = null;
                }
            }else {
                ext.isSelf = false;
                if (agentBean != null){
                    commonBean.head_url = agentBean.head_url;
                }else {
                    commonBean.head_url = null;
                }
            }

            ext.common.Identify = identify;
        }
        
        return ext;
    }

    /**
     * Same pattern as textData. The payload's Data object maps onto IMHouseBean.DataBean fields by
     * name.
     */
    public static IMMessageBean houseData(String identify, String msg_key, long msg_time, int isSelf, String data){
        IMMessageBean ext = new IMMessageBean();
        ext.identify = identify;
        ext.msg_key = msg_key;

        ext.type = IMMessageBean.VALUE_INT_HOUSE_TYPE;
        ext.time = TimeUtil.convertToTimeString(msg_time);

        if (TextUtils.isEmpty(data)){
            return null;
        }

        Gson gson = new Gson();
        IMMessageBean.IMHouseBean houseBean = gson.fromJson(data, IMMessageBean.IMHouseBean.class);
        ext.house = houseBean;
        if (houseBean != null){
            if (isSelf == 1){
                ext.isSelf = true;
                if (userBean != null){
                    houseBean.head_url = userBean.head_url;
                }else {
                    houseBean.head_url = null;
                }
            }else {
                ext.isSelf = false;
                if (agentBean != null){
                    houseBean.head_url = agentBean.head_url;
                }else {
                    houseBean.head_url = null;
                }
            }

            ext.house.Identify = identify;
        }

        return ext;
    }

    /**
     * Same pattern as textData. This builder also copies msg_key into phoneBean.MsgKey, which the
     * other builders do not.
     */
    public static IMMessageBean phoneData(String identify, String msg_key, long msg_time, int isSelf, String data){
        IMMessageBean ext = new IMMessageBean();
        ext.identify = identify;
        ext.msg_key = msg_key;

        ext.type = IMMessageBean.VALUE_INT_PHONE_TYPE;
        ext.time = TimeUtil.convertToTimeString(msg_time);

        if (TextUtils.isEmpty(data)){
            return null;
        }

        Gson gson = new Gson();
        IMMessageBean.IMPhoneBean phoneBean = gson.fromJson(data, IMMessageBean.IMPhoneBean.class);
        ext.phone = phoneBean;
        if (phoneBean != null){
            phoneBean.MsgKey = msg_key;

            if (isSelf == 1){
                ext.isSelf = true;
                if (userBean != null){
                    phoneBean.head_url = userBean.head_url;
                }else {
                    phoneBean.head_url = null;
                }
            }else {
                ext.isSelf = false;
                if (agentBean != null){
                    phoneBean.head_url = agentBean.head_url;
                }else {
                    phoneBean.head_url = null;
                }
            }

            ext.phone.Identify = identify;
        }

        return ext;
    }

    /**
     * Same pattern as textData. IMAgreeBean has only head_url and Identify, so everything else in
     * the payload is dropped. The result records only that an agree message exists, who sent it
     * and its time.
     */
    public static IMMessageBean agreeData(String identify, String msg_key, long msg_time, int isSelf, String data){
        IMMessageBean ext = new IMMessageBean();
        ext.identify = identify;
        ext.msg_key = msg_key;

        ext.type = IMMessageBean.VALUE_INT_AGREE_PHONE_TYPE;
        ext.time = TimeUtil.convertToTimeString(msg_time);

        if (TextUtils.isEmpty(data)){
            return null;
        }

        Gson gson = new Gson();
        IMMessageBean.IMAgreeBean agreeBean = gson.fromJson(data, IMMessageBean.IMAgreeBean.class);
        ext.agree = agreeBean;
        if (agreeBean != null){
            if (isSelf == 1){
                ext.isSelf = true;
                if (userBean != null){
                    agreeBean.head_url = userBean.head_url;
                }else {
                    agreeBean.head_url = null;
                }
            }else {
                ext.isSelf = false;
                if (agentBean != null){
                    agreeBean.head_url = agentBean.head_url;
                }else {
                    agreeBean.head_url = null;
                }
            }

            ext.agree.Identify = identify;
        }

        return ext;
    }

    /**
     * Splits on underscores and parses the second part as a long. For example, "msg_123_x" gives
     * 123. Empty input, input with no underscore, or a non-numeric second part such as "a_b" gives
     * 0.
     */
    public static long getId(String data){
        if (TextUtils.isEmpty(data)){
            return 0;
        }

        String[] temp = data.split("_");
        if (temp == null || temp.length < 2){
            return 0;
        }

        String id = temp[1];
        if (TextUtils.isEmpty(id)){
            return 0;
        }

        try {
            return Long.parseLong(id);
        }catch (Exception ignore){

        }

        return 0;
    }
}
