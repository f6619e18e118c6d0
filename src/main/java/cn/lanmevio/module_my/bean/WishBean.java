/*
 * Holds a page of wish entries whose items turn the createtime string into display text. getDay
 * and getYear both parse createtime with the pattern yyyy-MM-dd HH:mm and each returns one part of
 * the result. Both return "--" when the field is empty, is already "--", or fails to parse.
 */
package cn.lanmevio.module_my.bean;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WishBean {

    public List<ListBean> list;
    public int page_nums;

    public static class ListBean  {

        public int id;
        public String jushi_name;
        public String regions_name;
        public String createtime;
        public String house_type_name;
        public String price_name;



        /**
         * Example: a createtime on the seventh day of the fourth month gives "4/7". Calendar
         * months start at zero, which is why 1 is added, and neither part is zero-padded.
         */
        public String getDay() {
            if (TextUtils.isEmpty(createtime)) {
                return "--";
            }

            if ("--".equals(createtime)) {
                return "--";
            }
            String inDateFormat = "yyyy-MM-dd HH:mm";
            // A new formatter is built on every call, using the default locale and time zone.
            // parse reads from the start of the string and ignores any text after the minutes, so
            // a value that includes seconds still parses.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inDateFormat);
            try {
               Date beforeDate  =  simpleDateFormat.parse(createtime);
                if (beforeDate == null) {
                    return "--";
                }

                Calendar       cal  = Calendar.getInstance();
                cal.setTime(beforeDate);

                return ( cal.get(Calendar.MONTH)+1) +"/"+ cal.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "--";
        }


        /**
         * Uses the same parsing and the same "--" fallbacks as getDay, but returns the full year
         * number as text.
         */
        public String getYear() {
            if (TextUtils.isEmpty(createtime)) {
                return "--";
            }

            if ("--".equals(createtime)) {
                return "--";
            }
            String inDateFormat = "yyyy-MM-dd HH:mm";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inDateFormat);
            try {
                Date beforeDate  =  simpleDateFormat.parse(createtime);
                if (beforeDate == null) {
                    return "--";
                }

                Calendar       cal  = Calendar.getInstance();
                cal.setTime(beforeDate);

                return  String.valueOf(cal.get(Calendar.YEAR));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "--";
        }
    }
}
