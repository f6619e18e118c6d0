/*
 * Shows expert video cards from a list of VideoBean items, each with picture, name and
 * description, and reports taps to one OnItemListener. setData replaces the whole list and redraws
 * it. The position passed to the listener is read when the tap happens, not when the card was
 * bound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.BadAssetsHomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Expert video cards of the bad-asset home. A tap on the picture reports onItemClick (play the
 * video); the 立即咨询 button reports onItemSelected (consult).
 */
public class BadAssetsAdviserAdapter extends RecyclerView.Adapter<BadAssetsAdviserAdapter.Holder> {
    private final Context context;
    private final List<BadAssetsHomeBean.VideoBean> data = new ArrayList<>();
    private OnItemListener listener;

    public BadAssetsAdviserAdapter(Context context) {
        this.context = context;
    }

    /**
     * list must not be null, since addAll throws on null; the adapter keeps its own copy of the
     * items.
     */
    public void setData(List<BadAssetsHomeBean.VideoBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.fast_item_bad_assets_adviser, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BadAssetsHomeBean.VideoBean bean = data.get(position);
        // A missing or failing picture shows ic_square_default both while loading and on error.
        GlideImgManager.glideImageLoader(context, holder.image, bean.img_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        holder.name.setText(bean.name);
        holder.description.setText(bean.description);
        // Listeners are set again on each bind so a reused card reports the bean it now shows.
        holder.image.setOnClickListener(v -> {
            // getBindingAdapterPosition can be RecyclerView.NO_POSITION (-1) if the card is being
            // removed when tapped.
            if (listener != null) listener.onItemClick(holder.getBindingAdapterPosition(), bean);
        });
        holder.consult.setOnClickListener(v -> {
            if (listener != null) listener.onItemSelected(holder.getBindingAdapterPosition(), bean);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        final AppCompatTextView description;
        final AppCompatTextView consult;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_bad_assets_adviser_item_image);
            name = view.findViewById(R.id.tv_bad_assets_adviser_item_name);
            description = view.findViewById(R.id.tv_bad_assets_adviser_item_description);
            consult = view.findViewById(R.id.tv_bad_assets_adviser_item_consult);
        }
    }

    /**
     * Both methods get the tapped card's current position and its bean; with no listener set, taps
     * do nothing.
     */
    public interface OnItemListener {
        void onItemClick(int position, BadAssetsHomeBean.VideoBean bean);

        void onItemSelected(int position, BadAssetsHomeBean.VideoBean bean);
    }
}
