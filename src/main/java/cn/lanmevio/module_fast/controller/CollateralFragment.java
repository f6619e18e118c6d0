/*
 * Shows one collateral record's item list in a vertical RecyclerView. onCreate injects the "data"
 * argument into dataJson. onCreateView builds the list and its adapter, then parses dataJson as a
 * PawnAfterBean and gives its list to the adapter.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.CollateralAdapter;
import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.Nullable;

/**
 * 功能描述：抵押信息列表
 *
 */
@Route(path = "/fast/collateralInfo")
public class CollateralFragment extends BaseFragment {

    @Autowired
    public String dataJson;

    /**
     * Set in onAttach. Android attaches a fragment before creating its view, so this context is
     * ready when onCreateView builds the layout manager and the adapter.
     */
    public Context context;

    public RecyclerView recyclerView;

    public CollateralAdapter collateralAdapter;

    public BadAssetsDetailsBean.PawnAfterBean pawnInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fast_fragment_collateral, container, false);
        recyclerView = view.findViewById(R.id.rv_collateral_content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        collateralAdapter = new CollateralAdapter(context);
        recyclerView.setAdapter(collateralAdapter);

        loadCollateralList();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 加载抵押物列表
     */
    private void loadCollateralList() {
        // Empty JSON, JSON that parses to null, or a record whose list is null or empty each
        // return early, leaving the adapter without data.
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }

        Gson gson = new Gson();
        pawnInfo = gson.fromJson(dataJson, BadAssetsDetailsBean.PawnAfterBean.class);

        if (pawnInfo == null) {
            return;
        }
        // Only the record's list reaches the adapter, with the flag true passed as given.
        List<BadAssetsDetailsBean.PawnAfterBean.ListBean> dataList = pawnInfo.list;
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        collateralAdapter.setData(dataList, true);
    }
}
