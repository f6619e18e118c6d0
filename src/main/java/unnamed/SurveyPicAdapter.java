/*
 * Shows survey pictures as full-width image cells built in code and loads each bean's URL with
 * Glide. setData replaces the list, and removeByIds drops the pictures whose id is in the given
 * list. A tap reports the cell's current adapter position, which indexes the list as it stands
 * after any removals.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** The pictures of a survey entry, in a grid; a tap reports the position. */
public class SurveyPicAdapter extends RecyclerView.Adapter<SurveyPicAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<HouseDetailsPicsBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public SurveyPicAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<HouseDetailsPicsBean> list) {
        data.clear();
        // Clears first, so the old pictures are gone even before the new ones are added. The list
        // must not be null.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void removeByIds(List<Long> ids) {
        // Ids [5, 7] remove the pictures with ids 5 and 7, keep the rest in order, and redraw the
        // grid.
        data.removeIf(p -> ids.contains(p.id));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppCompatImageView image = new AppCompatImageView(context);
        // Converts 100 dp to pixels. At a density of 3 that is 300 px, and the int cast drops any
        // fraction.
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The opaque grey fill shows whenever no image is drawn over the cell.
        image.setBackgroundColor(0xFFE0E0E0);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(context).load(data.get(position).getUrl()).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so after removals it matches the current list. It
            // is RecyclerView.NO_POSITION (-1) if the cell is no longer bound to a position.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
