/*
 * A single tab header for the filter bar, made of a title text and a dropdown arrow icon inflated
 * into a full-width row. Its look is driven by the owning menu. expand marks it selected and shows
 * the highlight colour with an up arrow. collapse clears the selection and then, through
 * updateStyle, shows the highlight colour with a down arrow when its filter is in use, or the
 * plain colour with another down arrow when it is not. The menu reads isSelected to tell whether
 * this tab's panel is open.
 */
package cn.lanmevio.library_widget.view.menu.badassets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.library_widget.R;

/**
 * describe：拍卖筛选项布局
 */
public class BadAssetsMenuTabItem extends LinearLayoutCompat{

    public Context context;
    public AppCompatTextView titleView;
    public AppCompatImageView iconView;

    public BadAssetsMenuTabItem(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BadAssetsMenuTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.view_bad_assets_multi_menu_tab_item,null);
        titleView = view.findViewById(R.id.tv_bad_assets_multi_menu_tab_item_title);
        iconView = view.findViewById(R.id.iv_bad_assets_multi_menu_tab_item_icon);

        addView(view,params);
    }

    public void setText(String text){
        titleView.setText(text);
    }

    /**
     * Clears the selected state before restyling, so a later isSelected check treats this tab's
     * panel as closed.
     */
    public void collapse(boolean isUse){
        setSelected(false);
        updateStyle(isUse);
    }

    public void expand(){
        setSelected(true);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.c_FF3328));
        iconView.setImageResource(R.drawable.ic_arrow_drop_up4);
    }

    public void updateStyle(boolean isUse){
        if(isUse){
            titleView.setTextColor(ContextCompat.getColor(context, R.color.c_FF3328));
            iconView.setImageResource(R.drawable.ic_arrow_drop_down5);
        } else {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            iconView.setImageResource(R.drawable.ic_arrow_drop_down1);
        }
    }

}
