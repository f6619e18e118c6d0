/*
 * A date-only picker with year, month and day; the selected Date always has its time at 00:00:00.
 */
package cn.lanmevio.common.view;

import android.content.Context;

/**
 * 日期选择框：年、月、日
 */
public class XDatePickerView extends XBasePickerView {

    public XDatePickerView(Context context, int themeResId) {
        super(context, themeResId, new boolean[]{true, true, true, false, false, false});
    }
}
