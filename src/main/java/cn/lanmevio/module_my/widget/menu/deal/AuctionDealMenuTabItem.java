/*
 * Tab header that wraps one inflated title text and shows it in two styles. select marks the tab
 * selected and highlighted, while setHighlighted clears the selected state and lets the caller
 * choose the style. applyStyle switches the title between a bold highlight color and a
 * normal-weight default color, and can be called alone to change the look without touching the
 * selected state.
 */
package cn.lanmevio.module_my.widget.menu.deal;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_my.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class AuctionDealMenuTabItem extends LinearLayoutCompat{
    /**
     * tab文本控件
     */
    public AppCompatTextView titleView;
    /**
     * 上下文
     */
    public Context context;

    public AuctionDealMenuTabItem(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AuctionDealMenuTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Inflates without a parent and adds it full width; titleView is the text inside that inflated
     * layout, not this view.
     */
    private void init(){
        LinearLayout.LayoutParams menuLParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        View view= LayoutInflater.from(context).inflate(R.layout.my_view_auction_deal_menu_tab_item,null);
        titleView=view.findViewById(R.id.tv_auction_deal_menu_tab_item_title);
        addView(view,menuLParams);
    }

    /**
     * Always clears the selected state first, so setHighlighted(true) gives a bold, highlighted
     * tab that is not selected.
     */
    public void setHighlighted(boolean isHighlighted){
        //取消选中，按参数决定文字样式
        setSelected(false);
        applyStyle(isHighlighted);
    }

    /**
     * Only text color and weight change; the title text itself is set through setText.
     */
    public void applyStyle(boolean isHighlighted){
        if(isHighlighted){
            //高亮展示
            titleView.setTextColor(ContextCompat.getColor(context, R.color.c_c88958));
            titleView.setTypeface(null, Typeface.BOLD);
        }else{
            titleView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            titleView.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Here the selected state and the highlight style are set together.
     */
    public void select(){
        setSelected(true);
        applyStyle(true);
    }

    public void setText(String text){
        titleView.setText(text);
    }

}
