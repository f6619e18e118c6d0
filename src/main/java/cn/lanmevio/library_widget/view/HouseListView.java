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

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.common.utils.TopItemDecoration;
import cn.lanmevio.library_widget.R;
import cn.lanmevio.library_widget.bean.HouseBean;
import unnamed.HouseAdapter;

/**
 * House list on the shared view_list_content layout: its empty notice with help and consult
 * buttons, and the ids of the rows shown (the recommendations that follow leave them out). As the
 * list views beside it: appendItems replaces the rows, setItems adds to them, clearItems forgets
 * the ids.
 */
public class HouseListView extends LinearLayoutCompat {
    public Context context;
    public LinearLayoutCompat emptyLayout;
    public AppCompatTextView emptyText;
    public EmptyListView emptyListView;
    public RecyclerView recyclerView;
    public HouseAdapter adapter;
    public List<Integer> idList = new ArrayList<>();

    public HouseListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.layout.view_list_content);
    }

    protected HouseListView(Context context, @Nullable AttributeSet attrs, int layout) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        View contentView = LayoutInflater.from(context).inflate(layout, this, true);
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

    public HouseAdapter getAdapter() {
        return adapter;
    }

    public EmptyListView getEmptyListView() {
        return emptyListView;
    }

    public List<Integer> getNoIdList() {
        return idList;
    }

    public void setEmptyVisible(boolean visible) {
        emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Replaces the rows. */
    public void appendItems(List<HouseBean.ListBean> data) {
        if (data == null) return;
        keepIds(data);
        adapter.setData(data);
    }

    /** Adds the rows after those shown. */
    public void setItems(List<HouseBean.ListBean> data) {
        if (data == null) return;
        keepIds(data);
        adapter.addData(data);
    }

    /** Forgets the ids of the rows shown so far; the rows stay. */
    public void clearItems() {
        idList.clear();
    }

    public void setRemindState(long houseId, int isRemind) {
        adapter.updateRemindById(houseId, isRemind);
    }

    private void keepIds(List<HouseBean.ListBean> data) {
        for (HouseBean.ListBean bean : data) {
            if (bean != null && !idList.contains(bean.id)) {
                idList.add(bean.id);
            }
        }
    }
}
