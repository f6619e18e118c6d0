/*
 * Builds a filter panel that shows house-type options in a vertical list with reset and confirm
 * buttons, and reports the outcome to one registered listener. Both constructors inflate the same
 * layout through init, which attaches the adapter to the RecyclerView and routes both button
 * clicks to this view's onClick. Callers load options with setItems, may switch the look with
 * updateStyle, and receive either a result bean or null on each reset or confirm.
 */
package cn.lanmevio.library_widget.view.menu.house;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.HouseTypeMenuResultBean;
import cn.lanmevio.library_widget.bean.MultiItemBean;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.HouseTypeMenuAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.library_widget.R;

public class HouseTypeMenuView extends LinearLayoutCompat implements View.OnClickListener {

    /**
     * Called on reset with null, and on confirm with either a filled result or null when the
     * adapter reports no selection.
     */
    public interface OnHouseTypeSelectedListener {
        void onResult(HouseTypeMenuResultBean result);
    }

    /**
     * Kept so init, updateStyle and the adapter can inflate views and resolve colours after
     * construction.
     */
    public Context context;

    public HouseTypeMenuAdapter adapter;
    public RecyclerView recyclerView;
    public AppCompatTextView resetButton;
    public AppCompatTextView okButton;

    /**
     * May stay null; reset still resets the adapter, while confirm returns early.
     */
    public OnHouseTypeSelectedListener listener;

    public HouseTypeMenuView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HouseTypeMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setOnHouseTypeMenuListener(OnHouseTypeSelectedListener listener) {
        this.listener = listener;
    }

    private void init() {

        // 整体布局
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent the XML root's layout params are dropped, so addView below supplies p
        // explicitly: full width, height wrapping the content.
        @SuppressLint("InflateParams")
        View v = inflater.inflate(R.layout.view_house_type_menu, null);
        recyclerView = v.findViewById(R.id.rv_house_type_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutCompat.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new HouseTypeMenuAdapter(context);
        recyclerView.setAdapter(adapter);
        resetButton = v.findViewById(R.id.tv_house_type_reset);
        okButton = v.findViewById(R.id.tv_house_type_ok);
        resetButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        addView(v, p);
    }

    /**
     * Switches the buttons between two colour and drawable sets and passes the same flag to the
     * adapter so rows match the buttons.
     */
    public void updateStyle(boolean selected) {
        if (selected) {
            resetButton.setTextColor(ContextCompat.getColor(context, R.color.c_FF7F02));
            resetButton.setBackgroundResource(R.drawable.shape_app_button_bg_hollow2);
            okButton.setBackgroundResource(R.drawable.shape_app_btn_focused_bg2);
        } else {
            resetButton.setTextColor(ContextCompat.getColor(context, R.color.c_c88958));
            resetButton.setBackgroundResource(R.drawable.shape_app_button_bg_hollow);
            okButton.setBackgroundResource(R.drawable.shape_app_btn_focused_bg);
        }
        adapter.setSelectMode(selected);
    }

    public void clearSelection() {
        adapter.clear();
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the view id picks the branch; clicks from any other
        // id do nothing.
        int id = v.getId();
        if( id == R.id.tv_house_type_reset ) {
            // The adapter is reset before the callback, so the listener already sees the cleared
            // list when it gets null.
            adapter.reset();
            if (listener != null) {
                listener.onResult(null);
            }
        } else if( id == R.id.tv_house_type_ok) {
            // Without a listener the selection is not even read.
            if (listener == null) return;
            List<MultiItemBean> selectedItems = adapter.getSelectedItems();
            if (selectedItems != null && selectedItems.size() > 0) {
                HouseTypeMenuResultBean result = new HouseTypeMenuResultBean();
                // Example: one selected item named "A" gives name "A"; two or more give the fixed
                // multi-choice label. In both cases value lists every item's val.
                if (selectedItems.size() > 1) {
                    result.name = "多选";
                } else {
                    result.name = selectedItems.get(0).name;
                }
                List<Integer> values = new ArrayList<>();
                for (int i = 0; i < selectedItems.size(); i++) {
                    MultiItemBean item = selectedItems.get(i);
                    // Null entries are skipped for values but still counted by size, so the name
                    // branch and the length of values can disagree.
                    if (item != null) {
                        values.add(Integer.valueOf(item.val));
                    }
                }
                result.value = values;

                listener.onResult(result);
            } else {
                listener.onResult(null);
            }
        }

    }

    public void setItems(List<MultiItemBean> items) {
        // A null list is ignored and the current items stay on screen.
        if (items == null) return;
        adapter.setItems(items);
    }
}
