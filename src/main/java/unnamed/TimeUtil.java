/*
 * Formats timestamps given in seconds for the IM screens. The pattern is chosen by comparing
 * calendar days with now in the device's time zone, and both methods share sameDay.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the IM screens.
 */
public class TimeUtil {

    /**
     * A conversation's time (seconds): "HH:mm" today, "昨天" yesterday, "MM-dd" this year, else
     * "yyyy-MM-dd"; empty for 0.
     */
    public static String formatConversationTime(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        Calendar time = Calendar.getInstance();
        // Seconds become milliseconds here and again in the Date below.
        time.setTimeInMillis(seconds * 1000);
        Calendar today = Calendar.getInstance();
        String pattern;
        if (sameDay(time, today)) {
            pattern = "HH:mm";
        } else {
            today.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(time, today)) {
                return "昨天";
            }
            // today goes back to the current day before the year test. Otherwise, on 1 January a
            // time from 30 December would match the previous year and show "12-30" instead of the
            // full date.
            today.add(Calendar.DAY_OF_YEAR, 1);
            pattern = time.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** A chat message's time (seconds): "HH:mm" today, else "MM-dd HH:mm" or "yyyy-MM-dd HH:mm". */
    public static String convertToTimeString(long msgTime) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(msgTime * 1000);
        Calendar today = Calendar.getInstance();
        // A time from yesterday still shows "MM-dd HH:mm" here; only the conversation time has the
        // "昨天" case.
        String pattern = sameDay(time, today) ? "HH:mm"
                : time.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(msgTime * 1000));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Both the year and the day of the year must match, so dates in different years never
        // match.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
