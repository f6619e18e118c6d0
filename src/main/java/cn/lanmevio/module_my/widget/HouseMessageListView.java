/*
 * List of house messages inside a SmartRefreshLayout. init inflates the layout, sets up the
 * refresh layout and the RecyclerView with its adapter. setMessages passes data to the adapter's
 * setData, and appendMessages passes data to addData. The caller drives refresh and load-more
 * through getRefreshLayout and can reach the adapter through getAdapter.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.bean.HouseMessageBean;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.HouseMessageAdapter;

/**
 * 房源消息列表视图
 */
public class HouseMessageListView extends ConstraintLayout {
    public Context context;
    /**消息列表*/
    public RecyclerView messageList;

    /**刷新布局*/
    public SmartRefreshLayout refreshLayout;

    /**适配器*/
    public HouseMessageAdapter messageAdapter;


    public HouseMessageListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HouseMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init(){
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this view, so the lookups search this view's own children.
        View itemView = inflater.inflate(R.layout.my_view_house_message_list,this,true);
        refreshLayout = itemView.findViewById(R.id.srl_house_message_list_refresh);
        // Makes the load-more footer follow the content once the refresh layout is told there is
        // no more data.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);

        messageList = itemView.findViewById(R.id.rv_house_message_list_content);
        // The list then passes no nested-scroll events to its parents.
        messageList.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(manager);

        messageAdapter = new HouseMessageAdapter(context);
        messageList.setAdapter(messageAdapter);
    }

    /**
     * A null list returns with the adapter unchanged. It does not clear the list.
     */
    public void setMessages(List<HouseMessageBean.ListBean> messages){
        if (messages == null){
            return;
        }
        messageAdapter.setData(messages);
    }

    /**
     * For paging, a null page is ignored and nothing is added.
     */
    public void appendMessages(List<HouseMessageBean.ListBean> messages){
        if (messages == null){
            return;
        }
        messageAdapter.addData(messages);
    }

    /**
     * 获取适配器
     *
     * @return 适配器
     */
    public HouseMessageAdapter getAdapter(){
        return messageAdapter;
    }

    /**
     * 获取刷新布局
     *
     * @return 刷新布局
     */
    public SmartRefreshLayout getRefreshLayout(){
        return refreshLayout;
    }

    /**
     * 设置提示
     *
     * @param hint 提示
     */
    public void setHint(String hint){
        // messageAdapter is set in init, so it is non-null for any constructed view.
        if (messageAdapter == null){
            return;
        }
        messageAdapter.setHint(hint);
    }
}
