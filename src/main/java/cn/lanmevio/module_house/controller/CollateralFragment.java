/*
 * Shows the collateral entries of a bad-asset detail as a vertical RecyclerView list. The "data"
 * argument holds JSON for a PawnAfterBean. After ARouter fills paramJson in onCreate, onCreateView
 * builds the list and adapter and passes the parsed entries to CollateralAdapter.
 */
package cn.lanmevio.module_house.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_house.bean.BadAssetsDetailsBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.CollateralAdapter;
import cn.lanmevio.module_house.R;

@Route(path = "/fast/collateralInfo")
public class CollateralFragment extends BaseFragment {
    /**
     * Set in onAttach, before onCreateView uses it for the layout manager and adapter.
     */
    private Context context;
    private RecyclerView recyclerView;

    @Autowired(name = "data")
    public String paramJson;
    private BadAssetsDetailsBean.PawnAfterBean pawnAfter;
    private CollateralAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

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
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CollateralAdapter(context);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter exists, because initData hands it the parsed entries.
        initData();
        return view;
    }

    private void initData() {
        // Empty JSON, a null parse result, or a null or empty list all leave the list with no
        // rows.
        if (TextUtils.isEmpty(paramJson)) return;
        pawnAfter = new Gson().fromJson(paramJson, BadAssetsDetailsBean.PawnAfterBean.class);
        if (pawnAfter == null) return;
        final List<BadAssetsDetailsBean.PawnAfterBean.ListBean> list = pawnAfter.list;
        if (list == null || list.size() <= 0) return;
        adapter.setData(list);
    }
}
