/*
 * Vertical list of problem-asset rows under a header with a "more" entry. initView inflates the
 * layout, gives the RecyclerView a vertical LinearLayoutManager and a BadAssetsAdapter, and routes
 * both the more-entry tap and item taps to one ItemClickListener. Callers fill rows through
 * setItems, which also shows or hides the more entry, or through updateItems, which leaves it
 * alone.
 */
package cn.lanmevio.module_house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.BadAssetsBean;

import java.util.List;

import unnamed.BadAssetsAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.module_house.R;

/**
 * 描述：问题资产列表view
 */
public class WidgetAssetsListView extends LinearLayoutCompat {

    public Context context;

    public LinearLayoutCompat moreLayout;

    public RecyclerView recyclerView;
    public BadAssetsAdapter adapter;

    public WidgetAssetsListView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WidgetAssetsListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_home_assets_list, this, true);
        moreLayout = view.findViewById(R.id.ll_bad_assets_home_assets_list_title_more);
        recyclerView = view.findViewById(R.id.rv_bad_assets_home_assets_list);

        // Rows stack top to bottom; the RecyclerView lays out nothing until a layout manager is
        // set.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new BadAssetsAdapter(context);
        recyclerView.setAdapter(adapter);

        // The listener field is read at tap time, so setOnViewClickListener may be called at any
        // point; with none set, taps are dropped.
        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClickListener == null)return;
                viewClickListener.onMoreClick();
            }
        });
        adapter.setOnItemClickListener(new BadAssetsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BadAssetsBean.ListBean item) {
                if (viewClickListener == null)return;
                viewClickListener.onItemClick(item);
            }
        });
    }

    public void updateItems(List<BadAssetsBean.ListBean> items) {
        // A null list is ignored; unlike setItems, this leaves the more entry's visibility
        // unchanged.
        if (items == null)return;
        adapter.updateItems(items);
    }

    public void setItems(List<BadAssetsBean.ListBean> items,boolean isShowAll) {
        // A null list returns before the more entry is touched, so its visibility stays as it was.
        if (items == null)return;
        adapter.setItems(items);
        if (isShowAll){
            moreLayout.setVisibility(VISIBLE);
        }else {
            moreLayout.setVisibility(GONE);
        }
    }

    public ItemClickListener viewClickListener;

    public interface ItemClickListener{
        void onMoreClick();
        void onItemClick(BadAssetsBean.ListBean item);
    }

    public void setOnViewClickListener(ItemClickListener listener){
        this.viewClickListener = listener;
    }

}
