/*
 * Shows a list of AddMultipleMenuBean as tappable text chips in a RecyclerView. setData replaces
 * the list, markInvalid adds ids to a set that decides each chip's colour at bind time, and taps
 * go to the listener from setOnAgentClickListener. The invalid set is kept across setData calls;
 * only the chip list is replaced.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AddMultipleMenuBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The employees a follow-up reminds, one chip each ("name ×"); those marked invalid in red. A tap hands the chip on. */
public class RemindPeopleAdapter extends RecyclerView.Adapter<RemindPeopleAdapter.ChipHolder> {
    private final Context context;
    private final List<AddMultipleMenuBean> data = new ArrayList<>();
    /**
     * Holds the ids collected by markInvalid; entries are only ever added, never removed.
     */
    private final Set<String> invalidIds = new HashSet<>();
    private OnAgentClickListener listener;

    public RemindPeopleAdapter(Context context) {
        this.context = context;
    }

    public void setOnAgentClickListener(OnAgentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show here. A null list leaves the adapter empty.
     */
    public void setData(List<AddMultipleMenuBean> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    /** The employees who no longer work here, by id. */
    public void markInvalid(List<AddMultipleMenuBean> invalids) {
        for (AddMultipleMenuBean item : invalids) {
            if (item != null) invalidIds.add(item.id);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root view is cast to TextView, so the root must be one.
        return new ChipHolder((TextView) LayoutInflater.from(context).inflate(R.layout.my_item_remind_people, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChipHolder holder, int position) {
        AddMultipleMenuBean item = data.get(position);
        holder.name.setText(item.getName() + " ×");
        // The colour is picked by id: an item whose id was passed to markInvalid gets
        // c_follow_up_invalid, and every other item gets msg_text.
        holder.name.setTextColor(ContextCompat.getColor(context,
                invalidIds.contains(item.id) ? R.color.c_follow_up_invalid : R.color.msg_text));
        // The lambda captures the item bound here. The listener is read at tap time, so a listener
        // set after binding still receives the click.
        holder.name.setOnClickListener(v -> {
            if (listener != null) listener.onAgentClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ChipHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChipHolder(TextView view) {
            super(view);
            name = view;
        }
    }

    public interface OnAgentClickListener {
        void onAgentClick(AddMultipleMenuBean item);
    }
}
