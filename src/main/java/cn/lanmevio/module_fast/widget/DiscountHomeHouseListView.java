/*
 * Shows discounted houses in a vertical RecyclerView with a more row in the title, and relays taps
 * to a single OnViewClickListener. setData replaces the adapter's houses and shows the more row
 * only when isNeedClick is true. setDiscounts appends houses through the adapter's addData, so a
 * first batch goes through setData and later batches through setDiscounts. The adapter reports
 * house taps and banner taps; this view maps them to onHouseClick and onDisposalClick, and reports
 * the more row as onMoreClick.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.DiscountHouseBean;

import java.util.List;

import unnamed.DiscountHouseAdapter;
import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 首页优惠楼盘瀑布流
 */
public class DiscountHomeHouseListView extends LinearLayoutCompat {

    public DiscountHouseAdapter adapter;

    public Context context;
    public LinearLayoutCompat titleMore;
    public RecyclerView listView;
    public OnViewClickListener viewClickListener;

    public DiscountHomeHouseListView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DiscountHomeHouseListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.fast_view_discount_home_house_list, this, true);

        titleMore = view.findViewById(R.id.ll_discount_home_house_list_title_more);

        listView = view.findViewById(R.id.rv_discount_home_house_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        adapter = new DiscountHouseAdapter(context);
        listView.setAdapter(adapter);

        // The listener field is checked on each tap, so taps before setOnViewClickListener do
        // nothing.
        titleMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener == null) {
                    return;
                }
                viewClickListener.onMoreClick();
            }
        });
        // One adapter listener carries both item taps and banner taps. Each is forwarded only when
        // an outer listener is set.
        adapter.setOnDiscountHouseClickListener(new DiscountHouseAdapter.OnDiscountHouseClickListener() {
            @Override
            public void onItemClick(DiscountHouseBean discount) {
                if (viewClickListener == null) {
                    return;
                }
                viewClickListener.onHouseClick(discount);
            }

            @Override
            public void onBannerClick() {
                if (viewClickListener == null) {
                    return;
                }
                // A tap on the adapter's banner is reported to the outer listener as onDisposalClick.
                viewClickListener.onDisposalClick();
            }
        });
    }

    public void setOnViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public interface OnViewClickListener {

        void onMoreClick();

        void onHouseClick(DiscountHouseBean discount);

        void onDisposalClick();

    }
    /**
     * A null list returns before the visibility change, so the more row keeps its previous state.
     * An empty list still reaches the adapter and still applies isNeedClick.
     */
    public void setData(List<DiscountHouseBean> list,boolean isNeedClick) {
        if (list == null) {
            return;
        }
        adapter.setData(list);
        if (isNeedClick) {
            titleMore.setVisibility(VISIBLE);
        } else {
            titleMore.setVisibility(GONE);
        }
    }
    /**
     * This adds to what is shown instead of replacing it. A null list is ignored.
     */
    public void setDiscounts(List<DiscountHouseBean> list) {
        if (list == null) {
            return;
        }
        adapter.addData(list);
    }


}
