/*
 * Vertical agent list built from the shared list-content layout. init inflates that layout into
 * this view, hides all three empty-state views and wires a RecyclerView to an AgentsAdapter with a
 * top item decoration. Callers hand lists to setItems or appendItems, which forward them to the
 * adapter, and getAdapter exposes the adapter for anything else.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.TopItemDecoration;
import cn.lanmevio.library_widget.bean.AgentsBean;

import java.util.List;

import unnamed.AgentsAdapter;
import cn.lanmevio.library_widget.R;
import androidx.annotation.Nullable;

public class AgentsListView extends LinearLayoutCompat {
    public Context context;
    public AppCompatTextView emptyText;
    public EmptyListView emptyListView;
    public LinearLayoutCompat emptyLayout;
    public RecyclerView recyclerView;
    public AgentsAdapter adapter;

    public AgentsListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AgentsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Runs from both constructors. The inflated layout must contain every id looked up here;
     * otherwise findViewById returns null and the following setVisibility call throws.
     */
    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_list_content, this, true);
        emptyLayout = contentView.findViewById(R.id.ll_empty_list_content);
        // The empty-state views start hidden, and nothing in this class makes them visible again.
        emptyLayout.setVisibility(View.GONE);
        emptyText = contentView.findViewById(R.id.tv_list_top_empty_content);
        emptyText.setVisibility(View.GONE);
        emptyListView = contentView.findViewById(R.id.v_list_top_consult);
        emptyListView.setVisibility(View.GONE);
        recyclerView = contentView.findViewById(R.id.rv_list_content);
        recyclerView.addItemDecoration(new TopItemDecoration(10.0F));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AgentsAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Null input is ignored; any other list goes to the adapter's appendData.
     */
    public void setItems(List<AgentsBean.ListBean> datas) {
        if (datas == null) {
            return;
        }
        adapter.appendData(datas);
    }

    /**
     * After the null guard, a non-empty list goes to the adapter's setData. An empty list leaves
     * the adapter as it is and only hides emptyLayout.
     */
    public void appendItems(List<AgentsBean.ListBean> datas) {
        if (datas == null) {
            return;
        }
        if (datas != null && datas.size() > 0) {
            adapter.setData(datas);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public AgentsAdapter getAdapter() {
        return adapter;
    }

}
