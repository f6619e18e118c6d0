/*
 * Renders a list of name/value pairs as rows inflated into a content layout below the section
 * title. Each setData call clears the previous rows first, so calling it again replaces the rows
 * instead of appending to them.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_house.bean.DiscountHouseIntroducesBean;

import java.util.List;

/**
 * 房屋特色: one row per feature (核心卖点, 小区介绍, 交通出行, 税费解析) under the section title.
 */
public class DiscountHouseDetailsIntroduceView extends LinearLayoutCompat {

    public LinearLayoutCompat contentLayout;

    public DiscountHouseDetailsIntroduceView(Context context) {
        this(context, null);
    }

    public DiscountHouseDetailsIntroduceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_discount_house_details_introduce, this, true);
        contentLayout = view.findViewById(R.id.ll_discount_house_details_introduce_content);
    }

    public void setData(List<DiscountHouseIntroducesBean> list) {
        // Clearing happens before the null check, so a null list leaves the section with no rows
        // rather than with the old ones.
        contentLayout.removeAllViews();
        if (list == null) {
            return;
        }
        for (DiscountHouseIntroducesBean bean : list) {
            // attachToRoot is false so the row gets contentLayout's layout params and is attached
            // only by addView below. Passing true as well would make addView throw, because the
            // row would already have a parent.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.fast_item_discount_house_details_introduce, contentLayout, false);
            ((AppCompatTextView) row.findViewById(R.id.tv_discount_house_details_introduce_item_name)).setText(bean.name);
            ((AppCompatTextView) row.findViewById(R.id.tv_discount_house_details_introduce_item_value)).setText(bean.value);
            contentLayout.addView(row);
        }
    }
}
