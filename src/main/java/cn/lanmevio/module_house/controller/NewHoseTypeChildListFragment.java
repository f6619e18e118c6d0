/*
 * Shows one paged list of house-type items, reached through the "/fast/newHoseTypeChildList" route
 * with an "id" and a "room" argument. Every load goes through presenter.requestHoseTypeList with
 * the current pageNum: lazyLoad, pull-to-refresh and a tap on the placeholder start at page 1, and
 * load-more advances it. The presenter answers through showList, which replaces or appends adapter
 * data depending on pageNum, or through onLoadError, which undoes the advance. Tapping an item
 * opens its detail route with the item's id.
 */
package cn.lanmevio.module_house.controller;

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

import unnamed.NewHoseTypeAdapter;
import unnamed.NewHoseTypeChildListPresenter;
import unnamed.NewHoseTypeChildListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.lanmevio.module_house.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/fast/newHoseTypeChildList")
public class NewHoseTypeChildListFragment extends BaseMVPFragment<NewHoseTypeChildListView, NewHoseTypeChildListPresenter> implements NewHoseTypeChildListView, OnRefreshLoadMoreListener {

    /**
     * 视图
     **/
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public PlaceholderView placeholderView;
    /**
     * Saved in onAttach and used by initViews for the layout manager and adapter, so it is set
     * before onCreateView runs.
     */
    public Context context;

    /**
     * 逻辑
     **/
    public NewHoseTypeAdapter adapter;
    /**
     * 1-based number of the page last requested; showList reads it to choose between replacing and
     * appending rows.
     */
    public int pageNum;

    @Autowired(name = "id")
    public long hoseTypeId;
    @Autowired(name = "room")
    public String roomType;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills hoseTypeId and roomType from the arguments, so it has run before lazyLoad sends
        // them in any request.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fast_frament_new_hose_type_child_list,container, false);

        initViews(view);

        return view;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        pageNum = 1;
        presenter.requestHoseTypeList(getActivity(), hoseTypeId, roomType, pageNum, false);
    }

    @Override
    public NewHoseTypeChildListPresenter createPresenter() {
        return new NewHoseTypeChildListPresenter();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request so showList sees the new page number; onLoadError rolls it
        // back if the request fails.
        pageNum++;
        presenter.requestHoseTypeList(getActivity(), hoseTypeId, roomType, pageNum, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        presenter.requestHoseTypeList(getActivity(), hoseTypeId, roomType, pageNum, false);
    }

    @Override
    public void onLoadError(int errorCode, String msg) {
        // Example: a failed request for page 3 puts pageNum back to 2, so the next load-more asks
        // for page 3 again; page 1 is never lowered.
        if (pageNum > 1) pageNum--;
        // Both are finished because the failed request may have come from either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showList(NewHoseTypeListBean listBean) {
        refreshLayout.finishRefresh();

        if (listBean == null) {
            refreshLayout.finishLoadMore();
            return;
        }

        if (pageNum == 1) {
            List<NewHoseTypeBean> list = listBean.list;
            // An empty first page swaps the list for the placeholder and returns before the
            // page-count check.
            if (list == null || list.size() <= 0) {
                refreshLayout.setVisibility(View.GONE);
                placeholderView.setVisibility(View.VISIBLE);
                return;
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                placeholderView.setVisibility(View.GONE);
                adapter.setData(list);
            }
        } else {
            // Later pages append. A null list on them appends nothing but still reaches the
            // page-count check.
            refreshLayout.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            List<NewHoseTypeBean> list = listBean.list;
            if (list != null) adapter.addData(list);
        }

        // page_nums is the total page count: with 3 pages, page 3 shows the no-more-data footer,
        // while page 2 clears any earlier no-more-data state so load-more works again after a
        // refresh.
        if (pageNum >= listBean.page_nums) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else{
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 条目点击监听
     **/
    public NewHoseTypeAdapter.ItemClickListener itemClickListener = new NewHoseTypeAdapter.ItemClickListener() {
        @Override
        public void onItemClick(NewHoseTypeBean bean) {
            // Opens the detail screen, passing the tapped item's id as the "id" extra.
            ARouter.getInstance().build("/fast/newHouseTypeDetail")
                    .withLong("id", bean.id)
                    .navigation();
        }
    };

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_new_hose_type_list);

        refreshLayout = view.findViewById(R.id.srl_new_hose_type_list_refresh);
        // Keeps the footer following the content once no more data remains.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);

        placeholderView = view.findViewById(R.id.v_new_hose_type_list_placeholder);
        placeholderView.setPlaceholder(R.mipmap.ic_app_blank_space,"抱歉，未找到相关内容~");

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new NewHoseTypeAdapter(context);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(itemClickListener);

        // Tapping the placeholder reloads page 1, which is how a user retries after an empty
        // result.
        placeholderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 1;
                presenter.requestHoseTypeList(getActivity(), hoseTypeId, roomType, pageNum, false);
            }
        });
    }

}
