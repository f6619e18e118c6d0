/*
 * A badge that shows an unread count and hides itself when nothing is unread; after inflation,
 * setUnreadCount is its only input.
 */
package cn.lanmevio.module_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_home.R;
import androidx.annotation.Nullable;

public class HomeMessageView extends LinearLayoutCompat {
    public Context context;
    public AppCompatTextView countText;
    public HomeMessageView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public HomeMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_view_message, this, true);

        countText = view.findViewById(R.id.tv_home_message_count);
    }

    /**
     * Zero or a negative count sets GONE. Counts 1 to 99 show the number, so 5 shows "5"; anything
     * above 99 shows the cap, so 150 shows "99+". Visibility is restored on every positive count.
     */
    public void setUnreadCount(long count) {

        if (count > 0) {
            setVisibility(VISIBLE);
            if (count > 99) {
                countText.setText("99+");
            } else {
                countText.setText(String.valueOf(count));
            }
        } else {
            setVisibility(GONE);
        }
    }

}
