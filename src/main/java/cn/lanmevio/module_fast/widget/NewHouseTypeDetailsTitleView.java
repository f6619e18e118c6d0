/*
 * Provides a title bar that inflates its own layout and switches between a transparent look and a
 * solid look as a NestedScrollView scrolls. init wires the back button to onClick, which forwards
 * the tap to the registered TitleClickListener. bindScrollView measures a scroll threshold once
 * layout is done. After that, every scroll event picks a style by comparing the vertical offset
 * with that threshold, applies it through setStyle and reports it to the listener. The listener
 * can be set at any time, because each callback checks it for null first.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.module_fast.R;

/**
 * 户型标题布局
 */
public class NewHouseTypeDetailsTitleView extends ConstraintLayout implements View.OnClickListener {

    /**
     * 透明背景颜色
     */
    public static int STYLE_TRANSPARENT = 4097;
    /**
     * 实体背景颜色
     */
    public static int STYLE_SOLID = 4098;

    public Context context;

    /**
     * Title bar container; its bottom edge is one term of the scroll threshold measured in
     * bindScrollView.
     */
    public ConstraintLayout layout;

    /**
     * 标题栏背景颜色
     */
    public View background;

    /**
     * 标题栏返回按钮
     */
    public AppCompatImageView backButton;

    /**
     * 标题文本框
     */
    public AppCompatTextView titleText;

    /**
     * 标题行下线
     */
    public View tabLine;

    /**
     * 标题点击监听器
     */
    public TitleClickListener listener;

    /**
     * 滚动值
     */
    public int scrollThreshold;

    public NewHouseTypeDetailsTitleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NewHouseTypeDetailsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this view.
     * Every field is filled here, and setStyle, setTitle and bindScrollView dereference them, so
     * this must run before any of those methods.
     */
    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fast_view_new_house_type_details_title, this, true);
        //标题栏布局
        layout = (ConstraintLayout) rootView.findViewById(R.id.cl_new_house_type_details_title_view_layout);
        //标题栏背景颜色
        background = rootView.findViewById(R.id.v_new_house_type_details_title_view_bg);
        //标题栏返回按钮
        backButton = (AppCompatImageView) rootView.findViewById(R.id.iv_new_house_type_details_title_view_back);
        //标题文本框
        titleText = (AppCompatTextView) rootView.findViewById(R.id.tv_new_house_type_details_title_view_title);
        //标题行下线
        tabLine = findViewById(R.id.v_new_house_type_details_title_view_tab_line);

        // Only the back button is registered; onClick tells clicks apart by view id.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_new_house_type_details_title_view_back) {
            // Taps that happen before setOnTitleClickListener is called are dropped silently.
            if (listener == null) {
                return;
            }
            listener.onBackClick();
        }
    }

    public void setOnTitleClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置样式
     */
    public void setStyle(int style) {
        // Any value other than STYLE_SOLID gets the transparent look, including STYLE_TRANSPARENT
        // and any unknown int.
        if (style == STYLE_SOLID) {
            //标题栏背景颜色
            background.setVisibility(View.VISIBLE);
            //标题返回按钮
            backButton.setImageResource(R.mipmap.ic_back);
            //标题标题文本框
            titleText.setVisibility(View.VISIBLE);
            //标题行下线
            tabLine.setVisibility(View.VISIBLE);
        } else {
            //标题栏背景颜色
            background.setVisibility(View.GONE);
            //标题返回按钮
            backButton.setImageResource(R.mipmap.fast_ic_app_back_grey);
            //标题标题文本框
            titleText.setVisibility(View.GONE);
            //标题行下线
            tabLine.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // A null or empty title leaves the previous text in place instead of clearing it.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleText == null) {
            return;
        }
        titleText.setText(title);
    }

    /**
     * 绑定滚动
     */
    public void bindScrollView(View view, NestedScrollView scrollView) {
        // Returning here skips the threshold measurement, so scrollThreshold keeps its previous
        // value, which is 0 by default.
        if (scrollView == null) {
            return;
        }
        //测量滚动值
        layout.post(() -> {
            // This is posted so it runs after the layout pass, when getTop and getBottom hold real
            // positions. Until it runs the threshold stays 0, so any positive scroll counts as
            // solid. Example: a view top of 800 and a bar bottom of 150 give a threshold of 650.
            scrollThreshold = view.getTop() - layout.getBottom();
        });
        // Setting this listener replaces any scroll listener already set on the same
        // NestedScrollView.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                int style;
                // With a threshold of 650, y = 650 stays transparent and y = 651 turns solid. The
                // style is applied and reported on every scroll event, even when it has not
                // changed.
                if (y > scrollThreshold) {
                    style = STYLE_SOLID;
                } else {
                    style = STYLE_TRANSPARENT;
                }
                setStyle(style);
                if (listener == null) {
                    return;
                }
                listener.onStyleChanged(style);
            }
        });
    }

    /**
     * onStyleChanged always receives either STYLE_SOLID or STYLE_TRANSPARENT, chosen in the scroll
     * callback above.
     */
    public interface TitleClickListener {
        /**
         * 样式改变回调
         */
        void onStyleChanged(int style);

        /**
         * 返回按钮点击
         */
        void onBackClick();
    }
}
