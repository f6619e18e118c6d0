/*
 * A tab cell built like TabItemView: it inflates a layout with a title and an indicator, and
 * switches between a selected look and a normal look on request. Selecting enlarges and recolors
 * the title and scales the indicator up from zero over 200 ms. The normal look shrinks and
 * recolors the title and hides the indicator. Both looks use a bold title, so only size, color and
 * the indicator mark the selected tab.
 */
package cn.lanmevio.library_widget.view.tab;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import cn.lanmevio.library_widget.R;

/**
 * classdes:TAB切换item
 */

public class TabItemView2 extends LinearLayoutCompat {
    public Context context;
    public View rootView;
    public AppCompatTextView titleView;
    public View indicatorView;

    public TabItemView2(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void hideIndicator() {
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(indicatorView, propertyValuesHolderX, propertyValuesHolderY);
        anim.setDuration(200);
        anim.start();
    }

    private void showIndicator() {
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(indicatorView, propertyValuesHolderX, propertyValuesHolderY);
        anim.setDuration(200);
        anim.start();
    }

    private void init() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // No parent is given, so the root's layout attributes are dropped and the full-width,
        // wrap-height params passed to addView set its size.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_search_tab_item, null);
        titleView = rootView.findViewById(R.id.tv_search_tab_text);
        indicatorView = rootView.findViewById(R.id.v_search_tab_indicator);
        addView(rootView, layoutParams);
    }

    public void setSelectedStyle() {
        // The dimension is read in pixels and applied as px so that it is not scaled twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w40));
        titleView.setTextColor(ContextCompat.getColor(context,R.color.c_c88958));
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.invalidate();
        // Visibility is restored before the pop animation, because setNormalStyle leaves the
        // indicator invisible.
        indicatorView.setVisibility(View.VISIBLE);
        showIndicator();
    }

    public void setNormalStyle() {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w34));
        titleView.setTextColor(ContextCompat.getColor(context,R.color.c_333333));
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.invalidate();
        // INVISIBLE keeps the indicator's space, so the tab's height does not change between the
        // two states.
        indicatorView.setVisibility(View.INVISIBLE);
    }
}
