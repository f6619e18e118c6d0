/*
 * A tab label widget that inflates a one-text layout into itself and flips the text between a bold
 * white "selected" look and a normal muted "unselected" look. Callers switch it with select and
 * deselect; each sets both typeface and colour, so either call fully overwrites the other's
 * effect.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_my.R;
import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;

public class AchievementTabItemView extends LinearLayoutCompat {

    public Context context;

    public View rootView;
    public AppCompatTextView textView;

    public AchievementTabItemView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Inflating with a null root drops any layout params declared on the layout's root
        // element, so the MATCH_PARENT by WRAP_CONTENT params built above are the ones applied
        // when it is added.
        rootView = LayoutInflater.from(context).inflate(R.layout.my_achievement_tab_item, null);
        textView = (AppCompatTextView) rootView.findViewById(R.id.tv_achievement_tab_text);

        addView(rootView, params);
    }

    public void select(){
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(ContextCompat.getColor(context, R.color.c_white));
    }

    public void deselect(){
        textView.setTypeface(null, Typeface.NORMAL);
        textView.setTextColor(ContextCompat.getColor(context, R.color.c_C3C5D0));
    }

}
