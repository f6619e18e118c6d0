/*
 * Shows at most six houses in a vertical list under a title named by the caller. initView inflates
 * the layout, sets up the adapter, and passes title clicks and adapter item and action callbacks
 * on to the HouseListListener. setHouseList trims the data and hands it to the adapter.
 * updateHouseItem forwards single-item updates to the adapter.
 */
package cn.lanmevio.module_my.widget;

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

import cn.lanmevio.module_my.R;
import unnamed.HouseListAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 经纪人主页房源列表视图，最多显示6条
 */
public class AgentMainHouseListView extends LinearLayoutCompat {
    public Context context;
    /**标题布局*/
    public LinearLayoutCompat titleLayout;

    /**标题*/
    public AppCompatTextView titleText;

    /**房源列表*/
    public RecyclerView houseList;

    /**适配器*/
    public HouseListAdapter houseAdapter;

    public HouseListListener viewListener;

    public AgentMainHouseListView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AgentMainHouseListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this view, so itemView is this view and the lookups search its
        // children.
        View itemView = inflater.inflate(R.layout.my_view_agent_main_house_list,this,true);
        titleLayout = itemView.findViewById(R.id.ll_agent_main_house_list_title_layout);
        titleText = itemView.findViewById(R.id.tv_agent_main_house_list_title);
        houseList = itemView.findViewById(R.id.rv_agent_main_house_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        houseList.setLayoutManager(manager);

        houseAdapter = new HouseListAdapter(context);
        houseList.setAdapter(houseAdapter);

        // Title clicks reach the listener only when one has been set through
        // setOnViewClickListener.
        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener == null){
                    return;
                }
                viewListener.onTitleClick();
            }
        });
        // Item and action taps are forwarded with the tapped bean. Taps are dropped while no
        // listener is set.
        houseAdapter.setItemListener(new HouseListAdapter.ItemListener() {
            @Override
            public void onItemClick(HouseBean.ListBean houseBean) {
                if (viewListener == null){
                    return;
                }
                viewListener.onHouseItemClick(houseBean);
            }

            @Override
            public void onActionClick(HouseBean.ListBean houseBean) {
                if (viewListener == null){
                    return;
                }
                viewListener.onHouseItemAction(houseBean);
            }

            // Footer taps from the adapter are not forwarded. HouseListListener has no callback
            // for them.
            @Override
            public void onFooterClick() {
            }
        });
    }

    /**
     * Replaces any earlier listener. null turns title, item and action taps into no-ops.
     */
    public void setOnViewClickListener(HouseListListener listener){
        this.viewListener = listener;
    }

    /**
     * 设置房源列表，最多显示6条
     *
     * @param name 标题
     * @param houseList 房源列表
     */
    public void setHouseList(String name, List<HouseBean.ListBean> houseList){
        // A null list returns before the title or its visibility changes, so the previous state
        // stays shown.
        if (houseList == null){
            return;
        }
        // The title row is shown only when more houses exist than the six that fit. Exactly 6
        // hides it.
        if (houseList.size() > 6){
            titleLayout.setVisibility(VISIBLE);
        }else {
            titleLayout.setVisibility(GONE);
        }
        titleText.setText(name);
        // Removes from the caller's own list, from the end down to index 6. A list of 8 loses
        // index 7, then index 6, and keeps items 0 to 5.
        if (houseList.size() > 6){
            int index = houseList.size() - 1;
            for (int i = index;i >= 6;i--){
                houseList.remove(i);
            }
            houseAdapter.setData(houseList);
        }else {
            houseAdapter.setData(houseList);
        }
    }

    /**
     * 更新房源条目
     *
     * @param position 角标
     */
    public void updateHouseItem(long survey_id,int position){
        if (houseAdapter == null){
            return;
        }
        // survey_id and position go to the adapter unchanged. position refers to the adapter's
        // trimmed list of at most six items.
        houseAdapter.updateItem(survey_id,position);
    }

    public interface HouseListListener{
        /**点击标题*/
        void onTitleClick();

        /**
         * 点击房源
         *
         * @param houseBean 房源信息
         */
        void onHouseItemClick(HouseBean.ListBean houseBean);

        /**
         * 点击房源操作
         *
         * @param houseBean 房源信息
         */
        void onHouseItemAction(HouseBean.ListBean houseBean);
    }
}
