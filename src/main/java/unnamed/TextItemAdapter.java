/*
 * Base for lists of single text lines. A subclass supplies the row layout, the text of an item and
 * what a tap does, and the adapter inflates, binds and wires the tap.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text per item (search suggestions, history, hot labels); a tap reports the item.
 */
public abstract class TextItemAdapter<T> extends RecyclerView.Adapter<TextItemAdapter.TextHolder> {
    public Context context;
    /**
     * Public and mutable. Whoever changes this list must notify the adapter, since nothing here
     * does.
     */
    public List<T> items = new ArrayList<>();
    /**
     * Row layout id. The layout must contain a view with id tv_home_text_item, which TextHolder
     * looks up.
     */
    private final int layout;

    protected TextItemAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    protected abstract CharSequence textOf(T item);

    protected abstract void onItemClick(int position, T item);

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        T item = items.get(position);
        holder.text.setText(textOf(item));
        // The position is read at tap time, so it reflects moves since binding. It is
        // RecyclerView.NO_POSITION (-1) if the row was removed in the meantime, while item stays
        // the one that was bound.
        holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition(), item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextView text;

        TextHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_home_text_item);
        }
    }
}
