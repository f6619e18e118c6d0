/*
 * A picker showing all six columns from year to second. setLabels replaces the unit text after
 * each column, and an empty label hides it.
 */
package cn.lanmevio.common.view;

import android.content.Context;

/**
 * 时间选择框：年、月、日、时、分、秒
 */
public class XTimePickerView extends XBasePickerView {

    public XTimePickerView(Context context, int themeResId) {
        super(context, themeResId, new boolean[]{true, true, true, true, true, true});
    }

    /**
     * 各列的单位文字
     */
    public void setLabels(String year, String month, String day, String hour, String minute, String second) {
        setLabelTexts(year, month, day, hour, minute, second);
    }
}
