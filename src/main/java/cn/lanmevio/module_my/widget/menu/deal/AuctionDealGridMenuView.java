/*
 * Filter panel where the user either taps options in a four-column grid or picks a custom start
 * and end date, and OK reports one result to a listener. The two modes exclude each other: tapping
 * a grid item blanks both date views, and picking a valid date clears the grid selection. The host
 * must call initDatePicker before either date view is clicked, and should set a listener, because
 * OK does nothing without one. On OK the shown dates are copied into startTime and endTime, and
 * refreshState later writes them back to the views.
 */
package cn.lanmevio.module_my.widget.menu.deal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.TimeUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.XDatePickerView;
import cn.lanmevio.module_my.bean.AuctionDealGridResultBean;
import cn.lanmevio.module_my.bean.AuctionDealMenuItemBean;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.AuctionDealGridMenuAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AuctionDealGridMenuView extends LinearLayoutCompat implements View.OnClickListener{
    /**
     * 上下文
     */
    public Context context;
    /**
     * 菜单监听
     */
    public OnAuctionDealGridMenuListener listener;
    /**
     * 开始日期
     */
    public AppCompatTextView startTimeView;
    /**
     * 结束日期
     */
    public AppCompatTextView endTimeView;
    /**
     * 选项列表
     */
    public RecyclerView menuListView;
    /**
     * 适配器
     */
    public AuctionDealGridMenuAdapter adapter;
    /**
     * 时间选择
     */
    public XDatePickerView datePicker;
    /**
     * 日期类型
     */
    public int pickerType;
    /**
     * Values stored in pickerType so the one shared picker callback knows which view to fill; any
     * other value skips both branches there but still clears the grid selection.
     */
    public static final int REQUEST_START_TIME = 1001;
    public static final int REQUEST_END_TIME = 1002;
    /**
     * 自定义控件区域
     */
    public LinearLayoutCompat customLayout;
    /**
     * 开始日期
     */
    public String startTime;
    /**
     * 结束日期
     */
    public String endTime;
    /**
     * 确认
     */
    public AppCompatTextView okView;

    /**
     * Both constructors store the context before initView, which uses it to inflate the layout and
     * build the adapter.
     */
    public AuctionDealGridMenuView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AuctionDealGridMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Inflates the panel without a parent and adds it as a full-width, wrap-content child, then
     * routes OK and both date views to this view's onClick.
     */
    private void initView() {
        LinearLayout.LayoutParams menuLParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        View view= LayoutInflater.from(context).inflate(R.layout.my_view_auction_deal_grid_menu,null);
        //开始时间
        startTimeView=view.findViewById(R.id.tv_auction_deal_grid_start_time);
        //结束时间
        endTimeView=view.findViewById(R.id.tv_auction_deal_grid_end_time);
        //选择列表
        menuListView=view.findViewById(R.id.rv_auction_deal_grid_menu_list);
        // GridLayoutManager is a LinearLayoutManager subclass, so the cast below that sets
        // vertical orientation is valid.
        RecyclerView.LayoutManager layoutManager=new GridLayoutManager(context,4);
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        menuListView.setLayoutManager(layoutManager);
        adapter=new AuctionDealGridMenuAdapter(context);
        menuListView.setAdapter(adapter);
        //自定义区域
        customLayout=view.findViewById(R.id.ll_auction_deal_grid_menu_custom);
        //确认
        okView=view.findViewById(R.id.tv_auction_deal_grid_menu_ok);
        okView.setOnClickListener(this);
        // Tapping a grid item drops any custom range by blanking both date views and enables OK;
        // the startTime and endTime fields keep their last confirmed values until the next OK.
        adapter.setOnItemSelectListener(new AuctionDealGridMenuAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected() {
                startTimeView.setText("");
                endTimeView.setText("");
                okView.setEnabled(true);
            }
        });
        addView(view,menuLParams);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId=v.getId();
        // datePicker is only assigned in initDatePicker, so these branches need that call to have
        // happened first.
        if(vId==R.id.tv_auction_deal_grid_start_time){
            //开始时间
            pickerType=REQUEST_START_TIME;
            // The same picker serves both dates; pickerType records which one this show is for.
            datePicker.setTitleText("选择开始日期");
            datePicker.show();
        }else if(vId==R.id.tv_auction_deal_grid_end_time){
            //结束时间
            pickerType=REQUEST_END_TIME;
            datePicker.setTitleText("选择结束日期");
            datePicker.show();
        }else if(vId==R.id.tv_auction_deal_grid_menu_ok){
            //确定
            if(null==listener){
                // With no listener nothing is built, and startTime and endTime are not updated
                // either.
                return;
            }
            AuctionDealGridResultBean resultBean=new AuctionDealGridResultBean();
            StringBuffer titleBuffer=new StringBuffer();
            //首先判断是否选的是自定义日期
            startTime=startTimeView.getText().toString();
            // Reading both views into the fields makes them the state refreshState restores later.
            endTime=endTimeView.getText().toString();
            // A complete date range wins over the grid; with only one date filled the grid path
            // runs and the lone date is ignored, so a filled start with an empty end gives a title
            // built from selected labels only.
            if(!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
                //自定义
                resultBean.customLeft=startTime;
                resultBean.customRight=endTime;
                // Title is the two date texts joined by a hyphen.
                titleBuffer.append(startTime).append("-").append(endTime);
                //清除其他的选中项目
                adapter.clearSelection();
            }else{
                List<AuctionDealMenuItemBean> selecteds=adapter.confirmSelectedItems();
                List<String> values=new ArrayList<>();
                for(int i=0;i<selecteds.size();i++){
                    AuctionDealMenuItemBean gridBean=selecteds.get(i);
                    if(null==gridBean){
                        continue;
                    }
                    // Labels are appended with no separator, so items labeled A and B give the
                    // title AB; null entries are skipped for both title and values.
                    values.add(gridBean.value);
                    //标题
                    titleBuffer.append(gridBean.label);
                }
                // With nothing selected checkValue is left as it was and the listener is still
                // called, with an empty title.
                if(values.size()>0){
                    resultBean.checkValue=values;
                }
            }
            resultBean.title=titleBuffer.toString();
            listener.onResult(resultBean);
        }
    }

    public interface OnAuctionDealGridMenuListener{
        /**
         * 结果回调
         * @param resultBean 结果
         */
        void onResult(AuctionDealGridResultBean resultBean);
    }

    public void setOnAuctionDealGridMenuListener(OnAuctionDealGridMenuListener listener) {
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

    /**
     * 初始化日期选择
     * @param activity 上下文
     */
    public void initDatePicker(Activity activity){
        datePicker=new XDatePickerView(activity, cn.lanmevio.common.R.style.DialogTheme);
        datePicker.setOnTimeSelectListener((date) -> {
            if(pickerType==REQUEST_START_TIME){
                // Only a positive stamp counts as a set end date, so an empty end view lets any
                // start through; if the picked stamp is greater, a toast shows and the callback
                // returns before touching the grid or OK.
                long endTime= TimeUtils.dateToStamp(endTimeView.getText().toString());
                if(endTime>0&&TimeUtils.getDateTimeStamp(date)>endTime){
                    ToastUtil.show(context,R.mipmap.ic_toast_error,"开始时间不能大于结束时间",Toast.LENGTH_SHORT);
                    return;
                }else{
                    startTimeView.setText(TimeUtils.dateFormat(date));
                }
            }else if(pickerType==REQUEST_END_TIME){
                long startTime= TimeUtils.dateToStamp(startTimeView.getText().toString());
                // Equal stamps pass both checks, so start and end may be the same day.
                if(startTime>0&&TimeUtils.getDateTimeStamp(date)<startTime){
                    ToastUtil.show(context,R.mipmap.ic_toast_error,"结束时间不能小于开始时间",Toast.LENGTH_SHORT);
                    return;
                }else{
                    endTimeView.setText(TimeUtils.dateFormat(date));
                }
            }
            //选取有效时间后清除列表的其它项目
            adapter.clearSelection();
            // OK is enabled only when both dates are filled; a single date disables it even if the
            // grid had a selection, since that selection was just cleared.
            if(TextUtils.isEmpty(startTimeView.getText())||TextUtils.isEmpty(endTimeView.getText())){
                okView.setEnabled(false);
            }else{
                okView.setEnabled(true);
            }
        });
    }

    /**
     * 刷新时间和选择项目状态
     */
    public void refreshState(){
        // Writes back the dates saved at the last OK, dropping unconfirmed picks, and asks the
        // adapter to restore its selection.
        startTimeView.setText(startTime);
        endTimeView.setText(endTime);
        List<AuctionDealMenuItemBean> selectedItems=adapter.restoreSelectedItems();
        // A saved complete range enables OK whatever the grid state; otherwise OK needs
        // restoreSelectedItems to return a non-empty list, null counting as empty.
        if(!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
            //有选定的时间不管什么选择项目都不为空
            okView.setEnabled(true);
        }else{
            //时间为空判断选择的项目
            if(null!=selectedItems&&selectedItems.size()>0){
                okView.setEnabled(true);
            }else{
                okView.setEnabled(false);
            }
        }
    }

    /**
     * 设置自定义布局的显示
     * @param isShow 是否显示
     */
    public void setCustomVisible(boolean isShow){
        // GONE rather than INVISIBLE, so the hidden custom area takes no space.
        if(isShow){
            customLayout.setVisibility(VISIBLE);
        }else{
            customLayout.setVisibility(GONE);
        }
    }
}
