/*
 * Builds IMMessageBean objects for the chat. Own text and house cards are created locally through
 * own(), which marks them as self, status 1 and the current time, with the user's stored head_url
 * attached. Delivered V2TIMMessage objects are turned into beans by reading the custom element's
 * JSON: MsgType picks which typed field Gson fills. parseUserId gets the number from an IM id
 * string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;

import com.google.gson.Gson;
import com.lanmevio.im.bean.IMMessageBean;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Chat messages: one's own before the server has them, and those the IM delivers (a custom body,
 * the JSON {MsgType, Data, Identify}).
 */
public class IMMessageFactory {

    /** The number of an IM id such as "agentp_12"; 0 when there is none. */
    public static long parseUserId(String imId) {
        // A null or empty id, or one with no underscore, gives 0.
        if (TextUtils.isEmpty(imId) || !imId.contains("_")) {
            return 0;
        }
        try {
            // Everything after the first underscore is parsed. "agentp_12" gives 12, while "a_b_3"
            // tries "b_3", fails and gives 0; "x_" fails on the empty string and also gives 0.
            return Long.parseLong(imId.substring(imId.indexOf('_') + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One's own text, being sent (status 1). */
    public static IMMessageBean createTextMessage(Context context, String identify, String text) {
        IMMessageBean bean = own(identify, IMMessageBean.VALUE_INT_COMMON_TYPE);
        bean.common = new IMMessageBean.IMCommonBean();
        bean.common.Data = text;
        bean.common.Identify = identify;
        bean.common.head_url = headUrl(context);
        return bean;
    }

    /** One's own house card, being sent (status 1). */
    public static IMMessageBean createHouseMessage(Context context, String identify, IMMessageBean.IMHouseBean.DataBean data) {
        IMMessageBean bean = own(identify, IMMessageBean.VALUE_INT_HOUSE_TYPE);
        bean.house = new IMMessageBean.IMHouseBean();
        bean.house.Data = data;
        bean.house.Identify = identify;
        bean.house.head_url = headUrl(context);
        return bean;
    }

    private static IMMessageBean own(String identify, int type) {
        IMMessageBean bean = new IMMessageBean();
        bean.identify = identify;
        bean.type = type;
        bean.isSelf = true;
        bean.status = 1;
        // Milliseconds are divided by 1000 to get seconds, the unit in which convert() passes
        // message.getTimestamp() to the same formatter.
        bean.time = TimeUtil.convertToTimeString(System.currentTimeMillis() / 1000);
        return bean;
    }

    private static String headUrl(Context context) {
        UserBean user = UserUtils.getUserInfo(context);
        // With no stored user, head_url stays null on the message.
        return user == null ? null : user.head_url;
    }

    /** A delivered message; null when its body is not one of the chat's kinds. */
    public static IMMessageBean convert(V2TIMMessage message) {
        V2TIMCustomElem elem = message.getCustomElem();
        // Messages without a custom element, or with an empty one, are not chat kinds and give
        // null.
        if (elem == null || elem.getData() == null) {
            return null;
        }
        String json = new String(elem.getData(), StandardCharsets.UTF_8);
        int type;
        String identify;
        try {
            JSONObject object = new JSONObject(json);
            // getInt throws if MsgType is missing or not a number, which gives null. optString
            // falls back to null, so identify may be null.
            type = object.getInt("MsgType");
            identify = object.optString("Identify", null);
        } catch (JSONException e) {
            return null;
        }
        IMMessageBean bean = new IMMessageBean();
        bean.identify = identify;
        bean.type = type;
        // TextUtils.equals also returns true when both the sender and the login user are null.
        bean.isSelf = TextUtils.equals(message.getSender(), V2TIMManager.getInstance().getLoginUser());
        bean.time = TimeUtil.convertToTimeString(message.getTimestamp());
        // The raw SDK message is kept alongside the parsed fields.
        bean.data = message;
        // Gson parses the whole JSON a second time into the bean for its type, so exactly one of
        // common, house, phone or agree is set. An unknown MsgType gives null even when the JSON
        // itself is valid.
        Gson gson = new Gson();
        if (type == IMMessageBean.VALUE_INT_COMMON_TYPE) {
            bean.common = gson.fromJson(json, IMMessageBean.IMCommonBean.class);
        } else if (type == IMMessageBean.VALUE_INT_HOUSE_TYPE) {
            bean.house = gson.fromJson(json, IMMessageBean.IMHouseBean.class);
        } else if (type == IMMessageBean.VALUE_INT_PHONE_TYPE) {
            bean.phone = gson.fromJson(json, IMMessageBean.IMPhoneBean.class);
        } else if (type == IMMessageBean.VALUE_INT_AGREE_PHONE_TYPE) {
            bean.agree = gson.fromJson(json, IMMessageBean.IMAgreeBean.class);
        } else {
            return null;
        }
        return bean;
    }
}
