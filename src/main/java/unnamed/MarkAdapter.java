/*
 * Lists tip strings in a RecyclerView, each row prefixed with its one-based number; setData swaps
 * the whole list and redraws every row.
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

import java.util.ArrayList;
import java.util.List;

/**
 * The numbered tips of the disposal entrustment page.
 */
public class MarkAdapter extends RecyclerView.Adapter<MarkAdapter.MarkViewHolder> {
    private final Context context;
    private List<String> marks = new ArrayList<>();

    public MarkAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> marks) {
        // A null list shows nothing. A given list is kept by reference, so changes made to it
        // elsewhere need another setData before rows update.
        this.marks = marks == null ? new ArrayList<>() : marks;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_item_entrusted_disposal_mark, parent, false);
        return new MarkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarkViewHolder holder, int position) {
        // Numbers come from the row position, not the text: the first tip reads "1. " plus its
        // text. A null string shows as "null" through string concatenation.
        holder.textView.setText((position + 1) + ". " + marks.get(position));
    }

    @Override
    public int getItemCount() {
        return marks.size();
    }

    public static class MarkViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView textView;

        public MarkViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_entrusted_disposal_mark_item);
        }
    }
}
