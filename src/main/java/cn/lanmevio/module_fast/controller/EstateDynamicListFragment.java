/*
 * Shows a paged, pull-to-refresh list of dynamic entries for one estate and type. lazyLoad and
 * refresh request page 1 and load-more requests the next page, all through
 * presenter.loadDynamicList. onDynamicLoaded replaces the list for page 1 and appends any other
 * page. onTabResult handles failures by rolling back the page or showing a no-network placeholder
 * that retries. Tapping a picture opens a preview route with the images serialised as JSON.
 */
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
import cn.lanmevio.module_fast.R;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

@Route(path = "/fast/estateDynamicList")
public class EstateDynamicListFragment extends BaseMVPFragment<DynamicView, EstateDynamicPresenter> implements DynamicView, OnRefreshLoadMoreListener {
    /**
     * Saved in onAttach and used to build the layout manager and the adapter.
     */
    public Context context;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView listView;
    public PlaceholderView placeholderView;
    public EstateDynamicAdapter adapter;
    /**
     * Both are copied in onCreate from the fragment arguments id and type, and passed unchanged to
     * every list request.
     */
    @Autowired
    public long estateId;
    @Autowired
    public int type;
    /**
     * Set to 1 by the first load and by each refresh; only page 1 replaces the list, and every
     * other page is appended.
     */
    public int pageIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before lazyLoad and the retry listeners read estateId and type.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fast_frament_estate_dynamic_list, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.srl_estate_dynamic_list_refresh);
        listView = view.findViewById(R.id.rv_estate_dynamic_list);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        placeholderView = view.findViewById(R.id.v_estate_dynamic_list_placeholder);
        placeholderView.setPlaceholder(R.mipmap.ic_app_blank_space, "抱歉，未找到相关内容~");

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        adapter = new EstateDynamicAdapter(context);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnPicClickListener(picClickListener);
        // This first retry reloads whatever page pageIndex currently holds; later placeholder
        // listeners reset it to 1.
        placeholderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadDynamicList(getActivity(), estateId, type, pageIndex, true);
            }
        });
    }

    /**
     * Serialises the tapped item's images to JSON and opens the preview at the tapped position; a
     * null list opens nothing.
     */
    public EstateDynamicAdapter.PicClickListener picClickListener = new EstateDynamicAdapter.PicClickListener() {
        @Override
        public void onPicClick(int position, List<HouseDetailsPicsBean> images) {
            if (images == null) {
                return;
            }
            ARouter.getInstance().build("/fast/DueDiligencePicPreview").withString("data", new Gson().toJson(images)).withInt("index", position).navigation();
        }
    };

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Starts from page 1. Refresh and load-more request with false as the last argument, but
        // this first load uses true.
        pageIndex = 1;
        presenter.loadDynamicList(getActivity(), estateId, type, pageIndex, true);
    }

    @Override
    public void onDynamicLoaded(EstateDynamicBean result) {
        // Stops both indicators, whichever one started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (result == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (result == null) {
            return;
        }
        List<EstateDynamicBean.ListBean> data = result.list;
        if (data == null) {
            return;
        }
        // Page 1 replaces the list, or shows the placeholder when it is empty; any later page is
        // appended.
        if (pageIndex == 1) {
            if (data.size() > 0) {
                placeholderView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                adapter.setData(data);
            } else {
                placeholderView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                placeholderView.setPlaceholder(R.mipmap.ic_app_blank_space, "抱歉，未找到相关内容~");
                // The empty-result placeholder retries from page 1.
                placeholderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageIndex = 1;
                        presenter.loadDynamicList(getActivity(), estateId, type, pageIndex, true);
                    }
                });
            }
        } else {
            placeholderView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.addData(data);
        }
        // With page_nums 3, reaching page 3 shows the no-more-data footer. Below that, the flag is
        // cleared so load-more works again after a refresh.
        if (pageIndex >= result.page_nums) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void onTabResult(int code, String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Undoes the load-more increment: if loading page 3 fails, pageIndex returns to 2 and the
        // next load-more asks for page 3 again.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
        // 1000 表示无网络
        if (code == 1000) {
            placeholderView.setVisibility(View.VISIBLE);
            placeholderView.setPlaceholder(R.mipmap.ic_app_no_network, getString(R.string.str_no_work), getString(R.string.str_no_work_operation), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex = 1;
                    presenter.loadDynamicList(getActivity(), estateId, type, pageIndex, true);
                }
            });
            return;
        }
        // Other failures only toast the message and leave the list as it was.
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public EstateDynamicPresenter createPresenter() {
        return new EstateDynamicPresenter();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh restarts paging at 1, so the result replaces the list.
        pageIndex = 1;
        presenter.loadDynamicList(getActivity(), estateId, type, pageIndex, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Increments before the request; onTabResult steps it back if the request fails.
        pageIndex += 1;
        presenter.loadDynamicList(getActivity(), estateId, type, pageIndex, false);
    }
}
