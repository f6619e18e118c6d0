/*
 * Shows house-detail tags as a RecyclerView list. setTags swaps in the caller's list and redraws,
 * and each bound row shows the tag's name, styled orange when its id is -101 and grey otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_fast.bean.HouseDetailsTagsBean;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import cn.lanmevio.module_fast.R;

public class HouseTagAdapter extends RecyclerView.Adapter<HouseTagAdapter.TagViewHolder> {
    public Context context;
    public OnTagClickListener listener;
    public List<HouseDetailsTagsBean> tags;

    public HouseTagAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so getItemCount returns 0, rather than failing, before any
        // setTags call.
        this.tags = new ArrayList<>();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * A null argument keeps the current list; otherwise the caller's list is used as is, so later
     * edits to it show only after another notify call.
     */
    public void setTags(List<HouseDetailsTagsBean> tags) {
        if (tags == null)
            return;
        this.tags = tags;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fast_house_details_tag_item_view, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        if (tags == null)
            return;
        HouseDetailsTagsBean tag = tags.get(position);
        // Null entries are skipped, leaving a recycled row with whatever text and colours it last
        // held.
        if (tag == null) return;
        holder.getTagView(holder).setText(tag.tag_name);
        // -101 is the only id given the orange text and background; every other id, including 0,
        // gets the grey pair.
        if (tag.tag_id == -101L) {
            holder.getTagView(holder).setTextColor(ContextCompat.getColor(context, R.color.common_cE95634));
            holder.getTagView(holder).setBackgroundResource(R.drawable.shape_item_orange_bg);
        } else {
            holder.getTagView(holder).setBackgroundResource(R.drawable.shape_item_grey_bg);
            holder.getTagView(holder).setTextColor(ContextCompat.getColor(context, R.color.c_99ABCA));
        }
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tagView;

        /**
         * Reads the field of the holder passed in, not of this one; onBindViewHolder always passes
         * the same holder, so the two agree.
         */
        public AppCompatTextView getTagView(TagViewHolder holder) {
            return holder.tagView;
        }

        public TagViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_house_details_tag);

        }
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }


}
