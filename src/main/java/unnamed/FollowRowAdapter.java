/*
 * Shares one row layout and holder across the follow list adapters, leaving only binding to each
 * subclass. Rows are inflated and passed through the base adapter's wrapItemView, and every data
 * change redraws the whole list. Subclasses fill the fields in onBindViewHolder, turn actions on
 * with showAction and drop rows with removeFirst.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;
import java.util.function.Predicate;

/**
 * Base of the follow list adapters: rows of my_item_follow_row (picture, title, info, price, up to
 * two actions) with the 删除 button of BaseRecyclerAdapter after each; every change redraws the list.
 */
public abstract class FollowRowAdapter<T> extends BaseRecyclerAdapter<T, FollowRowAdapter.RowHolder> {
    public Context context;

    protected FollowRowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setData(List<T> data) {
        super.setData(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<T> data) {
        super.addData(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_item_follow_row, parent, false);
        // The holder looks up its views inside the wrapped row, so every id it uses must exist in
        // my_item_follow_row.
        return new RowHolder(wrapItemView(parent, row));
    }

    /** Removes the first row that matches. */
    protected void removeFirst(Predicate<T> match) {
        // Stops at the first match. A predicate matching no row leaves the list unchanged.
        for (int i = 0; i < getData().size(); i++) {
            if (match.test(getData().get(i))) {
                removeItem(i);
                return;
            }
        }
    }

    protected static void showAction(AppCompatTextView action, String text, View.OnClickListener listener) {
        // Makes the action visible on every bind. Nothing in this class hides it again.
        action.setVisibility(View.VISIBLE);
        action.setText(text);
        action.setOnClickListener(listener);
    }

    public static class RowHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public View root;
        public AppCompatImageView pic;
        public AppCompatTextView title;
        public AppCompatTextView info;
        public AppCompatTextView price;
        public AppCompatTextView action1;
        /**
         * Found like action1, but shown only when a subclass calls showAction on it.
         */
        public AppCompatTextView action2;

        public RowHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ll_follow_row_root);
            pic = itemView.findViewById(R.id.iv_follow_row_pic);
            title = itemView.findViewById(R.id.tv_follow_row_title);
            info = itemView.findViewById(R.id.tv_follow_row_info);
            price = itemView.findViewById(R.id.tv_follow_row_price);
            action1 = itemView.findViewById(R.id.tv_follow_row_action1);
            action2 = itemView.findViewById(R.id.tv_follow_row_action2);
        }
    }
}
