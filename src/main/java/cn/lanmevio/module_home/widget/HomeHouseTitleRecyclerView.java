/*
 * Shows house titles as a four-column grid backed by a HouseTitleAdapter. The view creates the
 * grid and adapter once when it is built. setTitles hands a list to the adapter, and getAdapter
 * lets callers work with the adapter directly.
 */
package cn.lanmevio.module_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_home.bean.HomeHouseTitleListBean;

import java.util.List;

import unnamed.HouseTitleAdapter;
import androidx.annotation.Nullable;
import cn.lanmevio.module_home.R;

public class HomeHouseTitleRecyclerView extends LinearLayoutCompat {

    public RecyclerView recyclerView;
    public HouseTitleAdapter adapter;

    public HomeHouseTitleRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public HomeHouseTitleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_view_house_title, this, true);
        recyclerView = view.findViewById(R.id.rv_home_house_title);
        // GridLayoutManager extends LinearLayoutManager, which is why the variable can have that
        // type. No span lookup is set, so each item takes one of the 4 columns. For example, 10
        // titles fill rows of 4, 4 and 2.
        LinearLayoutManager manager = new GridLayoutManager(context,4);
        // With vertical orientation, rows stack downward and extra rows scroll vertically.
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new HouseTitleAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public HouseTitleAdapter getAdapter() {
        return adapter;
    }

    public void setTitles(List<HomeHouseTitleListBean> listBeans) {
        // A null list is ignored, and the titles shown before stay in place.
        if (listBeans == null) return;
        adapter.setItems(listBeans);
    }
}
