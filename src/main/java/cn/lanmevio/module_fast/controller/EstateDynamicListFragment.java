package cn.lanmevio.module_fast.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_fast.bean.EstateDynamicBean;
import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.DynamicView;
import unnamed.EstateDynamicAdapter;
import unnamed.EstateDynamicPresenter;
import unnamed.FastResources;
import unnamed.m81;
import unnamed.me0;
import unnamed.p0;
import unnamed.q0;
import unnamed.z71;

/**
 * Paged list of updates for one estate and type, shown in a SmartRefreshLayout with an empty or
 * no-network placeholder.
 */
@Route(path = "/fast/estateDynamicList")
public class EstateDynamicListFragment extends BaseMVPFragment<DynamicView, EstateDynamicPresenter> implements DynamicView, m81 {
    public Context context;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView listView;
    public PlaceholderView placeholderView;
    public EstateDynamicAdapter adapter;
    /**
     * Both are read from the fragment arguments "id" and "type".
     */
    @Autowired
    public long estateId;
    @Autowired
    public int type;
    /**
     * Stays 0 until a first refresh sets it to 1; only page 1 replaces the list, and every other
     * page is appended.
     */
    public int pageIndex;

    @Override
    public void onCreate(@q0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me0.f().a(this);
    }

    @Override
    public void onAttach(@p0 Context context) {
        super.onAttach(context);
        // Kept because initViews, run later from onCreateView, needs it for the layout manager and
        // the adapter.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(FastResources.layout.fast_frament_estate_dynamic_list, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(FastResources.id.srl_estate_dynamic_list_refresh);
        listView = view.findViewById(FastResources.id.rv_estate_dynamic_list);
        refreshLayout.q(true);
        placeholderView = view.findViewById(FastResources.id.v_estate_dynamic_list_placeholder);
        placeholderView.setPlaceholder(FastResources.mipmap.ic_app_blank_space, "抱歉，未找到相关内容~");

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        adapter = new EstateDynamicAdapter(context);
        listView.setAdapter(adapter);
        refreshLayout.a(this);
        adapter.setOnPicClickListener(picClickListener);
        placeholderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current pageIndex.
                presenter.loadDynamicList(getActivity(), estateId, type, pageIndex, true);
            }
        });
    }

    public EstateDynamicAdapter.PicClickListener picClickListener = new EstateDynamicAdapter.PicClickListener() {
        @Override
        public void onPicClick(int position, List<HouseDetailsPicsBean> images) {
            // The preview gets the images as JSON under "data" and the tapped position under
            // "index"; null images open nothing.
            if (images == null) {
                return;
            }
            me0.f().a("/fast/DueDiligencePicPreview").withString("data", new Gson().toJson(images)).withInt("index", position).navigation();
        }
    };

    @Override
    public void reloadData() {
        super.reloadData();
        presenter.loadDynamicList(getActivity(), estateId, type, pageIndex, true);
    }

    @Override
    public void onDynamicLoaded(EstateDynamicBean result) {
        refreshLayout.h();
        if (result == null) {
            return;
        }
        refreshLayout.h();
        refreshLayout.b();

        if (result == null) {
            return;
        }
        List<EstateDynamicBean.ListBean> data = result.list;
        if (data == null) {
            return;
        }
        // An empty first page shows the placeholder, and clicking it reloads from page 1.
        if (pageIndex == 1) {
            if (data.size() > 0) {
                placeholderView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                adapter.setData(data);
            } else {
                placeholderView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                placeholderView.setPlaceholder(FastResources.mipmap.ic_app_blank_space, "抱歉，未找到相关内容~");
                placeholderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageIndex = 1;
                        presenter.loadDynamicList(getActivity(), estateId, type, pageIndex, true);
                    }
                });
            }
        } else {
            // Later pages are appended even when they hold no items.
            placeholderView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.addData(data);
        }
    }

    @Override
    public void onTabResult(int code, String msg) {
        refreshLayout.h();
        refreshLayout.b();
        // 1000 表示无网络
        if (code == 1000) {
            placeholderView.setVisibility(View.VISIBLE);
            // Retry restarts paging from page 1; any code other than 1000 only shows a toast.
            placeholderView.setPlaceholder(FastResources.mipmap.ic_app_no_network, getString(FastResources.string.str_no_work), getString(FastResources.string.str_no_work_operation), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex = 1;
                    presenter.loadDynamicList(getActivity(), estateId, type, pageIndex, true);
                }
            });
            return;
        }
        ToastUtil.show(getActivity(), FastResources.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public EstateDynamicPresenter createPresenter() {
        return new EstateDynamicPresenter();
    }

    @Override
    public void a(@p0 z71 refreshLayout) {
        // Restarts at page 1 so the result replaces the list.
        pageIndex = 1;
        presenter.loadDynamicList(getActivity(), estateId, type, pageIndex, false);
    }

    @Override
    public void b(@p0 z71 refreshLayout) {
        // Asks for the next page; onDynamicLoaded appends its items.
        pageIndex += 1;
        presenter.loadDynamicList(getActivity(), estateId, type, pageIndex, false);
    }
}
