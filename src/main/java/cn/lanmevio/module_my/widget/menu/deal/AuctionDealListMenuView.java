/*
 * Filter panel with a vertical single-column option list plus reset and OK buttons, reporting the
 * choice to a listener. The adapter's select-state callback enables or disables both buttons
 * together. Reset clears the adapter and reports null; OK reports null when nothing is selected,
 * otherwise a result holding a title and the selected values.
 */
package cn.lanmevio.module_my.widget.menu.deal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.bean.AuctionDealListResultBean;
import cn.lanmevio.module_my.bean.AuctionDealMenuItemBean;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.AuctionDealListMenuAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AuctionDealListMenuView extends LinearLayoutCompat implements View.OnClickListener{
    /**
     * 上下文
     */
    public Context context;
    /**
     * 选项监听
     */
    public OnAuctionDealListMenuListener listener;
    /**
     * 选项列表
     */
    public RecyclerView menuListView;
    /**
     * 适配器
     */
    public AuctionDealListMenuAdapter adapter;
    /**
     * 重置
     */
    public AppCompatTextView resetView;
    /**
     * 确认提交
     */
    public AppCompatTextView okView;

    public AuctionDealListMenuView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AuctionDealListMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Inflates the panel without a parent and adds it full width, then wires the adapter callback
     * and both buttons to this view's onClick.
     */
    private void initView() {
        LinearLayout.LayoutParams menuLParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        View view= LayoutInflater.from(context).inflate(R.layout.my_view_auction_deal_list_menu,null);
        //选择列表
        menuListView=view.findViewById(R.id.rv_view_auction_deal_list_menu_list);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(context);
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        menuListView.setLayoutManager(layoutManager);
        adapter=new AuctionDealListMenuAdapter(context);
        menuListView.setAdapter(adapter);
        resetView=view.findViewById(R.id.tv_auction_deal_list_menu_reset);
        okView=view.findViewById(R.id.tv_auction_deal_list_menu_ok);
        // This callback sets both buttons from the same flag, so it never leaves one enabled and
        // the other disabled.
        adapter.setOnSelectStateListener(new AuctionDealListMenuAdapter.OnSelectStateListener() {
            @Override
            public void onSelectStateChanged(boolean isState) {
                resetView.setEnabled(isState);
                okView.setEnabled(isState);
            }
        });
        resetView.setOnClickListener(this);
        okView.setOnClickListener(this);
        addView(view,menuLParams);
    }

    /**
     * 重置选择
     */
    public void resetSelection(){
        // Uses the adapter's resetSelection, a different call from the clearSelection behind the
        // reset button, and notifies no listener.
        adapter.resetSelection();
    }

    @Override
    public void onClick(View v) {
        int vId=v.getId();
        // Reset clears the adapter even with no listener set, and the listener, if any, gets null
        // after the list is already cleared.
        if(vId==R.id.tv_auction_deal_list_menu_reset){
            //重置
            adapter.clearSelection();
            if(null!=listener){
                listener.onResult(null);
            }
        }else if(vId==R.id.tv_auction_deal_list_menu_ok){
            //确认
            if(null==listener){
                // Without a listener OK does nothing at all.
                return;
            }
            List<AuctionDealMenuItemBean> selecteds=adapter.getSelectedItems();
            // Title is the single label, or the fixed text 多选 when more than one item is selected;
            // three selected items give that text and up to three values, null entries being
            // skipped.
            if(null!=selecteds&&selecteds.size()>0){
                //标题和id
                String title=selecteds.size()>1?"多选":selecteds.get(0).label;
                List<String> values=new ArrayList<>();
                for(int i=0;i<selecteds.size();i++){
                    AuctionDealMenuItemBean gridBean=selecteds.get(i);
                    if(null==gridBean){
                        continue;
                    }
                    values.add(gridBean.value);
                }
                AuctionDealListResultBean resultBean=new AuctionDealListResultBean();
                resultBean.title=title;
                resultBean.value=values;
                listener.onResult(resultBean);
            }else{
                // Null here means no selection, the same signal reset sends.
                listener.onResult(null);
            }
        }
    }

    public interface OnAuctionDealListMenuListener{
        /**
         * 结果回调
         * @param resultBean 结果
         */
        void onResult(AuctionDealListResultBean resultBean);
    }

    public void setOnAuctionDealListMenuListener(OnAuctionDealListMenuListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化子项目
     * @param menuItems 子项
     */
    public void setItems(List<AuctionDealMenuItemBean> menuItems){
        // A null list is ignored and the current items stay in place.
        if(null==menuItems){
            return;
        }
        adapter.setItems(menuItems);
    }
}
