/*
 * Keeps its own copy of a project's discount offers and refreshes the whole list on every setData.
 * Binding writes each card's title, unit and area line, price, discounted price and time text. A
 * click hands the bean to the listener.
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
import cn.lanmevio.module_fast.bean.NewHouseDetailsBean;

/**
 * Discount offer cards of a project: the unit, its area, the price and the discounted price.
 */
public class NewHouseDiscountAdapter extends RecyclerView.Adapter<NewHouseDiscountAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(NewHouseDetailsBean.SalesHouseBean bean);
    }

    private final Context context;
    private final List<NewHouseDetailsBean.SalesHouseBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public NewHouseDiscountAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<NewHouseDetailsBean.SalesHouseBean> list) {
        // setData(null) empties the list and still refreshes, which clears the cards.
        data.clear();
        if (list != null)
            data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.fast_item_new_house_discount, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NewHouseDetailsBean.SalesHouseBean bean = data.get(position);
        holder.title.setText(bean.title);
        // Building, unit and room are joined with no separator, then two spaces and the area.
        // Example: "3栋", "2单元", "1201" and "89㎡" give "3栋2单元1201  89㎡".
        holder.room.setText(bean.build_no_show + bean.build_unit_show + bean.build_room_show + "  " + bean.area);
        holder.price.setText(bean.price);
        holder.discount.setText(bean.discount_price);
        holder.time.setText(bean.time_text);
        // The listener is read at click time, so one set after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null)
                listener.onItemClick(bean);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView room;
        final AppCompatTextView price;
        final AppCompatTextView discount;
        final AppCompatTextView time;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_item_new_house_discount_title);
            room = view.findViewById(R.id.tv_item_new_house_discount_room);
            price = view.findViewById(R.id.tv_item_new_house_discount_price);
            discount = view.findViewById(R.id.tv_item_new_house_discount_discount);
            time = view.findViewById(R.id.tv_item_new_house_discount_time);
        }
    }
}
