/*
 * Wraps a SmartRefreshLayout around a RecyclerView whose HouseListTertiaryAdapter holds the rows.
 * No refresh or load-more listener is set here, so the caller attaches them through
 * getRefreshLayout. setData replaces the rows, addData appends rows, and clear replaces them with
 * an empty list.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.library_widget.R;
import cn.lanmevio.library_widget.bean.HouseBean;
import unnamed.HouseListTertiaryAdapter;

/**
 * The house list of the themed lists: pull to refresh, load more and the house rows.
 */
public class HouseListTertiaryView extends FrameLayout {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public HouseListTertiaryAdapter adapter;

    /**
     * There is only a Context constructor, so the view is created in code rather than inflated
     * from XML with attributes.
     */
    public HouseListTertiaryView(Context context) {
        super(context);
        // Inflating with attachToRoot true places the layout inside this FrameLayout before the
        // findViewById lookups below.
        LayoutInflater.from(context).inflate(R.layout.view_house_list_tertiary_content, this, true);
        refreshLayout = findViewById(R.id.srl_house_list_tertiary_refresh);
        recyclerView = findViewById(R.id.rv_house_list_tertiary_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HouseListTertiaryAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public HouseListTertiaryAdapter getAdapter() {
        return adapter;
    }

    /**
     * Passes a new empty list rather than null to the adapter.
     */
    public void clear() {
        adapter.setItems(new ArrayList<>());
    }

    public void setData(List<HouseBean.ListBean> items) {
        adapter.setItems(items);
    }

    public void addData(List<HouseBean.ListBean> items) {
        adapter.addItems(items);
    }

    /**
     * Hands the house id and remind value to the adapter's setRemind.
     */
    public void updateRemindState(long houseId, int isRemind) {
        adapter.setRemind(houseId, isRemind);
    }
}
