/*
 * Community list that reuses the shared list-content layout. init hides the empty-state views and
 * attaches a vertical RecyclerView backed by a CommunityAdapter. Data passes through setItems and
 * appendItems to the adapter, setEmptyVisible toggles the empty area, and getNoIdList and
 * clearItems go to the adapter's integer id codes.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.TopItemDecoration;
import cn.lanmevio.library_widget.bean.CommunityBean;

import java.util.List;

import unnamed.CommunityAdapter;
import cn.lanmevio.library_widget.R;
import androidx.annotation.Nullable;

public class CommunityListView extends ConstraintLayout {
    public Context context;
    public AppCompatTextView emptyText;
    public EmptyListView emptyListView;
    public LinearLayoutCompat emptyLayout;
    public RecyclerView recyclerView;
    public CommunityAdapter adapter;

    public CommunityListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CommunityListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_list_content, this, true);
        emptyLayout = contentView.findViewById(R.id.ll_empty_list_content);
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
        adapter = new CommunityAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public List<Integer> getNoIdList()
    {
        return adapter.getIdCodes();
    }

    /**
     * Showing turns on the container and both of its views, because init hid each of them
     * separately. Hiding sets only emptyLayout to GONE and leaves emptyText and emptyListView at
     * whatever visibility they had.
     */
    public void setEmptyVisible(boolean visible)
    {
        if (visible)
        {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyListView.setVisibility(View.VISIBLE);
        } else
        {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Null input is ignored; any other list goes to the adapter's appendData.
     */
    public void setItems(List<CommunityBean.ListBean> datas) {
        if (datas == null) {
            return;
        }
        adapter.appendData(datas);
    }

    /**
     * Calls only the adapter's clearIdCodes.
     */
    public void clearItems()
    {
        adapter.clearIdCodes();
    }

    /**
     * Null input is ignored. Unlike the agent list, an empty list still reaches the adapter's
     * setData.
     */
    public void appendItems(List<CommunityBean.ListBean> datas) {
        if (datas == null) {
            return;
        }
        adapter.setData(datas);
    }

    public CommunityAdapter getAdapter() {
        return adapter;
    }

    /**
     * Gives callers the empty-state view, for example so they can register its help and consult
     * listener.
     */
    public EmptyListView getEmptyListView()
    {
        return emptyListView;
    }

}
