package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.common.utils.TopItemDecoration;
import cn.lanmevio.library_widget.R;
import cn.lanmevio.library_widget.bean.HouseBean;
import unnamed.HouseAdapter;

/**
 * House list with pull to refresh and load more, its empty notice with help and consult buttons,
 * and the ids of the rows shown (the recommendations that follow leave them out). As the list views
 * beside it: appendData replaces the rows, setData adds to them, clearData forgets the ids.
 */
public class RefreshHouseListView extends LinearLayoutCompat {
    public Context context;
    public SmartRefreshLayout refreshLayout;
    public LinearLayoutCompat emptyLayout;
    public AppCompatTextView emptyText;
    public EmptyListView emptyListView;
    public RecyclerView recyclerView;
    public HouseAdapter adapter;
    public List<Integer> idList = new ArrayList<>();

    public RefreshHouseListView(Context context) {
        this(context, null);
    }

    public RefreshHouseListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_refresh_house_list, this, true);
        refreshLayout = contentView.findViewById(R.id.srl_refresh_house_list);
        emptyLayout = contentView.findViewById(R.id.ll_empty_list_content);
        emptyLayout.setVisibility(View.GONE);
        emptyText = contentView.findViewById(R.id.tv_list_top_empty_content);
        emptyListView = contentView.findViewById(R.id.v_list_top_consult);
        recyclerView = contentView.findViewById(R.id.rv_list_content);
        recyclerView.addItemDecoration(new TopItemDecoration(10.0F));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HouseAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void setHint(String hint) {
        adapter.setHint(hint);
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public HouseAdapter getAdapter() {
        return adapter;
    }

    public EmptyListView getEmptyListView() {
        return emptyListView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public List<Integer> getNoIdList() {
        return idList;
    }

    public void setEmptyVisible(boolean visible) {
        emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Replaces the rows. */
    public void appendData(List<HouseBean.ListBean> data) {
        if (data == null) return;
        keepIds(data);
        adapter.setData(data);
    }

    /** Adds the rows after those shown. */
    public void setData(List<HouseBean.ListBean> data) {
        if (data == null) return;
        keepIds(data);
        adapter.addData(data);
    }

    /** Forgets the ids of the rows shown so far; the rows stay. */
    public void clearData() {
        idList.clear();
    }

    public void updateItemState(long houseId, int isRemind) {
        adapter.updateRemindById(houseId, isRemind);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    private void keepIds(List<HouseBean.ListBean> data) {
        for (HouseBean.ListBean bean : data) {
            if (bean != null && !idList.contains(bean.id)) {
                idList.add(bean.id);
            }
        }
    }
}
