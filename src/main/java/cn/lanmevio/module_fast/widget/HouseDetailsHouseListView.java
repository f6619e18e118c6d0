/*
 * Section of the house details page that lists at most three HouseBean.ListBean items in a
 * vertical RecyclerView backed by HouseListAdapter, under a title row that acts as a more button.
 * initViews wires the adapter's item and remind callbacks to this view's HouseListListener.
 * setData feeds the adapter, and updateItem later patches a single item's remind state through the
 * same adapter instance.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.HouseBean;

import java.util.List;

import cn.lanmevio.module_fast.R;
import unnamed.HouseListAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 详情 - 列表业务逻辑
 */
public class HouseDetailsHouseListView extends LinearLayoutCompat {

    public LinearLayoutCompat titleLayout;//标题view
    public AppCompatTextView titleText;//标题文本
    public RecyclerView recyclerView;//列表
    public HouseListAdapter adapter;//适配器

    public Context context;

    public HouseDetailsHouseListView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HouseDetailsHouseListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_house_details_house_list,this,true);
        titleLayout = view.findViewById(R.id.ll_house_details_house_list_title_layout);
        titleText = view.findViewById(R.id.tv_house_details_house_list_title);
        recyclerView = view.findViewById(R.id.rv_house_details_house_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new HouseListAdapter(context);
        recyclerView.setAdapter(adapter);
        // The title row is visible only when setData received more than three items, so this more
        // callback can fire only in that case.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null){
                    return;
                }
                listener.onMoreClick();
            }
        });
        // Item clicks and reminds from the adapter are forwarded to this view's listener; house-id
        // taps and cancel are not.
        adapter.setListener(new HouseListAdapter.HouseItemListener() {
            @Override
            public void onItemClick(HouseBean.ListBean bean) {
                if (listener == null){
                    return;
                }
                listener.onItemClick(bean);
            }

            // The adapter's remind tap is reported to the host as onItemAction, not under a remind
            // name.
            @Override
            public void onRemindClick(HouseBean.ListBean bean) {
                if (listener == null){
                    return;
                }
                listener.onItemAction(bean);
            }

            @Override
            public void onHouseIdClick(int houseId) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Receives more, item and remind events; each forwarding callback checks it for null, so
     * nothing reaches the host before setOnViewClickListener is called.
     */
    public HouseListListener listener;

    public interface HouseListListener{
        void onMoreClick();//更多点击事件

        void onItemClick(HouseBean.ListBean bean);//Item点击事件

        void onItemAction(HouseBean.ListBean bean);//Item事件
    }

    public void setOnViewClickListener(HouseListListener listener){
        this.listener = listener;
    }

    /**
     * A null list returns before touching the title, so the previous title, row visibility and
     * items stay as they were.
     */
    public void setData(String title, List<HouseBean.ListBean> list){
        if (list == null)return;
        if (list.size()>3){
            titleLayout.setVisibility(VISIBLE);
        }else {
            titleLayout.setVisibility(GONE);
        }
        titleText.setText(title);
        // Trims the caller's list in place from the end down to index 3: with 5 items it removes
        // index 4, then index 3, keeping the first three, and the caller's own list ends up with
        // those three as well.
        if (list.size() > 3){
            for (int i = list.size() - 1;i>=3;i--){
                list.remove(i);
            }
            adapter.setData(list);
        }else {
            adapter.setData(list);
        }
    }

    /**
     * 更新Item
     */
    public void updateItem(long id,int type){
        // Passes id and type straight to the adapter's updateRemindById; this view keeps no item
        // state of its own.
        if (adapter == null){
            return;
        }
        adapter.updateRemindById(id,type);
    }
}
