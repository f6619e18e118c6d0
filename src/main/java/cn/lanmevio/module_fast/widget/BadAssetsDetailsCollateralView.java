/*
 * Shows collateral entries as a tab strip above a vertical list of the selected entry's rows, and
 * opens a full list page on demand. Each constructor stores the context and calls initView, which
 * inflates the layout and wires the list and the "more" button. setPawnAfterList then caches the
 * entries, builds the tabs through TabHelper and fills CollateralAdapter with the first entry's
 * list_show. Picking a tab swaps the adapter data and records a tracking event. The "more" click
 * turns the cached entries into JSON and routes to "/fast/CollateralList".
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

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.List;

import unnamed.CollateralAdapter;
import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TabHelper;

/**
 * 不良资产详请界面（抵押物信息）控件
 */
public class BadAssetsDetailsCollateralView extends ConstraintLayout {

    // 标题布局
    public TabLayout tabLayout;
    // 查看更多布局
    public LinearLayoutCompat moreLayout;
    // 内容布局
    public RecyclerView contentView;

    // 数据内容
    public List<BadAssetsDetailsBean.PawnAfterBean> pawnAfterList;

    // 适配器
    public CollateralAdapter adapter;

    /**
     * Kept so the adapter, the TabHelper setup and the tracking call, all made after construction,
     * use the same context.
     */
    public Context context;

    public BadAssetsDetailsCollateralView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public BadAssetsDetailsCollateralView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BadAssetsDetailsCollateralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * 初始化界面视图
     *
     * @param context
     */
    public void initView(Context context) {
        // 绑定视图
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_details_collateral_view, this, true);

        tabLayout = view.findViewById(R.id.tl_bad_assets_details_collateral_title);
        moreLayout = view.findViewById(R.id.ll_bad_assets_details_collateral_title_more);
        contentView = view.findViewById(R.id.rv_bad_assets_details_collateral_content);

        // 初始化布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        contentView.setLayoutManager(manager);

        // 初始化适配器
        adapter = new CollateralAdapter(this.context);

        // 给布局设置适配器
        contentView.setAdapter(adapter);

        // 设置查看更多的点击事件
        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setPawnAfterList has stored a non-empty list, tapping "more" does nothing.
                if (pawnAfterList == null) return;

                // The whole cached list goes as one JSON string in the "data" extra, so the target
                // page must read the same PawnAfterBean shape.
                ARouter.getInstance()
                        .build("/fast/CollateralList")
                        .withString("data", new Gson().toJson(pawnAfterList))
                        .navigation();
            }
        });

    }

    /**
     * 设置数据内容
     */
    public void setPawnAfterList(List<BadAssetsDetailsBean.PawnAfterBean> list) {
        // A null or empty list is ignored, so the earlier entries, tabs and rows stay on screen.
        if (list == null || list.size() <= 0) return;
        pawnAfterList = list;
        // 如果数据集只有一个需要把标题栏去掉
        if (list.size() == 1) {
            // With a single entry there is nothing to switch between, so the tab strip is hidden;
            // a later call with two or more entries shows it again.
            tabLayout.setVisibility(GONE);
        } else {
            tabLayout.setVisibility(VISIBLE);
        }

        // 绑定标题栏数据
        TabHelper.setupTabs(context, list, tabLayout, new TabHelper.OnTabItemListener() {
            @Override
            public void onItemSelected(int position, BadAssetsDetailsBean.PawnAfterBean data) {
                if (data == null) return;
                // Position is zero-based, so the first tab is tracked with suffix 1, e.g.
                // "assets_details_collateral_1" and "抵押物导航1".
                UMTrackUtils.umTrackHaveParameter(context, "assets_details_collateral_" + (position + 1), "抵押物导航" + (position + 1));
                // Same call and flag as the default selection below, so a picked tab and the first
                // entry fill the list the same way.
                adapter.setData(data.list_show, false);
            }
        });

        // 绑定内容默认选择第一个
        BadAssetsDetailsBean.PawnAfterBean data = list.get(0);
        // The first entry is marked checked and its rows are shown, so the list has content before
        // any tab is tapped; if the first entry is null, the rows stay as they were.
        if (data == null) return;
        list.get(0).isCheck = true;
        adapter.setData(data.list_show,false);
    }
}
