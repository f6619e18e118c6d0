/*
 * Keeps its own list of floor plans. setData clears it and then appends through addData, and every
 * change triggers a full refresh. Binding fills a row from its bean: features joined by spaces,
 * the picture loaded through GlideImgManager with a default image, and a click handing the bean to
 * the listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.NewHoseTypeBean;

/**
 * Floor-plan rows: plan picture, name, area, features and total price.
 */
public class NewHoseTypeAdapter extends RecyclerView.Adapter<NewHoseTypeAdapter.Holder> {

    public interface Listener {
        void onItemClick(NewHoseTypeBean item);
    }

    private final Context context;
    /**
     * Incoming lists are copied in with addAll, so later changes to a caller's list do not show
     * here.
     */
    private final List<NewHoseTypeBean> data = new ArrayList<>();
    private Listener listener;

    public NewHoseTypeAdapter(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setData(List<NewHoseTypeBean> list) {
        data.clear();
        // setData(null) leaves the list empty and still refreshes, which clears the rows.
        addData(list);
    }

    public void addData(List<NewHoseTypeBean> list) {
        // A null list adds nothing but still triggers notifyDataSetChanged.
        if (list != null)
            data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself; changes made through it show only after the next notify.
     */
    public List<NewHoseTypeBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.fast_item_new_hose_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NewHoseTypeBean bean = data.get(position);
        holder.title.setText(bean.title);
        holder.area.setText(bean.area_text);
        // Example: features ["南北通透","近地铁"] show as "南北通透 近地铁". A null list sets empty text, so a
        // recycled row does not keep the previous row's features.
        holder.feature.setText(bean.feature_text == null ? "" : TextUtils.join(" ", bean.feature_text));
        holder.price.setText(bean.total_price_text);
        // The same default picture serves as both the placeholder and the error image.
        GlideImgManager.glideImageLoader(context, holder.image, bean.img, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        // The listener is read at click time, so a listener set after binding still receives
        // clicks.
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
        final AppCompatImageView image;
        final AppCompatTextView title;
        final AppCompatTextView area;
        final AppCompatTextView feature;
        final AppCompatTextView price;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_item_new_hose_type_image);
            title = view.findViewById(R.id.tv_item_new_hose_type_title);
            area = view.findViewById(R.id.tv_item_new_hose_type_area);
            feature = view.findViewById(R.id.tv_item_new_hose_type_feature);
            price = view.findViewById(R.id.tv_item_new_hose_type_price);
        }
    }
}
