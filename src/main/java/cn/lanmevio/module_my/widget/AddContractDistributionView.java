/*
 * A compound form section for adding a contract: a receiver row that opens an agent picker, an
 * "add subject" row, and a yes/no sort radio group, with each user action forwarded to a
 * ContractDistributionListener. setAgents preselects the first non-null agent and builds the
 * picker dialog. Tapping the receiver row does nothing until setAgents has created that dialog.
 * setAgents reports the preselected agent straight to the listener, so setOnViewListener needs to
 * be called before it.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_my.bean.AddCustomerAgentMenuBean;

import java.util.List;

import unnamed.AgentSelectDialog;
import cn.lanmevio.module_my.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AddContractDistributionView extends LinearLayoutCompat implements View.OnClickListener {

    /**
     * onReceiverSelected fires both for the automatic preselection and for each pick made in the
     * dialog. onSortChanged receives 0 for the "yes" button and 1 for the "no" button.
     */
    public interface ContractDistributionListener {
        void onReceiverSelected(AddCustomerAgentMenuBean bean);

        void onAddSubject();

        void onSortChanged(int id);
    }

    public Context context;
    public ContractDistributionListener listener;

    /**
     * Stays null until setAgents is given a non-empty list.
     */
    public AgentSelectDialog personDialog;

    public FrameLayout receivePersonLayout;
    public AppCompatTextView receivePersonText;
    public AppCompatTextView departmentText;
    public LinearLayoutCompat addSubjectLayout;
    public LinearLayoutCompat sortLayout;
    public RadioGroup sortRadioGroup;

    public AddContractDistributionView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AddContractDistributionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, because this one listener is registered on both the
        // receiver row and the add-subject row.
        int id = v.getId();
        if (id == R.id.fl_add_contract_distribution_receive_person_layout) {
            if (personDialog == null) {
                return;
            }
            personDialog.show();
        } else if (id == R.id.ll_add_contract_add_subject_matter) {
            if (listener == null) {
                return;
            }
            listener.onAddSubject();
        }
    }

    /**
     * 设置数据
     */
    public void setAgents(List<AddCustomerAgentMenuBean> agents) {
        // A null or empty list returns before any dialog is built, so the receiver row stays inert
        // and the text is left as it was.
        if (agents == null) {
            return;
        }
        if (agents.size() <= 0) {
            return;
        }
        // Only the first non-null entry is shown and reported. For example, [null, A, B] displays
        // A and calls onReceiverSelected(A) once. If every entry is null, nothing is shown, but
        // the dialog is still built from the list.
        for (int i = 0; i < agents.size(); i++) {
            AddCustomerAgentMenuBean bean = agents.get(i);
            if (bean == null) {
                continue;
            }
            receivePersonText.setText(bean.full_name);
            departmentText.setText(bean.department);
            listener.onReceiverSelected(bean);
            break;
        }
        // Each call builds a fresh dialog bound to the latest list, replacing any earlier one.
        personDialog = new AgentSelectDialog(context, R.style.AlertDialogStyle);
        personDialog.setTitle("\u8be5\u7528\u6237\u5206\u914d\u7ed9");
        personDialog.setAgents(agents);
        personDialog.setOnAgentSelectListener(new AgentSelectDialog.OnAgentSelectListener() {
            @Override
            public void onAgentSelected(AddCustomerAgentMenuBean bean) {
                // A pick updates both texts even when no listener is set; only the callback
                // depends on the listener.
                if (bean == null) {
                    return;
                }
                receivePersonText.setText(bean.full_name);
                departmentText.setText(bean.department);
                if (listener == null) {
                    return;
                }
                listener.onReceiverSelected(bean);
            }
        });
    }

    /**
     * 是否显示排序
     */
    public void setSortVisibility(int visibility) {
        if (sortLayout == null) {
            return;
        }
        sortLayout.setVisibility(visibility);
    }

    /**
     * 设置监听
     */
    public void setOnViewListener(ContractDistributionListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        // Inflating with attachToRoot true returns this view itself, so the lookups below search
        // the children just added to it.
        View view = LayoutInflater.from(context).inflate(R.layout.my_view_add_contract_distribution, this, true);

        receivePersonLayout = (FrameLayout) view.findViewById(R.id.fl_add_contract_distribution_receive_person_layout);
        receivePersonText = (AppCompatTextView) view.findViewById(R.id.tv_add_contract_distribution_receive_person);
        departmentText = (AppCompatTextView) view.findViewById(R.id.tv_add_contract_distribution_department);
        addSubjectLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_add_contract_add_subject_matter);
        sortLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_add_contract_sort);
        sortRadioGroup = (RadioGroup) view.findViewById(R.id.rp_add_contract_sort);
        sortRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the two sort buttons is ignored.
                if (checkedId == R.id.rb_add_contract_sort_yes) {
                    if (listener == null) {
                        return;
                    }
                    listener.onSortChanged(0);
                } else if (checkedId == R.id.rb_add_contract_sort_no) {
                    if (listener == null) {
                        return;
                    }
                    listener.onSortChanged(1);
                }
            }
        });

        receivePersonLayout.setOnClickListener(this);
        addSubjectLayout.setOnClickListener(this);
    }

}
