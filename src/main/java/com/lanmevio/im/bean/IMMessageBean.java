/*
 * Describes one chat message for display: the MsgType codes 1 to 4, shared fields such as the self
 * flag, time text, key and identify, and one payload bean per code. IMHistoryModel's builders fill
 * only the payload field that matches type and leave the others null. The nested beans mirror the
 * JSON payloads that Gson parses. The avatar URL and Identify are filled in after parsing.
 */
package com.lanmevio.im.bean;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;

public class IMMessageBean {
    public static final int VALUE_INT_COMMON_TYPE = 1;// 正常消息
    /**
     * Code 2 payloads are parsed into IMHouseBean.
     */
    public static final int VALUE_INT_HOUSE_TYPE = 2;
    
    /**
     * Code 3 payloads are parsed into IMPhoneBean, whose Data holds a masked phone, text and an
     * integer status.
     */
    public static final int VALUE_INT_PHONE_TYPE = 3;
    
    public static final int VALUE_INT_AGREE_PHONE_TYPE = 4;// 同意经纪人联系方式

    public int type;
    public boolean isSelf;
    public long uid;
    public String msg_key;

    public int status;
    public String time;
    public String identify;

    public IMCommonBean common;
    public IMHouseBean house;
    public IMPhoneBean phone;
    public IMAgreeBean agree;

    public V2TIMMessage data;

    public static class IMCommonBean {
        public String Data;
        public String head_url;
        public String Identify;

        /**
         * Returns null for an empty value. A value that contains "http" anywhere is returned
         * unchanged. Any other value gets "http:" in front, so a value beginning with // becomes
         * an http URL.
         */
        public String getHeadUrl() {
            if (TextUtils.isEmpty(head_url)){
                return null;
            }

            if (head_url.contains("http")){
                return head_url;
            }else {
                return "http:" + head_url;
            }
        }
    }
    
    public static class IMPhoneBean {
        public DataBean Data;
        public String head_url;
        public String Identify;
        public String MsgKey;
        
        public static class DataBean {
            public String title;
            public String desc;
            public String mask_phone;
            public int status;
        }

        /**
         * Same rule as IMCommonBean.getHeadUrl.
         */
        public String getHeadUrl() {
            if (TextUtils.isEmpty(head_url)){
                return null;
            }

            if (head_url.contains("http")){
                return head_url;
            }else {
                return "http:" + head_url;
            }
        }
    }
    
    public static class IMHouseBean {
        public DataBean Data;
        public String head_url;
        public String Identify;

        public static class DataBean {
            public long id;
            public String face;
            public String cover_url;
            public String title;
            public String area;
            public String begin_price;
            public String market_price;
            public String begin_avg_price;
            public String market_avg_price;
            public String house_type;
        }

        /**
         * Same rule as IMCommonBean.getHeadUrl.
         */
        public String getHeadUrl() {
            if (TextUtils.isEmpty(head_url)){
                return null;
            }

            if (head_url.contains("http")){
                return head_url;
            }else {
                return "http:" + head_url;
            }
        }
    }

    /**
     * Has no payload fields, so any Data in the JSON is ignored when it is parsed.
     */
    public static class IMAgreeBean {
        public String head_url;
        public String Identify;
    }

    /**
     * One element of the JSON array stored in a history record's content. Only MsgContent.Data,
     * itself a JSON string, is read.
     */
    public static class IMStructureBean {
        public MsgContentBean MsgContent;

        public static class MsgContentBean {
            public String Data;
        }


    }
}
