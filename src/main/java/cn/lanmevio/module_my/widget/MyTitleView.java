/*
 * A title bar with a back icon, a title text and a right-side operation text. init inflates these
 * into the view and registers the view itself as the click listener for the icon and the operation
 * text. onClick uses the clicked view's id to choose which callback of the one optional
 * OnTitleClickListener to run. The title and operation setters change the inflated children
 * directly and do nothing if the child was not found.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanmevio.module_my.R;

public class MyTitleView extends ConstraintLayout implements View.OnClickListener {
    public Context context;

    public AppCompatImageView backButton;
    public AppCompatTextView  titleView;
    public AppCompatTextView  operationView;

    /**
     * An implementer gets onBackClick for taps on the back icon and onOperationClick for taps on
     * the operation text. Taps on the title text raise neither.
     */
    public interface OnTitleClickListener {
        void onBackClick();

        void onOperationClick();
    }

    /**
     * The listener is read on every click, so setting or replacing it later takes effect on the
     * next tap.
     */
    public OnTitleClickListener titleClickListener;

    public MyTitleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    // 初始化并且设置点击事件
    private void init() {
        // 获取源布局文件的真实view
        View sourceView =
                LayoutInflater.from(context).inflate(R.layout.my_view_title_layout, this, true);
        // Inflating with attachToRoot set to true adds the layout to this view and returns this
        // view, so the lookups below search this view's own children.
        backButton = sourceView.findViewById(R.id.iv_title_view_back);
        titleView = sourceView.findViewById(R.id.tv_title_view_title);
        operationView = sourceView.findViewById(R.id.tv_title_view_operation);
        // Both children share one listener, and onClick tells them apart by resource id.
        backButton.setOnClickListener(this);
        operationView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_view_back) {
            // With no listener set, a tap is dropped without any effect.
            if (titleClickListener == null) return;
            titleClickListener.onBackClick();
        } else if (id == R.id.tv_title_view_operation) {
            if (titleClickListener == null) return;
            titleClickListener.onOperationClick();
        }
    }

    /**
     * Passing null clears the listener, and later taps then do nothing.
     */
    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    /**
     * 设置操作文字内容
     *
     * @param str 要显示的文字
     */
    public void setOperationName(String str) {
        if (operationView == null) return;
        operationView.setText(str);
    }

    /**
     * 是否显示右侧按钮
     *
     * @param visible true  表示显示
     *                false 表示不显示
     */
    public void setShowOperation(boolean visible) {
        if (operationView == null) return;
        // GONE is used instead of INVISIBLE, so the hidden operation text also gives up its space
        // in the layout.
        if (visible) operationView.setVisibility(VISIBLE);
        else operationView.setVisibility(GONE);
    }

    /**
     * 设置标题内容
     *
     * @param title 标题字符串
     */
    public void setTitle(String title) {
        if (titleView == null) return;
        titleView.setText(title);
    }
}
