/*
 * Shows each attachment's url as a square picture loaded with Glide. The item views are plain
 * ImageViews built in code rather than inflated, and setData replaces the list and redraws it.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** 附件: the deal's pictures in a grid. */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.PicHolder> {
    private final Context context;
    /**
     * The adapter's own list, filled by copying in setData, so the caller's list can change
     * freely.
     */
    private final List<AuctionDealDetailsBean.OtherInfoBean.AttachmentsBean> data = new ArrayList<>();

    public AttachmentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AuctionDealDetailsBean.OtherInfoBean.AttachmentsBean> list) {
        data.clear();
        // A null list just clears the pictures.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // 96dp in pixels, e.g. density 3.0 gives a 288px square.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // Crops to fill the square instead of leaving empty bands.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PicHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes ImageViews; the placeholder shows
        // while the image loads.
        Glide.with(context).load(data.get(position).url).placeholder(R.mipmap.ic_square_default).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        PicHolder(ImageView view) {
            super(view);
        }
    }
}
