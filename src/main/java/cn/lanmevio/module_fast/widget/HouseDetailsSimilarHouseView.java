/*
 * Shows a titled horizontal strip of similar houses, at most six, and forwards title and item
 * clicks to one SimilarHouseListener. initView sets up the RecyclerView with a horizontal layout,
 * item spacing and a SimilarHouseAdapter. It then routes the adapter's item callback and the title
 * row's click through getViewClickListener. bindHouseList sets the title text and hands the
 * trimmed list to the adapter.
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

import cn.lanmevio.common.utils.HorizontalItemDecoration;
import cn.lanmevio.library_widget.bean.HouseBean;

import java.util.List;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SimilarHouseAdapter;

public class HouseDetailsSimilarHouseView extends LinearLayoutCompat {
    public Context context;
    public LinearLayoutCompat titleLayout;
    public AppCompatTextView titleView;
    public RecyclerView houseRecyclerView;
    public SimilarHouseAdapter adapter;
    /**
     * Null until setOnViewClickListener is called. The title and item callbacks check it and
     * ignore clicks while it is null.
     */
    public SimilarHouseListener listener;

    public HouseDetailsSimilarHouseView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HouseDetailsSimilarHouseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.fast_view_house_details_similar_house_list, this, true);
        titleLayout = (LinearLayoutCompat) rootView.findViewById(R.id.ll_house_details_similar_house_title_layout);
        titleView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_details_similar_house_title);
        houseRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_house_details_similar_house);
        houseRecyclerView.addItemDecoration(new HorizontalItemDecoration(11.0F, 10.0F));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        houseRecyclerView.setLayoutManager(layoutManager);
        adapter = new SimilarHouseAdapter(context);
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
        adapter.setOnItemClickListener(new SimilarHouseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HouseBean.ListBean bean) {
                if (getViewClickListener() == null) {
                    return;
                }
                getViewClickListener().onHouseClick(bean);
            }
        });
    }

    public void setOnViewClickListener(SimilarHouseListener listener) {
        this.listener = listener;
    }

    private SimilarHouseListener getViewClickListener() {
        return this.listener;
    }

    /**
     * A null list returns before anything changes, including the title. Otherwise the title text
     * is set before the size check, whatever the count.
     */
    public void bindHouseList(String text, List<HouseBean.ListBean> beans) {
        if (beans == null) {
            return;
        }
        titleView.setText(text);
        // The header row shows only above six houses, and the list is cut in place to its first
        // six, so the caller's list is changed too. With eight houses, index 7 and then index 6
        // are removed.
        if (beans.size() > 6) {
            titleLayout.setVisibility(VISIBLE);
            // keep only the first six houses
            for (int i = beans.size() - 1; i >= 6; i--) {
                beans.remove(i);
            }
            // Both branches pass the list to addHouses. Whether that appends to or replaces
            // earlier houses is up to the adapter.
            adapter.addHouses(beans);
        } else {
            titleLayout.setVisibility(GONE);
            adapter.addHouses(beans);
        }
    }

    public interface SimilarHouseListener {
        void onTitleClick();

        void onHouseClick(HouseBean.ListBean bean);
    }
}
