/*
 * List section of the house details page for NewHouseBean.ListBean items. It shows every item it
 * is given in a vertical RecyclerView over NewHouseListAdapter, under a title row that acts as a
 * more button. Adapter item clicks and item actions are forwarded to one NewHouseListListener, and
 * the adapter's onEvent is ignored. updateItem later asks the same adapter to refresh one entry.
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

import cn.lanmevio.library_widget.bean.NewHouseBean;

import java.util.List;

import cn.lanmevio.module_fast.R;
import unnamed.NewHouseListAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 详情 - 列表业务逻辑
 */
public class HouseDetailsNewHouseListView extends LinearLayoutCompat {

    public LinearLayoutCompat titleLayout;//标题view
    public AppCompatTextView titleText;//标题文本
    public RecyclerView recyclerView;//列表
    public NewHouseListAdapter adapter;//适配器

    public Context context;

    public HouseDetailsNewHouseListView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HouseDetailsNewHouseListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // This layout uses the same view ids as the second-hand house list view, so the lookups
        // below match that view's code.
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_house_details_new_house_list,this,true);
        titleLayout = view.findViewById(R.id.ll_house_details_house_list_title_layout);
        titleText = view.findViewById(R.id.tv_house_details_house_list_title);
        recyclerView = view.findViewById(R.id.rv_house_details_house_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new NewHouseListAdapter(context);
        recyclerView.setAdapter(adapter);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null){
                    return;
                }
                listener.onMoreClick();
            }
        });
        adapter.setOnItemListener(new NewHouseListAdapter.NewHouseItemListener() {
            @Override
            public void onItemClick(NewHouseBean.ListBean bean) {
                if (listener == null){
                    return;
                }
                listener.onItemClick(bean);
            }

            @Override
            public void onEvent() {

            }

            @Override
            public void onItemAction(NewHouseBean.ListBean bean) {
                // Unlike onItemClick, this drops a null bean before it reaches the host.
                if (bean == null)return;
                if (listener == null){
                    return;
                }
                listener.onItemAction(bean);
            }
        });
    }

    /**
     * Null until setOnViewClickListener runs; every forwarded event checks it first, so events
     * before that are dropped.
     */
    public NewHouseListListener listener;

    public interface NewHouseListListener {
        void onMoreClick();//更多点击事件

        void onItemClick(NewHouseBean.ListBean bean);//Item点击事件

        void onItemAction(NewHouseBean.ListBean bean);//Item事件
    }

    public void setOnViewClickListener(NewHouseListListener listener){
        this.listener = listener;
    }

    /**
     * Unlike HouseDetailsHouseListView, there is no three-item cap, and the title row's visibility
     * is never changed here, so it keeps whatever the layout sets.
     */
    public void setData(String title, List<NewHouseBean.ListBean> list){
        if (list == null)return;
        titleText.setText(title);
        adapter.setData(list);
    }

    public void updateItem(int id,int position){
        // An id of 0 is treated as no item and ignored; any other id is passed with position to
        // the adapter's updateItem.
        if (id == 0){
            return;
        }
        adapter.updateItem(id,position);
    }
}
