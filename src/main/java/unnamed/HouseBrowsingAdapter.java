/*
 * Uses the house card with an empty list at first; setItems replaces the list and redraws, and
 * card clicks go to an optional listener with the position and the house.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.library_widget.bean.HouseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The houses of the home tab's browsing history strip.
 */
public class HouseBrowsingAdapter extends HomeHouseCardAdapter {
    private OnItemClickListener listener;

    public HouseBrowsingAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    public void setItems(List<HouseBean.ListBean> items) {
        // A null list becomes empty so getItemCount returns 0; the given list is kept as is, not
        // copied.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCardClick(int position, HouseBean.ListBean item) {
        if (listener != null) listener.onItemClick(position, item);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, HouseBean.ListBean item);
    }
}
