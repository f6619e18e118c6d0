/*
 * Draws one tab of a filter menu bar as a title and an arrow icon whose colour and image reflect
 * whether the tab's menu is open. The expanded flag is the only state: setExpanded and
 * setExpandedAndUpdate store it, while collapse and resetState restyle without touching it, so a
 * later updateIndicator call still follows the last stored value. setExpanded and resetState mark
 * the view selected, whereas setExpandedAndUpdate and collapse clear selection and leave the
 * styling to updateIndicator.
 */
package cn.lanmevio.library_widget.view.menu.house;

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

public class HouseMenuTabItem extends LinearLayoutCompat {

    // 上下文对象，用于加载资源和样式
    public Context context;

    // 标题文本视图
    public AppCompatTextView titleView;

    // 图标图片视图
    public AppCompatImageView iconView;

    // 记录当前菜单项是否处于展开状态
    public boolean expanded;

    public HouseMenuTabItem(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HouseMenuTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 初始化视图
     * <p>
     * 该方法用于初始化自定义视图的布局和组件
     */
    private void init() {
        // 初始化布局参数
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        // 从布局文件加载视图
        View view = LayoutInflater.from(context).inflate(R.layout.view_multi_menu_tab_item, null);
        // 初始化标题和图标视图
        titleView = view.findViewById(R.id.tv_multi_menu_tab_item_title);
        iconView = view.findViewById(R.id.iv_multi_menu_tab_item_icon);
        // 将加载的视图添加到当前布局中
        addView(view, lp);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    /**
     * 设置展开状态
     * <p>
     * 此方法用于控制视图的展开状态，并根据状态更新UI样式
     *
     * @param expanded 指定视图的展开状态
     */
    public void setExpanded(boolean expanded) {
        // 设置当前实例的展开状态
        this.expanded = expanded;
        // 将视图标记为选中状态
        setSelected(true);
        // 根据展开状态更新UI样式
        if (expanded) {
            // 展开状态时的UI调整
            titleView.setTextColor(ContextCompat.getColor(context, R.color.c_059256));
            iconView.setImageResource(R.drawable.ic_arrow_drop_up02);
        } else {
            // 折叠状态时的UI调整
            titleView.setTextColor(ContextCompat.getColor(context, R.color.c_c88958));
            iconView.setImageResource(R.drawable.ic_arrow_drop_up);
        }
    }

    /**
     * 设置展开状态和更新显示
     * <p>
     * 设置展开状态，取消选中状态，并更新指示样式
     *
     * @param expanded 指示视图是否展开
     * @param animate  为true时使用高亮的文本颜色和图标，否则使用普通样式
     */
    public void setExpandedAndUpdate(boolean expanded, boolean animate) {
        // Unlike setExpanded, this path deselects the view and picks its look through
        // updateIndicator, so the animate flag matters: with false, the tab looks the same whether
        // expanded or not.
        this.expanded = expanded;
        setSelected(false);
        updateIndicator(animate);
    }

    /**
     * 折叠方法
     * <p>
     * 该方法取消选中状态并更新指示器
     *
     * @param animate 为true时使用高亮的文本颜色和图标，否则使用普通样式
     */
    public void collapse(boolean animate) {
        // The expanded flag is left as it is, so with animate true a tab still flagged as expanded
        // keeps c_059256 and ic_arrow_drop_down3; setExpandedAndUpdate clears the flag as well.
        setSelected(false);
        updateIndicator(animate);
    }

    /**
     * Produces the same look as setExpanded(false), selected with c_c88958 and ic_arrow_drop_up,
     * but keeps the expanded flag, so a later updateIndicator call still follows the earlier
     * state.
     */
    public void resetState() {
        setSelected(true);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.c_c88958));
        iconView.setImageResource(R.drawable.ic_arrow_drop_up);
    }

    /**
     * 更新展开状态的指示样式
     * <p>
     * 根据参数和当前展开状态，来决定标题文本颜色和图标样式
     *
     * @param animation 为true时使用高亮的文本颜色和图标，否则使用普通样式
     */
    public void updateIndicator(boolean animation) {
        // There are four outcomes: expanded and highlighted gives c_059256 with
        // ic_arrow_drop_down3, collapsed and highlighted gives c_c88958 with ic_arrow_drop_down2,
        // and either state without the highlight uses c_333333 with ic_arrow_drop_down.
        if (expanded) {
            if (animation) {
                // 展开状态下的高亮文本颜色和图标样式
                titleView.setTextColor(ContextCompat.getColor(context, R.color.c_059256));
                iconView.setImageResource(R.drawable.ic_arrow_drop_down3);
            } else {
                // 普通文本颜色和图标样式
                titleView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                iconView.setImageResource(R.drawable.ic_arrow_drop_down);
            }
        } else {
            // 非展开状态下，根据参数设置相应的文本颜色和图标样式
            if (animation) {
                // 非展开状态下的高亮文本颜色和图标样式
                titleView.setTextColor(ContextCompat.getColor(context, R.color.c_c88958));
                iconView.setImageResource(R.drawable.ic_arrow_drop_down2);
            } else {
                // 普通文本颜色和图标样式
                titleView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                iconView.setImageResource(R.drawable.ic_arrow_drop_down);
            }
        }
    }
}
