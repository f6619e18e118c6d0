/*
 * Inflates its layout into itself, then looks up the refresh layout, placeholder and recycler
 * view. It attaches a vertical linear layout manager and a new adapter to the list. List data goes
 * straight to that adapter, while refresh, load-more and placeholder handling are left to callers
 * through the getters.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AuctionDealBean;

import unnamed.AuctionDealListAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/** The auction-deal rows with pull-to-refresh and load-more, or the placeholder in their place. */
public class AuctionDealListView extends LinearLayoutCompat {
    private final SmartRefreshLayout refreshLayout;
    private final PlaceholderView placeholder;
    private final AuctionDealListAdapter adapter;
    /**
     * Public so that callers can reach the list directly.
     */
    public final RecyclerView recyclerView;

    public AuctionDealListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this must come before the findViewById calls, because those lookups search
        // this view's children and would find nothing otherwise.
        LayoutInflater.from(context).inflate(R.layout.my_view_auction_deal_list, this, true);
        refreshLayout = findViewById(R.id.srl_auction_deal_list);
        placeholder = findViewById(R.id.v_auction_deal_list_placeholder);
        recyclerView = findViewById(R.id.rv_auction_deal_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AuctionDealListAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public AuctionDealListAdapter getAdapter() {
        return adapter;
    }

    public PlaceholderView getPlaceholder() {
        return placeholder;
    }

    /**
     * Only hands the list to the adapter; showing or hiding the placeholder is left to the caller.
     */
    public void setData(List<AuctionDealBean> list) {
        adapter.setData(list);
    }

    public void addData(List<AuctionDealBean> list) {
        adapter.addData(list);
    }
}
