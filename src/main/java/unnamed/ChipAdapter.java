/*
 * Shows a row of chips from a list the subclass supplies, and the subclass also supplies each
 * chip's name and checked flag. A tap unchecks every item except the tapped one, rebinds the whole
 * list and then reports the tapped item through onChipClick. The checked state lives in the items
 * themselves, read and written through isChecked and setChecked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_fast.R;

/**
 * Single-choice chips: one item is checked at a time, and a tap checks it and reports it.
 */
public abstract class ChipAdapter<T> extends RecyclerView.Adapter<ChipAdapter.Holder> {
    protected final Context context;
    protected final List<T> data = new ArrayList<>();

    protected ChipAdapter(Context context) {
        this.context = context;
    }

    protected abstract String name(T item);

    protected abstract boolean isChecked(T item);

    protected abstract void setChecked(T item, boolean checked);

    protected abstract void onChipClick(T item);

    public void setData(List<T> list) {
        data.clear();
        // A null list leaves the adapter empty rather than failing.
        if (list != null)
            data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.fast_item_new_house_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = data.get(position);
        holder.name.setText(name(item));
        holder.name.setSelected(isChecked(item));
        // A checked chip gets the green text colour and every other chip gets #333333, matching
        // its selected state.
        holder.name.setTextColor(context.getResources().getColor(isChecked(item) ? R.color.c_new_house_green : R.color.c_333333));
        holder.itemView.setOnClickListener(v -> {
            // The match is by identity (==), so only this exact object is checked; any other item,
            // equal or not, is unchecked.
            for (T other : data)
                setChecked(other, other == item);
            // The whole list is rebound because the chip that was checked before may be anywhere
            // in it.
            notifyDataSetChanged();
            onChipClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_item_new_house_chip);
        }
    }
}
