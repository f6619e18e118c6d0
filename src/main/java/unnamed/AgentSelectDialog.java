/*
 * A dialog listing agents as tappable text rows under a title, handing the tapped agent to a
 * listener. The constructor sets the layout and finds both views, so setTitle and setAgents work
 * at any time after it; each row's tap closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AddCustomerAgentMenuBean;

import java.util.List;

/**
 * The agents to hand a customer or contract to, one a row (name, department); a tap picks one.
 */
public class AgentSelectDialog extends Dialog {
    private final AppCompatTextView titleView;
    private final ViewGroup listView;
    private OnAgentSelectListener listener;

    public AgentSelectDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.my_dialog_agent_select);
        titleView = findViewById(R.id.tv_agent_select_dialog_title);
        listView = findViewById(R.id.ll_agent_select_dialog_list);
    }

    /**
     * An overload of Dialog.setTitle taking a String; it writes into the layout's own title view,
     * not the window title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setAgents(List<AddCustomerAgentMenuBean> agents) {
        // Old rows are removed first, so a second call replaces the list; a null list leaves it
        // empty, and null entries are skipped.
        listView.removeAllViews();
        if (agents == null) return;
        // 12dp in pixels, e.g. density 2.0 gives 24px above and below each row.
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        for (AddCustomerAgentMenuBean agent : agents) {
            if (agent == null) continue;
            AppCompatTextView row = new AppCompatTextView(getContext());
            row.setText(agent.full_name + "  " + agent.department);
            row.setTextColor(ContextCompat.getColor(getContext(), R.color.msg_text));
            row.setTextSize(15);
            row.setPadding(0, padding, 0, padding);
            row.setOnClickListener(v -> {
                // Dismisses first, then reports the agent; with no listener set the tap only
                // closes the dialog.
                dismiss();
                if (listener != null) listener.onAgentSelected(agent);
            });
            listView.addView(row);
        }
    }

    public void setOnAgentSelectListener(OnAgentSelectListener listener) {
        this.listener = listener;
    }

    public interface OnAgentSelectListener {
        void onAgentSelected(AddCustomerAgentMenuBean bean);
    }
}
