/*
 * RecyclerView adapter that shows each auction deal in a row inflated from my_item_auction_deal
 * and sends the tapped deal to an OnItemClickListener. setData replaces the list and addData
 * appends, and both redraw the whole list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AuctionDealBean;

import java.util.ArrayList;
import java.util.List;

/** 拍卖成交 rows: number, state, address, customer, price, win date, who is in charge; a tap opens the deal. */
public class AuctionDealListAdapter extends RecyclerView.Adapter<AuctionDealListAdapter.DealHolder> {
    private final Context context;
    /**
     * The adapter's own list; callers' lists are copied in, never kept.
     */
    private final List<AuctionDealBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public AuctionDealListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<AuctionDealBean> list) {
        data.clear();
        // Clears before adding, so a null list leaves no rows; addData makes the one notify call.
        addData(list);
    }

    public void addData(List<AuctionDealBean> list) {
        // A null list adds nothing but still redraws.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DealHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DealHolder(LayoutInflater.from(context).inflate(R.layout.my_item_auction_deal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DealHolder holder, int position) {
        AuctionDealBean bean = data.get(position);
        holder.code.setText(bean.code);
        holder.state.setText(bean.auction_state);
        holder.address.setText(bean.constract_address);
        // Two fields share each of these lines, four spaces apart, e.g. a total_price of 1200000
        // ends the line with 成交价：1200000.
        holder.customer.setText("客户：" + bean.customer_name + "    成交价：" + bean.total_price);
        holder.date.setText("竞拍成功：" + bean.successful_bid_date + "    负责人：" + bean.agent_name);
        // Set on every bind so that a recycled holder reports the deal it now shows; the listener
        // is looked up at tap time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(bean);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the five text views, found once per inflated row, so binding needs no lookups.
     */
    static class DealHolder extends RecyclerView.ViewHolder {
        final TextView code;
        final TextView state;
        final TextView address;
        final TextView customer;
        final TextView date;

        DealHolder(View view) {
            super(view);
            code = view.findViewById(R.id.tv_auction_deal_item_code);
            state = view.findViewById(R.id.tv_auction_deal_item_state);
            address = view.findViewById(R.id.tv_auction_deal_item_address);
            customer = view.findViewById(R.id.tv_auction_deal_item_customer);
            date = view.findViewById(R.id.tv_auction_deal_item_date);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AuctionDealBean bean);
    }
}
