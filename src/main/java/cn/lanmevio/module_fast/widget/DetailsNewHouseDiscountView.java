/*
 * Shows new-house discount offers in a horizontal RecyclerView under a title; every constructor
 * calls initViews, which inflates them into this ConstraintLayout. setDiscounts hands the offers
 * to the adapter. A tap on an offer travels from the adapter's listener through this view to the
 * OnItemClickListener set with setOnItemClickListener. The outer listener is read at tap time, so
 * it can be set or replaced after the views are built.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_fast.bean.NewHouseDetailsBean;

import java.util.List;

import cn.lanmevio.module_fast.R;
import unnamed.NewHouseDiscountAdapter;

public class DetailsNewHouseDiscountView extends ConstraintLayout {

    public AppCompatTextView titleView;
    public ConstraintLayout container;
    public OnItemClickListener itemClickListener;
    public NewHouseDiscountAdapter adapter;

    public DetailsNewHouseDiscountView(Context context) {
        super(context);
        initViews(context);
    }

    public DetailsNewHouseDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DetailsNewHouseDiscountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * titleView and container are kept as public fields for callers, while the RecyclerView is
     * held only in a local and reached afterwards through the adapter.
     */
    public void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_details_new_house_discount, this, true);
        titleView = view.findViewById(R.id.tv_new_house_discount);
        RecyclerView listView = view.findViewById(R.id.rv_new_house_discount_list);
        container = view.findViewById(R.id.cl_new_house_discount);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        listView.setLayoutManager(layoutManager);
        adapter = new NewHouseDiscountAdapter(context);
        listView.setAdapter(adapter);

        // The adapter's listener is bound once and forwards each tapped offer unchanged. A tap
        // with no outer listener is dropped.
        adapter.setOnItemClickListener(new NewHouseDiscountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewHouseDetailsBean.SalesHouseBean discount) {
                if (itemClickListener == null) return;
                itemClickListener.onItemClick(discount);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(NewHouseDetailsBean.SalesHouseBean discount);

    }

    /**
     * A null list is ignored and leaves the current offers shown. Any other list, including an
     * empty one, goes straight to the adapter.
     */
    public void setDiscounts(List<NewHouseDetailsBean.SalesHouseBean> list) {
        if (list == null) {
            return;
        }
        adapter.setData(list);
    }


}
