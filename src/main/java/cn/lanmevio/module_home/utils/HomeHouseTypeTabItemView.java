/*
 * Shows one selectable house-type tab: a background container and a text label, inflated once when
 * the view is built. Calls to select() and deselect() give it the pressed or normal background and
 * text colour. select() and deselect() read the stored context, so it must be set before init()
 * runs.
 */
package cn.lanmevio.module_home.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import cn.lanmevio.module_home.R;

public class HomeHouseTypeTabItemView extends LinearLayoutCompat {

    public LinearLayoutCompat rootLayout;
    public AppCompatTextView textView;
    public Context context;

    public HomeHouseTypeTabItemView(@NonNull Context context) {
        super(context);
        // The field is assigned before init() because inflation, and later the colour lookups in
        // select() and deselect(), read it.
        this.context = context;
        init();
    }

    private void init() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The layout is inflated without a parent, so the root's own layout attributes are not
        // applied. Both dimensions are set to wrap content through the params passed to addView
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.home_view_house_type_tab_view, null);
        rootLayout = view.findViewById(R.id.ll_home_view_house_type_tab_root);
        textView = view.findViewById(R.id.tv_home_view_house_type_tab_text);
        addView(view, params);
    }

    /**
     * The label takes the colour of the last setTextColor call, so a selected tab shows c_white
     * text on the pressed background.
     */
    public void select() {
        rootLayout.setBackgroundResource(R.mipmap.home_ic_type_top_label_press_bg);
        textView.setTextColor(ContextCompat.getColor(context, R.color.c_c88958));
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(ContextCompat.getColor(context, R.color.c_white));
        textView.invalidate();
    }

    /**
     * Both tab states use bold text. Only the background and the c_333333 text colour tell the
     * unselected state apart from select().
     */
    public void deselect() {
        rootLayout.setBackgroundResource(R.mipmap.home_ic_type_top_label_normal_bg);
        textView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
        textView.invalidate();
    }
}
