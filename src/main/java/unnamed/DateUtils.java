/*
 * Formats today, or a date some months away, for display (yyyy.MM.dd) and for queries
 * (yyyy-MM-dd). The int overloads shift from the current date by whole months, and the Date
 * overloads format the date as given.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates of the team-performance range: shown as 2026.12.16, sent as 2026-12-16; offsets in months from today. */
public class DateUtils {
    static final String DISPLAY = "yyyy.MM.dd";
    static final String QUERY = "yyyy-MM-dd";

    public static String formatDisplay() {
        return formatDisplay(0);
    }

    public static String formatDisplay(int offset) {
        return formatDisplay(monthsFromToday(offset));
    }

    public static String formatDisplay(Date date) {
        // A new SimpleDateFormat is made on each call, so no instance is shared; the class is not
        // thread-safe.
        return new SimpleDateFormat(DISPLAY, Locale.CHINA).format(date);
    }

    public static String queryDate() {
        return queryDate(0);
    }

    public static String queryDate(int offset) {
        return queryDate(monthsFromToday(offset));
    }

    public static String queryDate(Date date) {
        return new SimpleDateFormat(QUERY, Locale.CHINA).format(date);
    }

    /**
     * Negative offsets go back in time; Calendar clamps the day, so from 31 March an offset of -1
     * gives 28 or 29 February.
     */
    static Date monthsFromToday(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, offset);
        return calendar.getTime();
    }
}
