/*
 * Empty-list placeholder with a help button and a consult button. initView inflates the button
 * layout with no parent and adds it as a full-width child. Taps go to onClick, which calls the
 * matching method of the single EmptyListener. Either listener interface can be registered; the
 * second one is wrapped into the first, so the latest call to either setter wins.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.library_widget.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 列表加载不出数据的空布局视图
 */
public class EmptyListView extends LinearLayoutCompat implements View.OnClickListener {
    public EmptyListener emptyListener;
    public AppCompatTextView helpButton;
    public AppCompatTextView consultButton;
    public Context context;

    public EmptyListView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EmptyListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflating with a null parent drops the root layout parameters from the XML, so the
        // MATCH_PARENT width and WRAP_CONTENT height given to addView are what apply.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_empty_list, null);
        helpButton = contentView.findViewById(R.id.tv_empty_help_button);
        consultButton = contentView.findViewById(R.id.tv_empty_consult_button);
        helpButton.setOnClickListener(this);
        consultButton.setOnClickListener(this);
        addView(contentView, layoutParams);
    }

    /**
     * A tap made before any listener is set does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_empty_help_button) {
            if (emptyListener == null) {
                return;
            }
            emptyListener.onHelp();
        } else if (id == R.id.tv_empty_consult_button) {
            if (emptyListener == null) {
                return;
            }
            emptyListener.onConsult();
        }
    }

    /**
     * Replaces any listener set earlier through either overload.
     */
    public void setOnEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    /** The IM house lists name the two buttons onRecommendClick (help) and onConsultClick. */
    public void setOnEmptyListener(OnEmptyListener listener) {
        // A null argument clears the field. Otherwise the wrapper captures listener, so later taps
        // call it without a further null check.
        this.emptyListener = listener == null ? null : new EmptyListener() {
            @Override
            public void onHelp() {
                listener.onRecommendClick();
            }

            @Override
            public void onConsult() {
                listener.onConsultClick();
            }
        };
    }

    public interface EmptyListener {
        void onHelp();

        void onConsult();
    }

    public interface OnEmptyListener {
        void onConsultClick();

        void onRecommendClick();
    }
}
