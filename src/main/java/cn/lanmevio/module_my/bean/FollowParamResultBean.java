/*
 * The choices made on a follow-up form: free content, a Date, and one selected
 * FollowParamChildBean for each option list.
 */
package cn.lanmevio.module_my.bean;

import java.text.SimpleDateFormat;
import java.util.Date;


public class FollowParamResultBean {

    public String content;
    public Date followTime;
    public FollowParamBean.FollowParamChildBean step;
    public FollowParamBean.FollowParamChildBean demand;
    public FollowParamBean.FollowParamChildBean contact;
    public FollowParamBean.FollowParamChildBean followStyle;
    public FollowParamBean.FollowParamChildBean contentType;

    /**
     * Formats followTime as year-month-day with 24-hour time and seconds, using a new formatter
     * for each call and the default time zone. A null time gives an empty string.
     */
    public String getTime() {
        if(followTime == null)
            return "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(followTime);
        return time;
    }
}
