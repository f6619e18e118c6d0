/*
 * A bottom-sheet date and time picker built on the wheel dialog. It always creates six
 * NumberPickers (year to second) but adds only the columns flagged in mColumns to the layout, then
 * sets every range and starts at the current time. Changing the year or month recomputes the
 * number of days in the month. On confirm, getTime builds a Date from the wheels, using 0 for
 * hidden hour, minute and second, and passes it to the listener.
 */
package cn.lanmevio.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 底部弹出的时间选择框：年、月、日、时、分、秒滚轮中按需显示几列，点"确定"回调所选时间。
 * 不显示的列按0算，如只选日期时得到当天的00:00:00。
 */
public abstract class XBasePickerView extends XBottomWheelDialog {

    public static final int YEAR = 0;
    public static final int MONTH = 1;
    public static final int DAY = 2;
    public static final int HOUR = 3;
    public static final int MINUTE = 4;
    public static final int SECOND = 5;

    public static final int START_YEAR = 1970;
    public static final int END_YEAR = 2100;

    /**
     * Flags for which columns are shown, indexed YEAR to SECOND; the array must have at least six
     * entries.
     */
    public boolean[] mColumns;
    /**
     * All six pickers exist even when hidden, so setTime, getTime and updateDays can read any
     * index.
     */
    public NumberPicker[] mPickers = new NumberPicker[6];
    /**
     * Entries stay null for hidden columns.
     */
    public TextView[] mLabelViews = new TextView[6];
    public OnTimeSelectListener mOnTimeSelectListener;

    /**
     * The content is built before setTime because setTime reads the pickers.
     */
    public XBasePickerView(Context context, int themeResId, boolean[] columns) {
        super(context, themeResId);
        this.mColumns = columns;
        setContentView(createContent());
        setTime(new Date());
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.mOnTimeSelectListener = listener;
    }

    /**
     * 各列后面的单位文字，空串时不显示
     */
    protected void setLabelTexts(String... labels) {
        // Stops at the shorter of the two arrays and skips hidden columns; an empty string hides
        // that column's label.
        for (int i = 0; i < mLabelViews.length && i < labels.length; i++) {
            if (mLabelViews[i] == null) continue;
            mLabelViews[i].setText(labels[i]);
            mLabelViews[i].setVisibility(TextUtils.isEmpty(labels[i]) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 把滚轮转到给定时间
     */
    public void setTime(Date date) {
        // The year is clamped to 1970–2100, the day range is refreshed for the new year and month,
        // and only then is the day set, capped to that month's length. Example: 29 February 1968
        // clamps to 1970, whose February has 28 days, so the day becomes 28.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = Math.max(START_YEAR, Math.min(END_YEAR, calendar.get(Calendar.YEAR)));
        mPickers[YEAR].setValue(year);
        mPickers[MONTH].setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        mPickers[DAY].setValue(Math.min(calendar.get(Calendar.DAY_OF_MONTH), mPickers[DAY].getMaxValue()));
        mPickers[HOUR].setValue(calendar.get(Calendar.HOUR_OF_DAY));
        mPickers[MINUTE].setValue(calendar.get(Calendar.MINUTE));
        mPickers[SECOND].setValue(calendar.get(Calendar.SECOND));
    }

    /**
     * 滚轮当前所选的时间
     */
    public Date getTime() {
        // clear() zeroes milliseconds and every unset field. The date columns are always read,
        // while hidden time columns count as 0. The month wheel is 1-based and Calendar months are
        // 0-based, hence the -1.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mPickers[YEAR].getValue(),
                mPickers[MONTH].getValue() - 1,
                mPickers[DAY].getValue(),
                mColumns[HOUR] ? mPickers[HOUR].getValue() : 0,
                mColumns[MINUTE] ? mPickers[MINUTE].getValue() : 0,
                mColumns[SECOND] ? mPickers[SECOND].getValue() : 0);
        return calendar.getTime();
    }

    /**
     * The base class has already dismissed the dialog; with no listener the choice is dropped.
     */
    @Override
    protected void onConfirm() {
        if (mOnTimeSelectListener != null) {
            mOnTimeSelectListener.onTimeSelect(getTime());
        }
    }

    /**
     * Hidden pickers are created but never added to the layout and get no label; the year column
     * gets a wider share (weight 1.4 against 1).
     */
    private View createContent() {
        LinearLayout root = createFrame();

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(dp(8), dp(8), dp(8), dp(16));
        String[] labels = {"年", "月", "日", "时", "分", "秒"};
        for (int i = 0; i < mPickers.length; i++) {
            NumberPicker picker = new NumberPicker(mContext);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mPickers[i] = picker;
            if (!mColumns[i]) continue;
            wheels.addView(picker, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, i == YEAR ? 1.4f : 1f));
            TextView label = new TextView(mContext);
            label.setText(labels[i]);
            label.setTextColor(Color.parseColor("#333333"));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(dp(2), 0, dp(4), 0);
            mLabelViews[i] = label;
            wheels.addView(label, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Ranges are set on every picker after the loop, hidden ones included, so setTime can
        // write to any of them.
        setRange(mPickers[YEAR], START_YEAR, END_YEAR);
        setRange(mPickers[MONTH], 1, 12);
        setRange(mPickers[DAY], 1, 31);
        setRange(mPickers[HOUR], 0, 23);
        setRange(mPickers[MINUTE], 0, 59);
        setRange(mPickers[SECOND], 0, 59);
        // Only the year stops at its ends; the other columns wrap, so minute 59 scrolls on to 00.
        mPickers[YEAR].setWrapSelectorWheel(false);
        // 年、月变了，当月天数跟着变
        NumberPicker.OnValueChangeListener dayUpdater = (picker, oldVal, newVal) -> updateDays();
        mPickers[YEAR].setOnValueChangedListener(dayUpdater);
        mPickers[MONTH].setOnValueChangedListener(dayUpdater);
        return root;
    }

    /**
     * Uses day 1 of the chosen month so getActualMaximum sees that month, and changes the range
     * only when the length differs. NumberPicker then pulls a too-large day down, so the 31st
     * becomes the 30th on switching to April.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mPickers[YEAR].getValue(), mPickers[MONTH].getValue() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (mPickers[DAY].getMaxValue() != days) {
            setRange(mPickers[DAY], 1, days);
        }
    }

    /**
     * Clears the old labels before changing min and max so that no labels array is ever shorter
     * than the current range, then sets the new two-digit labels last; a range of 1..12 shows "01"
     * to "12".
     */
    private static void setRange(NumberPicker picker, int min, int max) {
        String[] values = new String[max - min + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.format(Locale.CHINA, "%02d", min + i);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(values);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
