/*
 * Lists a project's news, one inflated row per entry, with its type, day and text. Each bind also
 * builds a strip of square pictures in code. setData replaces the list and addData appends to it;
 * both redraw the whole list. A picture tap hands the listener that picture's index and the full
 * picture list of its news entry.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.EstateDynamicBean;
import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;

/**
 * Project news rows: type, day, text and a row of pictures; a picture opens the pictures of its news.
 */
public class EstateDynamicAdapter extends RecyclerView.Adapter<EstateDynamicAdapter.Holder> {

    public interface PicClickListener {
        void onPicClick(int position, List<HouseDetailsPicsBean> images);
    }

    private final Context context;
    /**
     * The adapter's own list; getData hands out this same list, not a copy.
     */
    private final List<EstateDynamicBean.ListBean> data = new ArrayList<>();
    private PicClickListener picClickListener;

    public EstateDynamicAdapter(Context context) {
        this.context = context;
    }

    public void setOnPicClickListener(PicClickListener listener) {
        picClickListener = listener;
    }

    /**
     * Clears and then delegates, so one notifyDataSetChanged covers both steps.
     */
    public void setData(List<EstateDynamicBean.ListBean> list) {
        data.clear();
        addData(list);
    }

    public void addData(List<EstateDynamicBean.ListBean> list) {
        // A null list adds nothing but still redraws.
        if (list != null)
            data.addAll(list);
        notifyDataSetChanged();
    }

    public List<EstateDynamicBean.ListBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.fast_item_estate_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EstateDynamicBean.ListBean bean = data.get(position);
        holder.type.setText(bean.type_name);
        holder.day.setText(bean.dynamic_day);
        holder.content.setText(bean.description);
        // A recycled row still holds the previous entry's pictures, so they are cleared first.
        holder.pictures.removeAllViews();
        List<HouseDetailsPicsBean> pics = bean.pic_list;
        // The strip is hidden for a null or empty list; an empty list then just skips the loop
        // below.
        holder.pictures.setVisibility(pics == null || pics.isEmpty() ? View.GONE : View.VISIBLE);
        if (pics == null)
            return;
        // Each picture is a square of this size with a right gap of a tenth of it, so 200 px gives
        // a 20 px margin.
        int size = context.getResources().getDimensionPixelSize(R.dimen.new_house_dynamic_picture);
        for (int i = 0; i < pics.size(); i++) {
            // A final copy of i for the click lambda, which cannot capture the changing loop
            // variable.
            final int index = i;
            AppCompatImageView image = new AppCompatImageView(context);
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(size, size);
            params.rightMargin = size / 10;
            holder.pictures.addView(image, params);
            GlideImgManager.glideImageLoader(context, image, pics.get(i).getUrl(), R.mipmap.ic_square_default, R.mipmap.ic_square_default);
            image.setOnClickListener(v -> {
                // The listener is checked at click time, so one set after binding still receives
                // the click.
                if (picClickListener != null)
                    picClickListener.onPicClick(index, pics);
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView type;
        final AppCompatTextView day;
        final AppCompatTextView content;
        final LinearLayoutCompat pictures;

        Holder(View view) {
            super(view);
            type = view.findViewById(R.id.tv_item_estate_dynamic_type);
            day = view.findViewById(R.id.tv_item_estate_dynamic_day);
            content = view.findViewById(R.id.tv_item_estate_dynamic_content);
            // All four ids must exist in fast_item_estate_dynamic.
            pictures = view.findViewById(R.id.ll_item_estate_dynamic_pictures);
        }
    }
}
