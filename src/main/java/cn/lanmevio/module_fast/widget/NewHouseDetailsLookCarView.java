/*
 * A centered text banner that falls back to a built-in label when no text is given.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "预约免费专车" banner of the project and floor-plan details.
 */
public class NewHouseDetailsLookCarView extends AppCompatTextView {
    public NewHouseDetailsLookCarView(@NonNull Context context) {
        this(context, null);
    }

    public NewHouseDetailsLookCarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The default label applies only when the XML gave no text, so android:text in a layout
        // overrides it.
        if (getText().length() == 0)
            setText("预约免费专车 · 专车接送看房");
    }
}
