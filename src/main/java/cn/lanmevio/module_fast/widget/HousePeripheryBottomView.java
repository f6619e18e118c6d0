/*
 * Shows a small closable panel with a name and details. It starts hidden, bindData fills the texts
 * and shows it, and tapping the close icon hides it again. Binding again brings the panel back
 * with the new texts.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HousePeripheryBottomView extends LinearLayoutCompat implements View.OnClickListener {
    public Context context;
    public AppCompatImageView closeView;
    public AppCompatTextView nameView, detailsView;

    public HousePeripheryBottomView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HousePeripheryBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.fast_view_house_periphery_bottom, this, true);
        closeView = (AppCompatImageView) rootView.findViewById(R.id.iv_house_periphery_bottom_close);
        nameView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_periphery_bottom_name);
        detailsView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_periphery_bottom_details);
        closeView.setOnClickListener(this);
        // Hidden from construction, so the panel appears only once bindData has been called.
        setVisibility(GONE);
    }

    public void bindData(String name, String details) {
        nameView.setText(name);
        detailsView.setText(details);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close icon is registered, so this id check is the single path that hides the
        // panel after it was shown.
        if (id == R.id.iv_house_periphery_bottom_close) {
            setVisibility(GONE);
        }
    }
}
