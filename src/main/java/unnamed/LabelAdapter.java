package unnamed;

import android.content.Context;

import cn.lanmevio.library_widget.bean.LabelBean;
import cn.lanmevio.module_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of one hot group of the search page. A tap reports (label index, label name, the
 * group's type, label id), the order SearchActivity reads them in.
 */
public class LabelAdapter extends TextItemAdapter<LabelBean> {
    private int type;
    private OnLabelClickListener listener;

    public LabelAdapter(Context context) {
        super(context, R.layout.home_item_search_label);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItems(List<LabelBean> list) {
        items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected CharSequence textOf(LabelBean item) {
        return item.name;
    }

    @Override
    protected void onItemClick(int position, LabelBean item) {
        if (listener != null) listener.onLabelClick(position, item.name, type, item.id);
    }

    public interface OnLabelClickListener {
        void onLabelClick(int position, String name, int type, int id);
    }
}
