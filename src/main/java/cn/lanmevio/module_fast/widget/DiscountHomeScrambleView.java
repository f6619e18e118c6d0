/*
 * Shows a horizontal, spaced row of discounted houses under a title with a more row, and reports
 * taps to one OnScrambleClickListener. initViews, run by every constructor, inflates the layout,
 * adds the item spacing, and wires both the title row and the adapter; setDiscounts replaces the
 * houses shown. A tap on the title maps to onScrambleClick, a tap on a house to onHouseClick with
 * its adapter position, and the adapter's load-more tap to onCustomerClick.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.HorizontalItemDecoration;
import cn.lanmevio.library_widget.bean.DiscountHouseBean;

import java.util.List;

import unnamed.DiscountHomeScrambleAdapter;
import cn.lanmevio.module_fast.R;

/**
 * 首页 抢优惠推荐
 */
public class DiscountHomeScrambleView extends ConstraintLayout {

    public DiscountHomeScrambleAdapter adapter;
    public LinearLayoutCompat titleMore;
    public RecyclerView listView;
    public OnScrambleClickListener viewClickListener;


    public DiscountHomeScrambleView(Context context) {
        super(context);
        initViews(context);
    }

    public DiscountHomeScrambleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DiscountHomeScrambleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setOnViewClickListener(OnScrambleClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public void initViews(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_discount_home_scramble_view, this, true);
        titleMore = view.findViewById(R.id.ll_discount_home_scramble_title_more);

        listView = view.findViewById(R.id.rv_discount_home_scramble_list);
        // The item decoration is added before the adapter is set and applies to every cell of the
        // row.
        HorizontalItemDecoration horItemDecoration = new HorizontalItemDecoration(10.0F, 0.0F);
        listView.addItemDecoration(horItemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        listView.setLayoutManager(layoutManager);
        adapter = new DiscountHomeScrambleAdapter(context);
        listView.setAdapter(adapter);

        // The listener is read at tap time. With no listener set, the tap does nothing.
        titleMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener == null) {
                    return;
                }
                viewClickListener.onScrambleClick();
            }
        });
        adapter.setOnItemClickListener(new DiscountHomeScrambleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, DiscountHouseBean discount) {
                if (viewClickListener == null) return;
                viewClickListener.onHouseClick(position, discount);
            }

            @Override
            public void onLoadMore() {
                if (viewClickListener == null) return;
                // The tap on the adapter's end cell is passed on only when a listener is set.
                viewClickListener.onCustomerClick();
            }
        });
    }

    /**
     * This replaces the houses rather than appending them. A null list leaves the row unchanged.
     */
    public void setDiscounts(List<DiscountHouseBean> list) {
        if (list == null) {
            return;
        }
        adapter.setData(list);
    }

    /**
     * The screen hosting this view implements this. Each method matches one tap source wired in
     * initViews: the title row, a house cell, or the adapter's load-more cell.
     */
    public interface OnScrambleClickListener {
        void onScrambleClick();

        void onHouseClick(int position, DiscountHouseBean discount);

        void onCustomerClick();
    }

}
