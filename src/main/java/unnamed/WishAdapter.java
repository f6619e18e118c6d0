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

import cn.lanmevio.module_my.bean.WishBean;

/**
 * 心愿单的行: date, regions, house type and rooms, price, and 删除.
 */
public class WishAdapter extends RecyclerView.Adapter<WishAdapter.WishHolder> {
    public Context context;
    public List<WishBean.ListBean> list = new ArrayList<>();
    public OnWishItemClickListener listener;

    public WishAdapter(Context context) {
        this.context = context;
    }

    public void setOnWishItemClickListener(OnWishItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<WishBean.ListBean> data) {
        list = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addList(List<WishBean.ListBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /** Removes the wish with the id. */
    public void removeItem(int wishId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == wishId) {
                list.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public WishHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WishHolder(LayoutInflater.from(context).inflate(R.layout.my_item_wish, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WishHolder holder, int position) {
        WishBean.ListBean bean = list.get(position);
        holder.day.setText(bean.getDay());
        holder.year.setText(bean.getYear());
        holder.regions.setText(bean.regions_name);
        holder.info.setText(bean.house_type_name + " | " + bean.jushi_name);
        holder.price.setText(bean.price_name);
        holder.delete.setOnClickListener(v -> {
            if (listener != null) listener.onDeleteClick(bean);
        });
    }

    public static class WishHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView day;
        public AppCompatTextView year;
        public AppCompatTextView regions;
        public AppCompatTextView info;
        public AppCompatTextView price;
        public View delete;

        public WishHolder(View itemView) {
            super(itemView);
            day = itemView.findViewById(R.id.tv_wish_item_day);
            year = itemView.findViewById(R.id.tv_wish_item_year);
            regions = itemView.findViewById(R.id.tv_wish_item_regions);
            info = itemView.findViewById(R.id.tv_wish_item_info);
            price = itemView.findViewById(R.id.tv_wish_item_price);
            delete = itemView.findViewById(R.id.tv_wish_item_delete);
        }
    }

    public interface OnWishItemClickListener {
        void onDeleteClick(WishBean.ListBean bean);
    }
}
