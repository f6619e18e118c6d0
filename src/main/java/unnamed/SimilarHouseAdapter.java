/*
 * Shows similar houses as cards, each with a cover image, a title and a start-price line. The list
 * only grows, by appending through addHouses. Each bind loads the cover through GlideImgManager
 * with a default image, formats the price with PriceUtils, and wires a tap that reports that
 * card's bean to the listener, when one is set.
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

import cn.lanmevio.common.utils.PriceUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.module_fast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相似房源横向卡片：封面、名称、起拍价。
 */
public class SimilarHouseAdapter extends RecyclerView.Adapter<SimilarHouseAdapter.HouseHolder> {

    public interface OnItemClickListener {
        void onItemClick(HouseBean.ListBean bean);
    }

    private final Context context;
    private final List<HouseBean.ListBean> houses = new ArrayList<>();
    private OnItemClickListener listener;

    public SimilarHouseAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends only, with no way to clear, so passing the same page twice shows it twice. The list
     * must not be null, because addAll would throw.
     */
    public void addHouses(List<HouseBean.ListBean> list) {
        houses.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HouseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HouseHolder(LayoutInflater.from(context).inflate(R.layout.fast_item_similar_house, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HouseHolder holder, int position) {
        HouseBean.ListBean bean = houses.get(position);
        GlideImgManager.glideFitCenter(context, holder.coverImage, bean.cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        holder.titleText.setText(bean.getRegionTitle());
        // The formatted begin_price is followed by 万 (ten thousand), so a formatted "120" shows as
        // "起拍价 120万".
        holder.priceText.setText("起拍价 " + PriceUtils.priceFormat(bean.begin_price) + "万");
        // The bean is captured at bind time, so the tap reports the house this card showed.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    static class HouseHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView coverImage;
        final AppCompatTextView titleText;
        final AppCompatTextView priceText;

        HouseHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_similar_house_item_cover);
            titleText = itemView.findViewById(R.id.tv_similar_house_item_title);
            priceText = itemView.findViewById(R.id.tv_similar_house_item_price);
        }
    }
}
