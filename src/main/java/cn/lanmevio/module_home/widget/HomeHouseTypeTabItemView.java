/*
 * Tab item that inflates a layout holding a background container and a title, then switches
 * between a selected and an unselected look. Both select and deselect keep the title bold and
 * differ only in background image and text colour. Both rely on the views found during
 * construction.
 */
package cn.lanmevio.module_home.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.core.content.ContextCompat;
import cn.lanmevio.module_home.R;
import androidx.annotation.NonNull;

/**
 * 功能：房屋类型栏
 */
public class HomeHouseTypeTabItemView extends LinearLayoutCompat {

    public Context context;
    public AppCompatTextView titleText;
    public LinearLayoutCompat rootLayout;



    /**
     * Only this constructor exists, so the view is created in code. LayoutInflater needs a
     * (Context, AttributeSet) constructor to create a view from XML.
     */
    public HomeHouseTypeTabItemView(@NonNull Context context) {
        super(context);
        this.context=context;

        init();

    }

    private void init() {

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The layout is inflated with no parent, so its root's own layout params are not applied,
        // and the WRAP_CONTENT params p are passed to addView instead.
        View root = LayoutInflater.from(context).inflate(R.layout.home_view_house_type_tab_view,
                null);
        rootLayout = root.findViewById( R.id.ll_home_view_house_type_tab_root);
        titleText = root.findViewById( R.id.tv_home_view_house_type_tab_text);
        addView(root,p);

    }

    public void select(){

        rootLayout.setBackgroundResource(R.mipmap.home_ic_house_type_label_press_bg);
        // The later setTextColor call replaces this colour, so a selected tab shows c_white text.
        titleText.setTextColor(ContextCompat.getColor(context,R.color.c_c88958));
        titleText.setTypeface(null,Typeface.BOLD);
        titleText.setTextColor(ContextCompat.getColor(context,R.color.c_white));
        titleText.invalidate();

    }

    public void deselect(){

        rootLayout.setBackgroundResource(R.mipmap.home_ic_house_type_label_normal_bg);
        titleText.setTextColor(ContextCompat.getColor(context,R.color.c_333333));
        titleText.setTypeface(null,Typeface.BOLD);
        titleText.setTextColor(ContextCompat.getColor(context,R.color.c_333333));
        titleText.invalidate();

    }
}
