/*
 * Lists a listing's agents in a vertical RecyclerView and turns the adapter's three per-agent
 * click callbacks into calls on an AgentListListener set by the host. The adapter is created once
 * at construction and receives new data through setAgents. Clicks that arrive before a listener is
 * set are dropped.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_fast.bean.HouseDetailsAgentListBean;

import java.util.List;

import cn.lanmevio.module_fast.R;
import unnamed.HouseDetailsAgentAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DetailsAgentListView extends LinearLayoutCompat {

    public Context context;

    public RecyclerView recyclerView;
    public HouseDetailsAgentAdapter adapter;

    public AgentListListener listener;

    public DetailsAgentListView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DetailsAgentListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.fast_view_details_agent_list,this,true);
        recyclerView = view.findViewById(R.id.tv_house_details_agent_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new HouseDetailsAgentAdapter(context);
        recyclerView.setAdapter(adapter);
        // The bridge reads the listener field at click time, so setOnViewListener may be called
        // after construction. The callbacks map as follows: onMessageClick goes to onAgentChat,
        // onPhoneClick to onAgentCall, and onChatClick to onAgentSelected.
        adapter.setListener(new HouseDetailsAgentAdapter.OnAgentClickListener() {
            @Override
            public void onMessageClick(HouseDetailsAgentListBean agent) {
                if (listener == null) return;
                listener.onAgentChat(agent);
            }

            @Override
            public void onPhoneClick(HouseDetailsAgentListBean agent) {
                if (listener == null) return;
                listener.onAgentCall(agent);
            }

            @Override
            public void onChatClick(HouseDetailsAgentListBean agent) {
                if (listener == null) return;
                listener.onAgentSelected(agent);
            }
        });
    }

    public void setOnViewListener(AgentListListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the list straight to the adapter, which decides how null is handled and how old rows
     * are replaced.
     */
    public void setAgents(List<HouseDetailsAgentListBean> agents) {
        adapter.setAgents(agents);
    }

    public interface AgentListListener {
        void onAgentSelected(HouseDetailsAgentListBean agent);

        void onAgentChat(HouseDetailsAgentListBean agent);

        void onAgentCall(HouseDetailsAgentListBean agent);
    }
}
