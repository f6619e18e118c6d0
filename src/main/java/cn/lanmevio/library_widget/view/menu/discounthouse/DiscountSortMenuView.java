/*
 * Shows a vertical list of sort options and forwards the option the user picks to an
 * OnSortMenuListener. The adapter reports each selection to the itemListener field, which drops
 * null items and does nothing until setOnSortMenuListener has supplied a listener. setSortItems
 * fills the adapter.
 */
package cn.lanmevio.library_widget.view.menu.discounthouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.SortItemBean;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.library_widget.R;
import unnamed.SortMenuAdapter;

public class DiscountSortMenuView extends LinearLayoutCompat {

    public Context context;
    public RecyclerView sortRecyclerView;
    public SortMenuAdapter sortAdapter;
    public OnSortMenuListener sortMenuListener;
    /**
     * Bridge between the adapter and the outer listener; a selection made before a listener is set
     * is lost, not queued.
     */
    public SortMenuAdapter.OnItemSelectedListener itemListener = new SortMenuAdapter.OnItemSelectedListener() {
        @Override
        public void onItemSelected(SortItemBean resultBean) {
            if (resultBean == null) {
                return;
            }
            if (sortMenuListener == null) {
                return;
            }
            sortMenuListener.onSortItemSelected(resultBean);
        }
    };

    public DiscountSortMenuView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DiscountSortMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(-1, -2);

        // Inflated with no parent; the lp passed to addView gives the content full width and
        // wrap-content height.
        View view = LayoutInflater.from(context).inflate(R.layout.view_sort_menu, null);
        sortRecyclerView = view.findViewById(R.id.rv_sort_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        sortRecyclerView.setLayoutManager(manager);
        sortAdapter = new SortMenuAdapter(context);
        sortRecyclerView.setAdapter(sortAdapter);
        sortAdapter.setOnItemSelectedListener(itemListener);

        addView(view, lp);
    }

    /**
     * 设置排序项监听器
     *
     * @param sortMenuListener 排序菜单监听器，用于处理排序相关的交互逻辑
     */
    public void setOnSortMenuListener(OnSortMenuListener sortMenuListener) {
        this.sortMenuListener = sortMenuListener;
    }

    /**
     * 设置排序项列表
     *
     * @param sortItems 排序项列表，包含需要显示的所有排序项
     */
    public void setSortItems(List<SortItemBean> sortItems) {
        // A null list is ignored, so the items already shown stay on screen.
        if (sortItems == null) {
            return;
        }
        sortAdapter.setData(sortItems);
    }

    public interface OnSortMenuListener {
        /**
         * 当用户选择排序方式时的回调方法
         *
         * @param sortBean 用户选择的排序项
         */
        void onSortItemSelected(SortItemBean sortBean);

    }

}
