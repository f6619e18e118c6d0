package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.bean.AuctionDealMenuItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of an auction-deal filter menu, several may be ticked. A tap ticks or unticks an option
 * for now (isLockChecked); confirming makes the ticks the menu's choice (isChecked), restoring puts
 * the last choice back.
 */
public abstract class CheckMenuAdapter extends RecyclerView.Adapter<CheckMenuAdapter.OptionHolder> {
    private final Context context;
    protected final List<AuctionDealMenuItemBean> items = new ArrayList<>();

    protected CheckMenuAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<AuctionDealMenuItemBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /** Unticks every option, the choice too. */
    public void clearSelection() {
        for (AuctionDealMenuItemBean item : items) {
            item.isLockChecked = false;
            item.isChecked = false;
        }
        notifyDataSetChanged();
        onTicksChanged();
    }

    /** The ticks become the choice, which is returned (never null). */
    public List<AuctionDealMenuItemBean> confirmSelectedItems() {
        for (AuctionDealMenuItemBean item : items) item.isChecked = item.isLockChecked;
        return checked();
    }

    /** The ticks go back to the last choice, which is returned. */
    public List<AuctionDealMenuItemBean> restoreSelectedItems() {
        for (AuctionDealMenuItemBean item : items) item.isLockChecked = item.isChecked;
        notifyDataSetChanged();
        onTicksChanged();
        return checked();
    }

    private List<AuctionDealMenuItemBean> checked() {
        List<AuctionDealMenuItemBean> out = new ArrayList<>();
        for (AuctionDealMenuItemBean item : items) if (item.isChecked) out.add(item);
        return out;
    }

    protected boolean anyTicked() {
        for (AuctionDealMenuItemBean item : items) if (item.isLockChecked) return true;
        return false;
    }

    /** After a tap or a clear/restore. */
    protected abstract void onTicksChanged();

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 20, 8, 20);
        view.setTextSize(13);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        AuctionDealMenuItemBean item = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item.label);
        view.setSelected(item.isLockChecked);
        view.setTextColor(item.isLockChecked ? Color.parseColor("#C88958") : Color.parseColor("#333333"));
        view.setOnClickListener(v -> {
            item.isLockChecked = !item.isLockChecked;
            notifyItemChanged(holder.getAdapterPosition());
            onTicksChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        OptionHolder(TextView view) {
            super(view);
        }
    }
}
