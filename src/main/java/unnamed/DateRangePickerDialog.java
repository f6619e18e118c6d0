/*
 * A dialog with two DatePickers. The start picker is preset to one month before today, and the end
 * picker is left at its own default. The confirm view closes the dialog and reports both dates to
 * the listener, while the cancel view only closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import cn.lanmevio.module_my.R;

import java.util.Calendar;
import java.util.Date;

/** Picks a start and an end date; 确定 hands both to the listener. */
public class DateRangePickerDialog extends Dialog {
    private OnDateRangeSelectedListener listener;

    public DateRangePickerDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.my_dialog_date_range_picker);
        DatePicker start = findViewById(R.id.dp_date_range_start);
        DatePicker end = findViewById(R.id.dp_date_range_end);
        Calendar monthAgo = Calendar.getInstance();
        // Calendar.add moves the year when needed and clamps the day, so from 31 March it gives 28
        // or 29 February.
        monthAgo.add(Calendar.MONTH, -1);
        start.updateDate(monthAgo.get(Calendar.YEAR), monthAgo.get(Calendar.MONTH), monthAgo.get(Calendar.DAY_OF_MONTH));
        findViewById(R.id.tv_date_range_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_date_range_confirm).setOnClickListener(v -> {
            dismiss();
            // The listener is optional; without one, confirming only closes the dialog.
            if (listener != null) listener.onDateRangeSelected(dateOf(start), dateOf(end));
        });
    }

    public void setOnDateRangeSelectedListener(OnDateRangeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Only year, month and day are set, so the time of day stays at the current time. The picker's
     * month is 0-based, as Calendar's is, so 0 means January in both.
     */
    private static Date dateOf(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTime();
    }

    public interface OnDateRangeSelectedListener {
        void onDateRangeSelected(Date startDate, Date endDate);
    }
}
