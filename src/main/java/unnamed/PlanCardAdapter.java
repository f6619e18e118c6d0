/*
 * Generic RecyclerView adapter for floor-plan cards. Subclasses supply the items through replace
 * and map each item to its four texts and its click actions. onBindViewHolder loads texts[0] as
 * the picture and puts texts 1 to 3 into name, area and price. It then binds the card tap and the
 * consult tap to that item.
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

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.R;

/**
 * Horizontal floor-plan cards: picture, name, area, price and a consult button.
 */
public abstract class PlanCardAdapter<T> extends RecyclerView.Adapter<PlanCardAdapter.Holder> {
    protected final Context context;
    /**
     * The one list the adapter shows; getData hands out this same list, so changes made through it
     * appear only after a notify call.
     */
    protected final List<T> data = new ArrayList<>();

    protected PlanCardAdapter(Context context) {
        this.context = context;
    }

    /** picture url, name, area, price */
    protected abstract String[] texts(T item);

    protected abstract void onCardClick(T item);

    protected abstract void onConsultClick(T item);

    protected void replace(List<T> list) {
        data.clear();
        // A null list leaves the adapter empty.
        if (list != null)
            data.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.fast_item_new_house_plan_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = data.get(position);
        // texts must return at least four entries, in picture, name, area, price order, or the
        // indexing below throws ArrayIndexOutOfBoundsException.
        String[] texts = texts(item);
        GlideImgManager.glideImageLoader(context, holder.image, texts[0], R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        holder.title.setText(texts[1]);
        holder.area.setText(texts[2]);
        holder.price.setText(texts[3]);
        // Both lambdas capture the item bound now; a recycled holder gets new lambdas, with its
        // new item, when it is bound again.
        holder.itemView.setOnClickListener(v -> onCardClick(item));
        holder.consult.setOnClickListener(v -> onConsultClick(item));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView title;
        final AppCompatTextView area;
        final AppCompatTextView price;
        final AppCompatTextView consult;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_item_new_house_plan_image);
            title = view.findViewById(R.id.tv_item_new_house_plan_title);
            area = view.findViewById(R.id.tv_item_new_house_plan_area);
            price = view.findViewById(R.id.tv_item_new_house_plan_price);
            consult = view.findViewById(R.id.tv_item_new_house_plan_consult);
        }
    }
}
