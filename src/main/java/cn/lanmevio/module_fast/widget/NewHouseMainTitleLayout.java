package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Title row of the new-house home (back, search, map, customer service); the screen holds an
 * expanded and a sticky copy.
 */
public class NewHouseMainTitleLayout extends LinearLayoutCompat {
    public NewHouseMainTitleLayout(@NonNull Context context) {
        super(context);
    }

    public NewHouseMainTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
