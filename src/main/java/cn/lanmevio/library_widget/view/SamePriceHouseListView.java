/*
 * Builds in code a vertical layout holding one RecyclerView with a linear layout manager, a
 * TopItemDecoration and a SamePriceHouseAdapter. setData passes the houses to the adapter, and
 * updateItemState passes one house's remind change on by id. The adapter does the binding and the
 * lookup by id, so this view keeps no row state of its own.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.lanmevio.common.utils.TopItemDecoration;
import cn.lanmevio.library_widget.bean.SamePriceHouseListBean;
import unnamed.SamePriceHouseAdapter;

/**
 * The full list of same-price houses: their rows with remind buttons.
 */
public class SamePriceHouseListView extends LinearLayoutCompat {
    public RecyclerView recyclerView;
    public SamePriceHouseAdapter adapter;

    /**
     * The only constructor takes an AttributeSet, so the view is meant to be inflated from XML or
     * built with a null set.
     */
    public SamePriceHouseListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.addItemDecoration(new TopItemDecoration(10.0F));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SamePriceHouseAdapter(context);
        recyclerView.setAdapter(adapter);
        // The RecyclerView fills this layout in both directions.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SamePriceHouseAdapter getAdapter() {
        return adapter;
    }

    public void setData(List<SamePriceHouseListBean.HouseBean> houses) {
        // The adapter receives the houses as given.
        adapter.setHouses(houses);
    }

    /**
     * Forwards the remind flag to the adapter, which finds the row with this house id.
     */
    public void updateItemState(long houseId, int remind) {
        adapter.updateRemindState(houseId, remind);
    }
}
