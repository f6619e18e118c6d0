/*
 * Collateral section of a bad-assets detail page: a tab strip of collateral items, a vertical list
 * showing the selected item's list_show rows through CollateralAdapter, and a more link that opens
 * a full list screen. initView wires the list and the more link at construction. setPawnData then
 * keeps the item list, builds the tabs through TabLayoutHelper and shows the first item until
 * another tab is picked.
 */
package cn.lanmevio.module_house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.module_house.bean.BadAssetsDetailsBean;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.List;

import unnamed.CollateralAdapter;
import cn.lanmevio.module_house.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TabLayoutHelper;

public class BadAssetsDetailsCollateralView extends ConstraintLayout {

    public Context context;
    public TabLayout tabLayout;
    public LinearLayoutCompat moreLayout;
    public RecyclerView contentRecycler;
    public CollateralAdapter collateralAdapter;
    /**
     * Set only by a non-empty setPawnData call; the more link does nothing while it is null.
     */
    public List<BadAssetsDetailsBean.PawnAfterBean> pawnList;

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

    public void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_details_collateral_view, this, true);
        tabLayout = rootView.findViewById(R.id.tl_bad_assets_details_collateral_title);
        moreLayout = rootView.findViewById(R.id.ll_bad_assets_details_collateral_title_more);
        contentRecycler = rootView.findViewById(R.id.rv_bad_assets_details_collateral_content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecycler.setLayoutManager(layoutManager);
        collateralAdapter = new CollateralAdapter(this.context);
        contentRecycler.setAdapter(collateralAdapter);


        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pawnList == null) return;
                // The whole list goes to the /fast/CollateralList route as a JSON string extra
                // named data.
                ARouter.getInstance().build("/fast/CollateralList").withString("data", new Gson().toJson(pawnList)).navigation();
            }
        });
    }

    public void setPawnData(List<BadAssetsDetailsBean.PawnAfterBean> pawnList) {
        // Null or empty input is ignored and leaves the previous tabs, list rows and pawnList in
        // place.
        if (pawnList == null || pawnList.size() <= 0) return;
        this.pawnList = pawnList;
        // With a single item there is nothing to switch between, so the tab strip is hidden.
        if (pawnList.size() == 1) {
            tabLayout.setVisibility(GONE);
        }

        TabLayoutHelper.setupTabs(context, pawnList, tabLayout, new TabLayoutHelper.PawnTabListener() {
            @Override
            public void onTabSelected(int pos, BadAssetsDetailsBean.PawnAfterBean pawnBean) {
                if (pawnBean == null) return;
                // Tab positions are zero-based, while the tracking event id and label use
                // one-based numbers: position 0 logs assets_details_collateral_1.
                int index = pos + 1;
                UMTrackUtils.umTrackHaveParameter(context, "assets_details_collateral_" + index, "抵押物导航" + index);
                collateralAdapter.setData(pawnBean.list_show);
            }
        });

        // The first item is shown without waiting for a tab selection: it is marked isCheck and
        // its rows fill the list, but a null first item returns first and leaves the list as it
        // was.
        BadAssetsDetailsBean.PawnAfterBean pawnBean = pawnList.get(0);
        if (pawnBean == null) return;
        pawnList.get(0).isCheck = true;

        collateralAdapter.setData(pawnBean.list_show);

    }
}
