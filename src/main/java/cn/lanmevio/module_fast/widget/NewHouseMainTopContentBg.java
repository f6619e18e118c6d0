package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Background block at the top of the new-house home; its bottom is the height over which the
 * sticky title fades in.
 */
public class NewHouseMainTopContentBg extends FrameLayout {
    public NewHouseMainTopContentBg(@NonNull Context context) {
        super(context);
    }

    public NewHouseMainTopContentBg(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
