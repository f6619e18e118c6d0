/*
 * Converts between epoch timestamps, date text and display strings, and each method builds its own
 * SimpleDateFormat so no formatter state is shared between calls or threads. Formatting and
 * parsing use the formatter's default time zone and locale, so the same stamp can give different
 * text on differently configured devices. The methods expect different units: most take
 * milliseconds, while stampToTime and stampToTime3 take seconds. A failed parse prints the stack
 * trace and returns 0 instead of throwing.
 */
package cn.lanmevio.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

/**
 *时间格式化的工具类
 */
public class TimeUtils {

	//毫秒转天
	public   static String stampToDate(long stamp){
		// Zero is treated as "no time" and yields an empty string rather than the epoch date.
		if(stamp==0){
			return ""; 
		}
	    String res;
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    Date date = new Date(stamp);
	    res = simpleDateFormat.format(date);
	    return res;
	}
	
	//秒转时间(年月日 时分)
	public   static String stampToTime(long stamp){
        if(stamp==0){
            return "";
        }
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The input is in seconds, so it is scaled to the milliseconds Date expects.
        Date date = new Date(stamp*1000);
        res = simpleDateFormat.format(date);
        return res;
    }
	
	//毫秒转时间
	public   static String stampToTime1(long stamp){
        if(stamp==0){
            return "";
        }
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(stamp);
        res = simpleDateFormat.format(date);
        return res;
    }
	
	//转时间 时分
	public   static String stampToTime2(long stamp){
        if(stamp==0){
            return "";
        }
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(stamp);
        res = simpleDateFormat.format(date);
        return res;
    }

	//秒转时间(年月日 时分)
	public   static String stampToTime3(long stamp){
        if(stamp==0){
            return "";
        }
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Uses the same seconds-to-milliseconds scaling, pattern and zero handling as stampToTime.
        Date date = new Date(stamp*1000);
        res = simpleDateFormat.format(date);
        return res;
    }

    //获取当前时间天开始的毫秒数
    public   static long getCurrentTimeStamp(){
        try {
            SimpleDateFormat format0= new SimpleDateFormat("yyyy-MM-dd");
            // Formatting to yyyy-MM-dd drops the time of day, and parsing that back gives local
            // midnight, so the result is the start of today in milliseconds.
            Date date0 = format0.parse(format0.format(new Date()));
            long current = date0.getTime();
            return current;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
	
	//将字符型时间转换成毫秒数
	public   static long dateToStamp(String dateText){
		// Empty or null text returns 0, which callers cannot tell apart from a failed parse.
		if(TextUtils.isEmpty(dateText)){
		    return 0;
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDateFormat.parse(dateText);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
	
	//将字符型时间转换成数字1-31
	public   static int dateToStamp2(String dateText){
	    try {
	    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        Date date = simpleDateFormat.parse(dateText);
	        // Parsing leaves the parsed fields in the formatter's calendar, so the day of month is
	        // read from there; text like yyyy-MM-07 yields 7, and unparseable text returns 0.
	        Calendar cal= simpleDateFormat.getCalendar();  
	        int day=cal.get(Calendar.DAY_OF_MONTH);  
	        return day;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

	// 毫秒数格式化到日期
	public   static long getDateTimeStamp(Date date){
	    try{
	    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    	// Applies the same format-then-parse truncation as getCurrentTimeStamp to the given
	    	// date, giving its local midnight.
	    	Date date1=simpleDateFormat.parse(simpleDateFormat.format(date));
	        long current = date1.getTime();
	        return current;
	    }catch(ParseException e){
	        e.printStackTrace();
	    }
	    return 0;
	}
	
	// 毫秒数格式化到分
	public   static long getDateTimeSecondStamp(Date date){
	    try{
	    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    	// Truncates to the minute, because the round trip through yyyy-MM-dd HH:mm drops
	    	// seconds and milliseconds.
	    	Date date1=simpleDateFormat.parse(simpleDateFormat.format(date));
	        long current = date1.getTime();
	        return current;
	    }catch(ParseException e){
	        e.printStackTrace();
	    }
	    return 0;
	}
	
	/**
	 * 根据毫秒值返回 天/小时/分/秒 格式的时间字符串
	 */
	public   static String stringForTime(long timeMs) {
		// Example: 90061500 ms gives totalSeconds 90061, minutes 1 (1501 % 60), hours 1 (25 % 24)
		// and day 1.
		long totalSeconds = timeMs / 1000;
		long minutes = totalSeconds / 60 % 60;
		long hours = totalSeconds / 3600 % 24;
		long day = totalSeconds / 3600/24;
		Formatter mFormatter = new Formatter();
		// Counts tenths of a second modulo 600, which is one minute, so dividing by 10 later gives
		// seconds with a fraction; for 90061500 ms this is 15, printed as 1.5 seconds with six
		// decimals.
		float i=(float)timeMs/(float)100%(10*60);
		return mFormatter.format("%02d天%02d小时%02d分%02f秒", day,hours, minutes, i/10).toString();
	}
	
	// 去掉冒号后转换成数字
	public   static long getTimeValue(String time){
		if(TextUtils.isEmpty(time)){
			return 0;
		}
		// Strips every colon, so 08:05 becomes 805 and 12:30:15 becomes 123015, and times written
		// in the same format then compare correctly as numbers.
		String timeStr = time.replace(":", "");
		if(TextUtils.isEmpty(timeStr)){
			return 0;
		}
		try{
			// Non-numeric text is swallowed here and falls through to 0.
			return Long.parseLong(timeStr);
		}catch(Exception e){

		}
		return 0;
	}
	
  // 转换时间格式
	public   static String timeFormat(Date date){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(date);
	}
	
	// 转换时间格式
	public   static String dateFormat(Date date){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);
	}

	// 转换时间格式
	public   static String minuteFormat(Date date){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return simpleDateFormat.format(date);
	}
	// 获取当前时间
	public   static String getCurrentDate(){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(new Date());
	}

	/**
	 * 0:星期日
	 * 1:星期一
	 * 2:星期二
	 * 3:星期三
	 * 4:星期四
	 * 5:星期五
	 * 6:星期六
	 * */
	public   static  String getWeek(int day){
		// A value outside 0..6 matches no branch and returns just 星期.
		String week="星期";
		if (day==0){
			week+="日";
		}else if (day==1){
			week+="一";
		}else if (day==2){
			week+="二";
		}else if (day==3){
			week+="三";
		}else if (day==4){
			week+="四";
		}else if (day==5){
			week+="五";
		}else if (day==6){
			week+="六";
		}
		return week;
	}
}
