package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/** The title bar of the bad-asset home and list screens; the hosts fade it by alpha and visibility. */
public class BadAssetsTop01Layout extends FrameLayout {

    public BadAssetsTop01Layout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BadAssetsTop01Layout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
