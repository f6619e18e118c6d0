package cn.lanmevio.library_widget.view.menu.badassets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import cn.lanmevio.library_widget.R;
import cn.lanmevio.library_widget.bean.BadAssetsMultiItemBean;

import java.util.List;

/**
 * A single-choice page of the bad-asset filter menu: one row per option, the first row (its
 * "all" label) clears the choice. A tap picks at once.
 */
abstract class BadAssetsOptionMenuView extends LinearLayoutCompat {
    private final String allLabel;
    private TextView checked;

    BadAssetsOptionMenuView(Context context, String allLabel) {
        super(context);
        this.allLabel = allLabel;
        setOrientation(VERTICAL);
    }

    public void setOptions(List<BadAssetsMultiItemBean> options) {
        removeAllViews();
        if (allLabel != null) addRow(allLabel, null);
        if (options == null) return;
        for (BadAssetsMultiItemBean option : options) {
            if (option != null) addRow(option.label, option);
        }
    }

    private void addRow(String label, BadAssetsMultiItemBean option) {
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_bad_assets_menu_option_item, this, false);
        row.setText(label);
        row.setOnClickListener(v -> {
            if (checked != null) checked.setTextColor(ContextCompat.getColor(getContext(), R.color.c_333333));
            checked = row;
            row.setTextColor(ContextCompat.getColor(getContext(), R.color.c_FF3328));
            onPicked(option);
        });
        addView(row);
    }

    /** The option picked; null for the "all" row. */
    abstract void onPicked(BadAssetsMultiItemBean option);
}
