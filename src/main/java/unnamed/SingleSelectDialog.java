package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AddSingleMenuBean;

import java.util.ArrayList;
import java.util.List;

/** A titled list of options, the chosen one marked "✓"; a tap chooses one and closes the dialog. */
public class SingleSelectDialog extends Dialog {
    private final AppCompatTextView titleView;
    private final ViewGroup listView;
    private final List<AddSingleMenuBean> items = new ArrayList<>();
    private OnSelectListener listener;

    public SingleSelectDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.my_dialog_agent_select);
        titleView = findViewById(R.id.tv_agent_select_dialog_title);
        listView = findViewById(R.id.ll_agent_select_dialog_list);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setData(List<AddSingleMenuBean> list) {
        items.clear();
        for (AddSingleMenuBean item : list) {
            if (item != null) items.add(item);
        }
        showRows();
    }

    /** Marks the option of the same id as the chosen one; null marks none. */
    public void setSelected(AddSingleMenuBean selected) {
        for (AddSingleMenuBean item : items) {
            item.isChecked = selected != null && item.id != null && item.id.equals(selected.id);
        }
        showRows();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void showRows() {
        listView.removeAllViews();
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        for (AddSingleMenuBean item : items) {
            AppCompatTextView row = new AppCompatTextView(getContext());
            row.setText(item.isChecked ? item.name + "  ✓" : item.name);
            row.setTextColor(ContextCompat.getColor(getContext(), item.isChecked ? R.color.c_follow_up_checked : R.color.msg_text));
            row.setTextSize(15);
            row.setPadding(0, padding, 0, padding);
            row.setOnClickListener(v -> {
                setSelected(item);
                dismiss();
                if (listener != null) listener.onSelect(item);
            });
            listView.addView(row);
        }
    }

    public interface OnSelectListener {
        void onSelect(AddSingleMenuBean item);
    }
}
