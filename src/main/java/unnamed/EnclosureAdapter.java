/*
 * Shows a bad asset's attachments as rows inflated from a layout, each labelled with its old_name.
 * The adapter keeps its own list, which setData replaces as a whole. A tap or long press hands
 * that row's bean to OnItemListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;

import java.util.ArrayList;
import java.util.List;

/** The attachments of a bad asset by file name: a tap asks for the file, a long press opens it. */
public class EnclosureAdapter extends RecyclerView.Adapter<EnclosureAdapter.Holder> {
    private final Context context;
    private final List<BadAssetsDetailsBean.EnclosureInfoBean> data = new ArrayList<>();
    private OnItemListener listener;

    public EnclosureAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the adapter; entries are copied into data, so later changes to the
     * caller's list do not show.
     */
    public void setData(List<BadAssetsDetailsBean.EnclosureInfoBean> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.fast_item_bad_assets_enclosure, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BadAssetsDetailsBean.EnclosureInfoBean bean = data.get(position);
        holder.name.setText(bean.old_name);
        // The bean is captured at each binding, so a recycled row reports the entry it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(bean);
        });
        // Returning true consumes the long press, even with no listener set, so the tap listener
        // does not also fire.
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) listener.onItemLongClick(bean);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView name;

        Holder(View view) {
            super(view);
            // The inflated layout must contain this id; the name view is looked up once per
            // holder.
            name = view.findViewById(R.id.tv_bad_assets_enclosure_item_name);
        }
    }

    public interface OnItemListener {
        void onItemClick(BadAssetsDetailsBean.EnclosureInfoBean bean);

        void onItemLongClick(BadAssetsDetailsBean.EnclosureInfoBean bean);
    }
}
