package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter holding its rows in a list. wrapItemView puts a 删除 button after the row, outside the
 * row's width: a sliding list scrolls it into view, a plain list never shows it.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecyclerAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    public void addData(List<T> data) {
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void removeItem(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size() - position);
    }

    protected View wrapItemView(ViewGroup parent, View itemView) {
        LinearLayout wrapper = new LinearLayout(parent.getContext());
        wrapper.setOrientation(LinearLayout.HORIZONTAL);
        wrapper.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        wrapper.addView(itemView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView delete = new TextView(parent.getContext());
        delete.setText("删除");
        delete.setTextColor(0xFFFFFFFF);
        delete.setBackgroundColor(0xFFE53935);
        delete.setGravity(Gravity.CENTER);
        delete.setTag(BaseViewHolder.DELETE_TAG);
        int deleteWidth = (int) (80 * parent.getResources().getDisplayMetrics().density);
        wrapper.addView(delete, new LinearLayout.LayoutParams(deleteWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return wrapper;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        static final String DELETE_TAG = "item_delete";
        /** The 删除 button of a wrapped row (a hidden stand-in view for a row that is not wrapped). */
        public View clickView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            clickView = itemView.findViewWithTag(DELETE_TAG);
            if (clickView == null) {
                clickView = new View(itemView.getContext());
            }
        }
    }
}
