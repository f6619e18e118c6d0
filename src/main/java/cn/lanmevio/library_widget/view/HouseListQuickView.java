/*
 * Builds one equal-width text chip per HouseListQuickBean in a horizontal row and keeps the
 * single-choice state in the beans' isChecked flags. setData rebuilds every chip from the list. A
 * tap checks only the tapped bean, rebuilds through setData so the colours follow the flags, then
 * calls the listener.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

import cn.lanmevio.library_widget.R;
import cn.lanmevio.library_widget.bean.HouseListQuickBean;

/**
 * 快捷筛选 chips inside the house list: a tap checks the chip and reports it.
 */
public class HouseListQuickView extends LinearLayoutCompat {
    public List<HouseListQuickBean> data;
    public OnItemClickListener listener;

    public HouseListQuickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<HouseListQuickBean> data) {
        this.data = data;
        // Removing the old chips first means a repeated setData never duplicates them. A null list
        // leaves the row empty.
        removeAllViews();
        if (data == null) return;
        for (HouseListQuickBean bean : data) {
            AppCompatTextView chip = new AppCompatTextView(getContext());
            chip.setText(bean.name);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(12, 8, 12, 8);
            chip.setBackgroundResource(R.drawable.home_menu_option_bg);
            // Checked chips use c_059256 and the others use c_333333. The colour is fixed when the
            // chip is built, so only a rebuild changes it.
            chip.setTextColor(ContextCompat.getColor(getContext(), bean.isChecked ? R.color.c_059256 : R.color.c_333333));
            chip.setOnClickListener(v -> {
                // Compares by reference, so only the tapped bean ends up checked even when two
                // options share a name.
                for (HouseListQuickBean other : data) other.isChecked = other == bean;
                setData(data);
                if (listener != null) listener.onItemClick(bean);
            });
            // A width of 0 with weight 1 gives every chip an equal share of the row. The padding
            // and margins are raw pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(6, 6, 6, 6);
            addView(chip, lp);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(HouseListQuickBean bean);
    }
}
