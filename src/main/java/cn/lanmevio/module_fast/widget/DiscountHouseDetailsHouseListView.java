/*
 * Shows a titled vertical list of discount houses and forwards item clicks and 更多 clicks to one
 * listener. The constructor wires a DiscountHouseAdapter into the RecyclerView. It routes clicks
 * through callbacks that read the listener field at click time, so setOnViewClickListener may be
 * called before or after setData. setData replaces the title and the adapter's items together.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.module_fast.R;
import unnamed.DiscountHouseAdapter;

import java.util.List;

/**
 * 为您推荐 on the discount-house details: a titled list of discount houses with a 更多 link.
 */
public class DiscountHouseDetailsHouseListView extends LinearLayoutCompat {

    public interface OnViewClickListener {
        void onHouseClick(DiscountHouseBean bean);

        void onMoreClick();
    }

    public AppCompatTextView titleView;
    public RecyclerView listView;
    public DiscountHouseAdapter adapter;
    public OnViewClickListener listener;

    public DiscountHouseDetailsHouseListView(Context context) {
        this(context, null);
    }

    public DiscountHouseDetailsHouseListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_discount_house_details_house_list, this, true);
        titleView = view.findViewById(R.id.tv_discount_house_details_house_list_title);
        listView = view.findViewById(R.id.rv_discount_house_details_house_list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the list does not take part in nested scrolling with the
        // enclosing scroll container.
        listView.setNestedScrollingEnabled(false);
        adapter = new DiscountHouseAdapter(context);
        listView.setAdapter(adapter);
        // The adapter's banner click is ignored. Only item clicks reach the outer listener, and
        // only when a listener is set.
        adapter.setListener(new DiscountHouseAdapter.OnDiscountHouseClickListener() {
            @Override
            public void onItemClick(DiscountHouseBean bean) {
                if (listener != null) listener.onHouseClick(bean);
            }

            @Override
            public void onBannerClick() {
            }
        });
        // The 更多 row is looked up once here and is not kept in a field.
        view.findViewById(R.id.ll_discount_house_details_house_list_more).setOnClickListener(v -> {
            if (listener != null) listener.onMoreClick();
        });
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public void setData(String title, List<DiscountHouseBean> list) {
        titleView.setText(title);
        // The list is handed straight to the adapter, so what a null or empty list shows is
        // decided by DiscountHouseAdapter.
        adapter.setData(list);
    }
}
