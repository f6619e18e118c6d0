/*
 * Discount-house list with its own layout: an empty-state container, a subscribe text at the top
 * and a RecyclerView backed by a DiscountHouseAdapter. Data flows through setItems and appendItems
 * to the adapter, setEmptyVisible toggles the empty container, and getNoIdList and clearItems work
 * on the adapter's string id codes. A tap on the subscribe text reaches onClick, which passes it
 * to the ViewListener if one is set.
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

import cn.lanmevio.library_widget.bean.DiscountHouseBean;

import java.util.List;

import unnamed.DiscountHouseAdapter;
import cn.lanmevio.library_widget.R;
import androidx.annotation.Nullable;

public class DiscountHouseListView extends ConstraintLayout implements View.OnClickListener{
    public Context context;
    public LinearLayoutCompat emptyLayout;
    public AppCompatTextView subscribeView;
    public ViewListener viewListener;
    public RecyclerView recyclerView;
    public DiscountHouseAdapter adapter;

    public DiscountHouseListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DiscountHouseListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_discount_house_list, this, true);
        emptyLayout = contentView.findViewById(R.id.ll_discount_house_empty_list_content);
        subscribeView = contentView.findViewById(R.id.tv_discount_house_list_top_subscribe);
        recyclerView = contentView.findViewById(R.id.rv_list_content);
        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DiscountHouseAdapter(context);
        recyclerView.setAdapter(adapter);
        // Only the subscribe text is registered, so onClick sees no other id.
        subscribeView.setOnClickListener(this);
    }

    /**
     * Here the id codes are strings, whereas the community view's are integers.
     */
    public List<String> getNoIdList()
    {
        return adapter.getIdCodes();
    }

    public void setOnViewListener(ViewListener viewListener)
    {
        this.viewListener = viewListener;
    }

    /**
     * Unlike the community list, only the container is toggled here.
     */
    public void setEmptyVisible(boolean visible)
    {
        if (visible)
        {
            emptyLayout.setVisibility(View.VISIBLE);
        } else
        {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Null input is ignored; any other list goes to the adapter's appendData.
     */
    public void setItems(List<DiscountHouseBean> datas) {
        if (datas == null) {
            return;
        }
        adapter.appendData(datas);
    }

    /**
     * Null input is ignored; any other list, empty or not, goes to the adapter's setData.
     */
    public void appendItems(List<DiscountHouseBean> datas) {
        if (datas == null) {
            return;
        }
        adapter.setData(datas);
    }

    /**
     * Calls only the adapter's clearIdCodes.
     */
    public void clearItems()
    {
        adapter.clearIdCodes();
    }

    public DiscountHouseAdapter getAdapter() {
        return adapter;
    }

    /**
     * A tap with no listener set is dropped without any effect.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_discount_house_list_top_subscribe)
        {
            if (viewListener == null)
            {
                return;
            }
            viewListener.onSubscribe();
        }
    }

    /**
     * Host callback for the subscribe tap.
     */
    public interface ViewListener
    {
        void onSubscribe();
    }
}
