/*
 * A form section for adding a customer: it shows the agent the customer is assigned to and lets
 * the user change that agent through a picker dialog. It keeps the current choice in
 * selectedAgent, which getData returns and reset clears. Each time the selection is set or
 * cleared, the listener is told whether an agent is now chosen. bindCustomer notifies the listener
 * directly while preselecting, so setOnViewListener needs to be called first.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_my.bean.AddCustomerAgentMenuBean;
import cn.lanmevio.module_my.bean.AddCustomerMenuBean;

import java.util.List;

import unnamed.AgentSelectDialog;
import cn.lanmevio.module_my.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AddCustomerDistributionView extends LinearLayoutCompat implements View.OnClickListener {

    public interface CustomerDistributionListener {
        void onAgentSelectionChanged(boolean selected);
    }

    public Context context;
    public CustomerDistributionListener listener;

    public AgentSelectDialog personDialog;
    /**
     * Null until bindCustomer finds a non-null agent or the dialog returns one; reset sets it back
     * to null.
     */
    public AddCustomerAgentMenuBean selectedAgent;

    public FrameLayout receivePersonLayout;
    public AppCompatTextView receivePersonText;
    public AppCompatTextView departmentText;

    public AddCustomerDistributionView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AddCustomerDistributionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_add_customer_distribution_receive_person_layout) {
            if (personDialog == null) {
                return;
            }
            personDialog.show();
        }
    }

    /**
     * 设置数据
     */
    public void bindCustomer(AddCustomerMenuBean bean) {
        // Returns early on a null customer or a null or empty agent list, which keeps any earlier
        // selection, texts and dialog as they were.
        if (bean == null) {
            return;
        }
        List<AddCustomerAgentMenuBean> agents = bean.agent;
        if (agents == null) {
            return;
        }
        if (agents.size() <= 0) {
            return;
        }
        // Takes the first non-null agent as the default. For example, with [null, A], A becomes
        // selectedAgent and the listener receives true once.
        for (int i = 0; i < agents.size(); i++) {
            AddCustomerAgentMenuBean agent = agents.get(i);
            if (agent == null) {
                continue;
            }
            selectedAgent = agent;
            receivePersonText.setText(agent.full_name);
            departmentText.setText(agent.department);
            listener.onAgentSelectionChanged(true);
            break;
        }
        // Rebuilt on every bind, so the picker always offers the most recently bound agent list.
        personDialog = new AgentSelectDialog(context, R.style.AlertDialogStyle);
        personDialog.setTitle("\u8be5\u7528\u6237\u5206\u914d\u7ed9");
        personDialog.setAgents(agents);
        personDialog.setOnAgentSelectListener(new AgentSelectDialog.OnAgentSelectListener() {
            @Override
            public void onAgentSelected(AddCustomerAgentMenuBean bean) {
                if (bean == null) {
                    return;
                }
                // The selection is stored before the texts are set, so getData matches what is
                // shown even when no listener is registered.
                selectedAgent = bean;
                receivePersonText.setText(selectedAgent.full_name);
                departmentText.setText(selectedAgent.department);
                if (listener == null) {
                    return;
                }
                listener.onAgentSelectionChanged(true);
            }
        });
    }

    /**
     * 设置监听
     */
    public void setOnViewListener(CustomerDistributionListener listener) {
        this.listener = listener;
    }

    /**
     * 获取数据
     */
    public AddCustomerAgentMenuBean getData(){
        // May return null, either before any binding or after reset.
        return selectedAgent;
    }

    /**
     * 重置当前界面
     */
    public void reset(){
        // The dialog is kept, so after a reset the user can reopen the picker and choose from the
        // same list again.
        selectedAgent = null;
        receivePersonText.setText("");
        departmentText.setText("");
        if (listener == null) {
            return;
        }
        listener.onAgentSelectionChanged(false);
    }

    private void initViews() {
        // Attached directly to this view, so the lookups below find the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.my_view_add_customer_distribution, this, true);

        receivePersonLayout = (FrameLayout) view.findViewById(R.id.fl_add_customer_distribution_receive_person_layout);
        receivePersonText = (AppCompatTextView) view.findViewById(R.id.tv_add_customer_distribution_receive_person);
        departmentText = (AppCompatTextView) view.findViewById(R.id.tv_add_customer_distribution_department);

        receivePersonLayout.setOnClickListener(this);
    }

}
