/*
 * A picker with year through minute; seconds are hidden, so the selected time always has zero
 * seconds.
 */
package cn.lanmevio.common.view;

import android.content.Context;

/**
 * 时间选择框：年、月、日、时、分（精确到分钟）
 */
public class XTimePickerMinuteView extends XBasePickerView {

    public XTimePickerMinuteView(Context context, int themeResId) {
        super(context, themeResId, new boolean[]{true, true, true, true, true, false});
    }
}
