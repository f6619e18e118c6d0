/*
 * Shows a list of strings through TextItemAdapter and passes a tapped entry to
 * HistoryItemListener. addItem puts each new entry at the front and doesn't check for duplicates;
 * hasItem lets a caller check first.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.module_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored searches, latest first.
 */
public class SearchHistoryAdapter extends TextItemAdapter<String> {
    private HistoryItemListener listener;

    public SearchHistoryAdapter(Context context) {
        super(context, R.layout.home_item_search_label);
    }

    public void setListener(HistoryItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        // Copies the given list, so addItem never changes the caller's list. A null list gives an
        // empty one.
        items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself. After clear() it is no longer the list being shown.
     */
    public List<String> getItems() {
        return items;
    }

    public boolean hasItem(String text) {
        return items.contains(text);
    }

    public void addItem(String text) {
        items.add(0, text);
        notifyDataSetChanged();
    }

    public void clear() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    protected CharSequence textOf(String item) {
        return item;
    }

    @Override
    protected void onItemClick(int position, String item) {
        if (listener != null) listener.onItemClick(item);
    }

    public interface HistoryItemListener {
        void onItemClick(String title);
    }
}
