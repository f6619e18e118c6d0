/*
 * Shows MyCommonGridBean items in a RecyclerView grid. The grid is inflated from a layout and
 * wrapped in a LinearLayoutCompat that spans the full width and wraps its height. Either
 * constructor runs init, which creates the single CommonGridAdapter and attaches it. setData and
 * setDataWithColumns install a vertical GridLayoutManager and then pass the items to that
 * adapter's setItems. Both return early on a null or empty list, so the grid keeps whatever layout
 * and items it had before.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.bean.MyCommonGridBean;

import java.util.List;

import unnamed.CommonGridAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.module_my.R;

public class MyCommonGridView extends LinearLayoutCompat {
    public Context context;

    public RecyclerView      recyclerView;
    public CommonGridAdapter adapter;

    public MyCommonGridView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyCommonGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    
    /**
     * The layout is inflated with a null parent, so its root loses its own size attributes. That
     * is why the view is added with explicit MATCH_PARENT width and WRAP_CONTENT height params.
     */
    private void init() {
        // 用于设置LinearLayoutCompat的宽高
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 获取源布局文件的真实view
        View sourceView = LayoutInflater.from(context).inflate(R.layout.my_view_common_grid, null);
        // grid布局
        recyclerView = sourceView.findViewById(R.id.v_common_grid_content);
        // The adapter is created once per view and kept for its whole life, so getAdapter always
        // returns the same instance that setItems fills.
        adapter = new CommonGridAdapter(context);
        recyclerView.setAdapter(adapter);
        // 加入容器
        addView(sourceView, layoutParams);
    }
    
    public void setData(List<MyCommonGridBean> data) {
        if (data == null) return;
        if (data.size() == 0) return;
        // GridLayoutManager extends LinearLayoutManager, so it fits this variable type. Three
        // spans put three cells in each row, and the adapter receives 1 as its first setItems
        // argument.
        LinearLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter.setItems(1, data);
    }
    
    public void setDataWithColumns(int column, List<MyCommonGridBean> data) {
        if (data == null) return;
        if (data.size() == 0) return;
        // The grid here has four spans, and column goes unchanged to the adapter's setItems.
        LinearLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter.setItems(column, data);
    }
    
    /**
     * The adapter is assigned in init during construction, so this never returns null on a
     * constructed view.
     */
    public CommonGridAdapter getAdapter() {
        return adapter;
    }
}
