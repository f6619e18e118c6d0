/*
 * Builds conversation beans from IM SDK conversations and keeps one process-wide history list that
 * pages are served from. getIMConversationList reads each conversation's last custom message,
 * whose JSON carries MsgType and Data, and turns it into preview text. updateHistoryListData and
 * updateHistoryItemData merge beans into the shared list by userId. setHistoryList and
 * addHistoryList replace or append the list without merging. getPageDataList sorts the shared list
 * newest first in place, then returns a prefix of it; only updateHistoryItemData leaves pageAllNum
 * unchanged.
 */
package com.lanmevio.im.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TimeUtil;

public class IMConversationModel {
    /**
     * Number of VALUE_INT_PAGE_SIZE pages in mHistoryList as of the last updatePageAllNum call,
     * rounded up.
     */
    public static int pageAllNum = 0;
    /**
     * Shared by every method here and null until something is set or added. getPageDataList
     * reorders it in place.
     */
    public static List<IMConversationBean> mHistoryList;
    public static final int VALUE_INT_PAGE_SIZE = 20;

    /**
     * listData must be non-null, because size() is called on it directly. type is always 1.
     * content is set only for MsgType 1, 2 or 3. The unread count is copied even when there is no
     * last message.
     */
    public static List<IMConversationBean> getIMConversationList(List<V2TIMConversation> listData) {
        List<IMConversationBean> result = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            V2TIMConversation data = listData.get(i);
            if (data != null) {
                IMConversationBean bean = new IMConversationBean();
                bean.conversationId = data.getConversationID();
                bean.type = 1;
                bean.userId = data.getUserID();
                bean.icon = data.getFaceUrl();
                bean.title = data.getShowName();

                V2TIMMessage lastMessage = data.getLastMessage();
                if (lastMessage != null) {
                    bean.timeStamp = lastMessage.getTimestamp();
                    bean.time = TimeUtil.formatConversationTime(lastMessage.getTimestamp());
                    V2TIMCustomElem elem = lastMessage.getCustomElem();
                    if (elem != null) {
                        // The custom element bytes are decoded with the platform default charset
                        // before they are parsed as JSON.
                        String model = new String(elem.getData());
                        if (!TextUtils.isEmpty(model)) {
                            try {
                                JSONObject object = new JSONObject(model);
                                // getInt and getString throw JSONException when a key is missing.
                                // That exception is caught below, so the bean keeps its time but
                                // has no content and is still added.
                                int type = object.getInt("MsgType");
                                String message = object.getString("Data");

                                if (type == IMMessageBean.VALUE_INT_COMMON_TYPE){
                                    bean.content = message;
                                }else if (type == IMMessageBean.VALUE_INT_HOUSE_TYPE){
                                    // For house and phone types, Gson parses the whole payload,
                                    // not only Data, into the typed bean. The card's Data.title
                                    // becomes the preview text.
                                    Gson gson = new Gson();
                                    IMMessageBean.IMHouseBean houseBean = gson.fromJson(model, IMMessageBean.IMHouseBean.class);
                                    if (houseBean != null && houseBean.Data != null){
                                        bean.content = houseBean.Data.title;
                                    }
                                }else if (type == IMMessageBean.VALUE_INT_PHONE_TYPE){
                                    Gson gson = new Gson();
                                    IMMessageBean.IMPhoneBean phoneBean = gson.fromJson(model, IMMessageBean.IMPhoneBean.class);
                                    if (phoneBean != null && phoneBean.Data != null){
                                        bean.content = phoneBean.Data.title;
                                    }
                                }
                            } catch (JSONException ignore) {
                                ignore.printStackTrace();
                            }
                        }

                    }

                }
                bean.num = data.getUnreadCount();

                result.add(bean);
            }
        }


        return result;
    }
    
    /**
     * Walks the input from last to first. When two input beans share a userId, the one with the
     * lower index is applied last, so its values win. The page count is recomputed only for
     * non-empty input.
     */
    public static void updateHistoryListData(List<IMConversationBean> listData) {
        if (listData != null && listData.size() > 0) {
            for (int i = listData.size() - 1; i >= 0; i--) {
                IMConversationBean b = listData.get(i);
                if (b != null) {
                    updateHistoryItemData(b);
                }
            }

            updatePageAllNum();
        }
    }

    /**
     * Beans with a null or empty userId are ignored. A match on userId copies the display fields
     * into the stored bean and keeps that bean's conversationId, userId and type. With no match,
     * the bean itself is appended. The page count is not updated here.
     */
    public static void updateHistoryItemData(IMConversationBean bean) {
        if (bean == null){
            return;
        }

        String userId = bean.userId;
        if (TextUtils.isEmpty(userId)){
            return;
        }

        if (mHistoryList == null){
            mHistoryList = new ArrayList<>();
            mHistoryList.add(bean);
        }else {
            if (mHistoryList.size() <= 0){
                mHistoryList.add(bean);
            }else {
                // Linear search that stops at the first entry with the same userId. Null entries
                // are passed over.
                for (int i=0; i<mHistoryList.size(); i++){
                    IMConversationBean b = mHistoryList.get(i);
                    if (b != null){
                        if (userId.equals(b.userId)){
                            b.icon = bean.icon;
                            b.title = bean.title;
                            b.content = bean.content;
                            b.time = bean.time;
                            b.timeStamp = bean.timeStamp;
                            b.num = bean.num;

                            return;
                        }
                    }
                }

                mHistoryList.add(bean);
            }
        }
    }

    /**
     * 获取分页的数据
     */
    public static List<IMConversationBean> getPageDataList(int page){
        // Returns null until setHistoryList, addHistoryList or an update has created the list.
        if (mHistoryList == null){
            return null;
        }

        // Exchange sort on the shared list in place, by timeStamp descending. Equal timestamps are
        // not swapped, and null entries are never compared or moved.
        for (int i=0; i<mHistoryList.size()-1; i++){
            for (int j=i+1; j<mHistoryList.size(); j++){
                IMConversationBean b0 = mHistoryList.get(i);
                if (b0 != null){
                    IMConversationBean b1 = mHistoryList.get(j);
                    if (b1 != null){
                        if (b1.timeStamp > b0.timeStamp){
                            mHistoryList.set(i, b1);
                            mHistoryList.set(j, b0);
                        }
                    }
                }
            }
        }

        // page counts pages from 1. With 45 items, page 2 gives end 40 and the first 40 items.
        // Page 3 gives 60, which is at least 45, so the whole list is returned. Page 0 gives an
        // empty view when the list has items.
        int end = page * VALUE_INT_PAGE_SIZE;

        if (end < mHistoryList.size()){
            // subList returns a view backed by mHistoryList, not a copy, so later changes to the
            // shared list show through it.
            return mHistoryList.subList(0, end);
        }else {
            return mHistoryList;
        }
    }

    /**
     * Keeps the caller's list reference itself. Passing null resets pageAllNum to 0.
     */
    public static void setHistoryList(List<IMConversationBean> list) {
        mHistoryList = list;
        updatePageAllNum();
    }

    /**
     * Appends without merging by userId, so the same user can appear twice. list must be non-null,
     * because addAll(null) throws NullPointerException.
     */
    public static void addHistoryList(List<IMConversationBean> list) {
        if (mHistoryList == null){
            mHistoryList = new ArrayList<>();
        }
        mHistoryList.addAll(list);
        updatePageAllNum();
    }

    public static int getPageAllNum() {
        return pageAllNum;
    }

    /**
     * Ceiling division by the page size. For example, 45 items give 45/20 = 2 with remainder 5, so
     * 3 pages; 40 items give 2 pages; an empty or null list gives 0.
     */
    public static void updatePageAllNum() {
        if (mHistoryList != null) {
            pageAllNum = mHistoryList.size() / VALUE_INT_PAGE_SIZE;
            if (mHistoryList.size() % VALUE_INT_PAGE_SIZE > 0) {
                pageAllNum+=1;
            }

        }else {
            pageAllNum = 0;
        }
    }
}
