/*
 * Shows the house-type list for the typeId and roomName filled in by ARouter injection, one page
 * at a time from the presenter. lazyLoad, pull-to-refresh and a tap on the placeholder all request
 * page 1, while load-more requests the next page. onHouseTypeListSuccess and onHouseTypeListError
 * then update the adapter, the placeholder and the refresh indicators. Tapping an item opens the
 * house-type detail route with that item's id.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_fast.bean.NewHoseTypeBean;
import cn.lanmevio.module_fast.bean.NewHoseTypeListBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.lanmevio.module_fast.R;
import unnamed.NewHoseTypeAdapter;
import unnamed.NewHoseTypeChildPresenter;
import unnamed.NewHoseTypeChildView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 详细户型列表
 */
@Route(path = "/fast/newHoseTypeChildList")
public class NewHoseTypeChildListFragment extends BaseMVPFragment<NewHoseTypeChildView, NewHoseTypeChildPresenter>
        implements NewHoseTypeChildView, OnRefreshLoadMoreListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public PlaceholderView placeholderView;

    public Context context;
    public NewHoseTypeAdapter adapter;

    @Autowired
    public long typeId;
    @Autowired
    public String roomName;

    public int page;

    /**
     * Routes each tap to the detail screen, passing only the item's id.
     */
    public NewHoseTypeAdapter.Listener itemListener = new NewHoseTypeAdapter.Listener() { // 列表监听
        @Override
        public void onItemClick(NewHoseTypeBean item) {
            // 户型详情
            ARouter.getInstance().build("/fast/newHouseTypeDetail")
                    .withLong("id", item.id)
                    .navigation();
        }
    };

    @Override
    public void onHouseTypeListError(int code, String msg) {
        // Rolls back the increment from onLoadMore so the failed page is asked for again next
        // time; page 1 is left as it is, and both indicators are stopped.
        if (page > 1)
            page--;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 with the same type id and room name.
        page = 1;
        presenter.loadHouseTypeList(getActivity(), typeId, roomName, page, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page advances before the request, and a failure undoes it in onHouseTypeListError.
        page++;
        presenter.loadHouseTypeList(getActivity(), typeId, roomName, page, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for initView, which needs a Context for the layout manager and adapter. onAttach
        // runs before onCreateView, so it is set in time.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills typeId and roomName from the arguments before any request uses them.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // 加载布局
        View view = inflater.inflate(R.layout.fast_frament_new_hose_type_child_list, container, false);
        // 初始化view
        initView(view);
        return view;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first load happens here, always from page 1.
        page = 1;
        presenter.loadHouseTypeList(getActivity(), typeId, roomName, page, false);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_new_hose_type_list);
        refreshLayout = view.findViewById(R.id.srl_new_hose_type_list_refresh);
        // Keeps the footer after the last item once no more data has been flagged.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        placeholderView = view.findViewById(R.id.v_new_hose_type_list_placeholder);
        placeholderView.setContent(R.mipmap.ic_app_blank_space, "抱歉，未找到相关内容~");

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewHoseTypeAdapter(context);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setListener(itemListener);

        placeholderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the placeholder retries from page 1.
                page = 1;
                presenter.loadHouseTypeList(getActivity(), typeId, roomName, page, false);
            }
        });
    }

    @Override
    public NewHoseTypeChildPresenter createPresenter() {
        return new NewHoseTypeChildPresenter();
    }

    @Override
    public void onHouseTypeListSuccess(NewHoseTypeListBean list) {
        refreshLayout.finishRefresh();
        // A null body only stops the indicators.
        if (list == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        // On page 1, a non-empty list replaces the adapter data. An empty or null list hides the
        // list, shows the placeholder and returns before the load-more state below is touched.
        if (page == 1) {
            List<NewHoseTypeBean> mList = list.list;
            if (mList != null && mList.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                placeholderView.setVisibility(View.GONE);
                adapter.setData(mList);
            } else {
                refreshLayout.setVisibility(View.GONE);
                placeholderView.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            // Later pages keep the list visible and append to the adapter, and a null list only
            // stops load-more.
            refreshLayout.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            List<NewHoseTypeBean> mList = list.list;
            if (mList == null) {
                refreshLayout.finishLoadMore();
                return ;
            }
            adapter.addData(mList);
        }

        // For example, page 3 with page_nums 3 ends load-more with no more data, while page 2 of 3
        // clears that flag so the next pull asks for page 3.
        if (page >= list.page_nums) {
            //加载所有数据
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }
    }
}
