/*
 * Builds the JSON request body for sending a custom message with one of four MsgType codes. Each
 * builder fills the sender and receiver accounts, a sequence number from the static counter
 * mMsgSeq and a random value. It then adds a customerData block with the type, payload and
 * identify. Last, it adds a MsgBody list holding one MsgContent and serializes the bean with Gson.
 * Text is left null there, and Gson omits null fields by default, so that content serializes as an
 * empty object.
 */
package com.lanmevio.im.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SendMessageParamsBean {
    public String From_Account;
    public String To_Account;
    public long MsgRandom;
    /**
     * The initial 1 is always overwritten by every builder with the counter's current value.
     */
    public long MsgSeq = 1;
    public CustomerDataBean customerData;
    public List<MsgBodyBean> MsgBody;

    /**
     * Starts at 0 each time the class is loaded and is shared by all four builders, so their
     * sequence numbers interleave.
     */
    public static long mMsgSeq;

    public static class CustomerDataBean {
        public int MsgType;
        public String Data;
        public String Identify;
    }

    public static class MsgBodyBean {
        public MsgContent MsgContent;
    }

    public static class MsgContent {
        public String Text;
    }

    public static String getTextData(String identify, String from, String to, String content) {
        SendMessageParamsBean bean = new SendMessageParamsBean();
        bean.From_Account = from;
        bean.To_Account = to;
        // Post-increment assigns the current value and then advances the counter. If the counter
        // is 5, MsgSeq becomes 5 and the counter becomes 6. The first message after load gets 0.
        bean.MsgSeq = mMsgSeq++;
        bean.MsgRandom = getRandom();

        CustomerDataBean customerData = new CustomerDataBean();
        // Text messages carry the plain content string as Data.
        customerData.MsgType = IMMessageBean.VALUE_INT_COMMON_TYPE;
        customerData.Data = content;
        customerData.Identify = identify;
        bean.customerData = customerData;

        List<MsgBodyBean> list = new ArrayList<>();
        MsgBodyBean body = new MsgBodyBean();
        MsgContent content1 = new MsgContent();
        body.MsgContent = content1;
        list.add(body);
        bean.MsgBody = list;

        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    public static String getHouseData(String identify, String from, String to, String content) {
        SendMessageParamsBean bean = new SendMessageParamsBean();
        bean.From_Account = from;
        bean.To_Account = to;
        bean.MsgSeq = mMsgSeq++;
        bean.MsgRandom = getRandom();

        CustomerDataBean customerData = new CustomerDataBean();
        customerData.MsgType = IMMessageBean.VALUE_INT_HOUSE_TYPE;
        // content is stored as a string, so any JSON passed in is embedded as an escaped string
        // value, not as a nested object.
        customerData.Data = content;
        customerData.Identify = identify;
        bean.customerData = customerData;

        List<MsgBodyBean> list = new ArrayList<>();
        MsgBodyBean body = new MsgBodyBean();
        MsgContent content1 = new MsgContent();
        body.MsgContent = content1;
        list.add(body);
        bean.MsgBody = list;

        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    /**
     * Takes no content, so Data stays null and Gson leaves it out of the output.
     */
    public static String getPhoneData(String identify, String from, String to) {
        SendMessageParamsBean bean = new SendMessageParamsBean();
        bean.From_Account = from;
        bean.To_Account = to;
        bean.MsgSeq = mMsgSeq++;
        bean.MsgRandom = getRandom();

        CustomerDataBean customerData = new CustomerDataBean();
        customerData.MsgType = IMMessageBean.VALUE_INT_PHONE_TYPE;
        customerData.Identify = identify;
        bean.customerData = customerData;

        List<MsgBodyBean> list = new ArrayList<>();
        MsgBodyBean body = new MsgBodyBean();
        MsgContent content1 = new MsgContent();
        body.MsgContent = content1;
        list.add(body);
        bean.MsgBody = list;

        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    public static String getChangePhoneData(String identify, String from, String to, String content) {
        SendMessageParamsBean bean = new SendMessageParamsBean();
        bean.From_Account = from;
        bean.To_Account = to;
        bean.MsgSeq = mMsgSeq++;
        bean.MsgRandom = getRandom();

        CustomerDataBean customerData = new CustomerDataBean();
        // Uses code 4, the agree-to-contact type, with the caller's content as Data.
        customerData.MsgType = IMMessageBean.VALUE_INT_AGREE_PHONE_TYPE;
        customerData.Data = content;
        customerData.Identify = identify;
        bean.customerData = customerData;

        List<MsgBodyBean> list = new ArrayList<>();
        MsgBodyBean body = new MsgBodyBean();
        MsgContent content1 = new MsgContent();
        body.MsgContent = content1;
        list.add(body);
        bean.MsgBody = list;

        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    /**
     * 生成随机数
     */
    public static int getRandom() {
        // Math.random() is in [0, 1). Multiplying by 9 and adding 1 gives [1, 10), and multiplying
        // by 100000 gives [100000, 1000000). The cast truncates, so the result is always a
        // six-digit number from 100000 to 999999. For example, 0.5 gives 5.5 × 100000 = 550000.
        return (int) ((Math.random() * 9 + 1) * 100000);
    }
}
