/*
 * Shows a titled, vertical list of same-price houses, capped at three entries, and forwards clicks
 * to one SamePriceHouseListener. initView inflates the layout, wires a vertical RecyclerView to a
 * SamePriceHouseAdapter, and turns title clicks and the adapter's item and remind callbacks into
 * listener calls. Callers register the listener with setOnViewClickListener, fill the list with
 * bindHouseList, and push remind-state changes through notifyItemChanged.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.SamePriceHouseListBean;

import java.util.List;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SamePriceHouseAdapter;

public class HouseDetailsSamePriceHouseView extends LinearLayoutCompat {
    public Context context;
    public LinearLayoutCompat titleLayout;
    public AppCompatTextView titleView;
    public RecyclerView houseRecyclerView;
    public SamePriceHouseAdapter adapter;
    /**
     * May stay null. Every forwarding callback checks it first, so clicks that arrive before
     * setOnViewClickListener are dropped.
     */
    public SamePriceHouseListener listener;

    public HouseDetailsSamePriceHouseView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HouseDetailsSamePriceHouseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.fast_view_house_details_house_list, this, true);
        titleLayout = (LinearLayoutCompat) rootView.findViewById(R.id.ll_house_details_house_list_title_layout);
        titleView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_details_house_list_title);
        houseRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_house_details_house_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Vertical orientation stacks the houses as rows under the title.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        houseRecyclerView.setLayoutManager(layoutManager);
        adapter = new SamePriceHouseAdapter(context);
        houseRecyclerView.setAdapter(adapter);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getViewClickListener() == null) {
                    return;
                }
                getViewClickListener().onTitleClick();
            }
        });
        // The adapter's callbacks read the listener through getViewClickListener at click time, so
        // a listener set after initView still receives them.
        adapter.setListener(new SamePriceHouseAdapter.OnItemActionListener() {
            @Override
            public void onMoreClick() {

            }

            @Override
            public void onItemClick(SamePriceHouseListBean.HouseBean bean) {
                if (getViewClickListener() == null) {
                    return;
                }
                getViewClickListener().onHouseClick(bean);
            }

            @Override
            public void onRemindClick(SamePriceHouseListBean.HouseBean bean) {
                if (getViewClickListener() == null) {
                    return;
                }
                getViewClickListener().onRemindClick(bean);
            }
        });
    }

    public void setOnViewClickListener(SamePriceHouseListener listener) {
        this.listener = listener;
    }

    private SamePriceHouseListener getViewClickListener() {
        return this.listener;
    }

    /**
     * Returns early on a null list without touching the title or the adapter, so the previous
     * content stays. The header row is shown only when there are more than three houses: five
     * houses show it, three hide it.
     */
    public void bindHouseList(String title, List<SamePriceHouseListBean.HouseBean> beans) {
        if (beans == null) {
            return;
        }
        if (beans.size() > 3) {
            titleLayout.setVisibility(VISIBLE);
        } else {
            titleLayout.setVisibility(GONE);
        }
        titleView.setText(title);
        // The list is trimmed in place, so the caller's own list loses its extra entries. Removing
        // from the end keeps the earlier indices valid: with five houses, index 4 and then index 3
        // are removed, leaving three.
        if (beans.size() > 3) {
            // keep only the first three houses
            for (int i = beans.size() - 1; i >= 3; i--) {
                beans.remove(i);
            }
            adapter.setHouses(beans);
        } else {
            adapter.setHouses(beans);
        }
    }

    /**
     * Passes the id and type straight to the adapter's updateRemindState, which decides how they
     * match rows.
     */
    public void notifyItemChanged(long dataId, int type) {
        if (adapter == null) {
            return;
        }
        adapter.updateRemindState(dataId, type);
    }

    public interface SamePriceHouseListener {
        void onTitleClick();

        void onHouseClick(SamePriceHouseListBean.HouseBean bean);

        void onRemindClick(SamePriceHouseListBean.HouseBean bean);
    }
}
