/*
 * Shows the chat's quick phrases, one per row in im_item_common_word, and passes a tapped phrase's
 * text to an optional listener. setWords replaces the whole list with a copy of the given one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmevio.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用语: the chat's quick phrases, one a row; a tap sends it.
 */
public class CommonWordsAdapter extends RecyclerView.Adapter<CommonWordsAdapter.WordViewHolder> {
    private final Context context;
    private final List<String> words = new ArrayList<>();
    private OnWordClickListener onWordClickListener;

    public CommonWordsAdapter(Context context) {
        this.context = context;
    }

    public void setWords(List<String> list) {
        words.clear();
        // The list must not be null, because addAll throws on null.
        words.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnWordClickListener(OnWordClickListener onWordClickListener) {
        this.onWordClickListener = onWordClickListener;
    }

    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WordViewHolder(LayoutInflater.from(context).inflate(R.layout.im_item_common_word, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WordViewHolder holder, int position) {
        holder.textView.setText(words.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is taken when the tap happens, not when the row was bound, so the text
            // sent matches the row shown. Taps on a row with no position, such as one being
            // removed, do nothing.
            int index = holder.getAdapterPosition();
            if (onWordClickListener != null && index != RecyclerView.NO_POSITION) {
                onWordClickListener.onWordClick(words.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    public interface OnWordClickListener {
        /**
         * Receives the exact phrase string stored for the tapped row.
         */
        void onWordClick(String text);
    }

    static class WordViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        WordViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_common_word_text);
        }
    }
}
