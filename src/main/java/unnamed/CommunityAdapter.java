/*
 * Binds community rows from CommunityBean.ListBean items: picture, name, district, price text,
 * count text and an optional "like" heading. A tap on the whole row reaches onDetailClick and a
 * tap on the view button reaches onViewClick. Besides the rows, it gathers in idCodes the ids of
 * every bean passed to setData or appendData, without duplicates. setData replaces the rows but
 * keeps the ids already gathered, which are only dropped by clearIdCodes.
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
import cn.lanmevio.library_widget.bean.CommunityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区 rows: picture, name, district, average price and house count; the row opens the community,
 * 去看看 its houses. It keeps the ids of the rows it was given (getIdCodes) until clearIdCodes.
 */
public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.CommunityViewHolder> {
    public Context context;
    public List<CommunityBean.ListBean> list = new ArrayList<>();
    /**
     * Ids gathered across every setData and appendData call, in first-seen order, with no
     * duplicates.
     */
    public List<Integer> idCodes = new ArrayList<>();
    public CommunityListener listener;

    public CommunityAdapter(Context context) {
        this.context = context;
    }

    public void setListener(CommunityListener listener) {
        this.listener = listener;
    }

    public void setData(List<CommunityBean.ListBean> data) {
        // The rows are a fresh copy of data, so the caller's list can change without affecting the
        // adapter.
        list = new ArrayList<>(data);
        // Ids are added, not replaced. For example, setData([1,2]) followed by appendData([2,3])
        // leaves ids [1,2,3].
        keepIds(data);
        notifyDataSetChanged();
    }

    public void appendData(List<CommunityBean.ListBean> data) {
        list.addAll(data);
        keepIds(data);
        notifyDataSetChanged();
    }

    public List<Integer> getIdCodes() {
        // Returns the live list, so it also reflects later additions and clears.
        return idCodes;
    }

    public void clearIdCodes() {
        idCodes.clear();
    }

    private void keepIds(List<CommunityBean.ListBean> data) {
        for (CommunityBean.ListBean bean : data) {
            // Null beans are left out of the ids, and an id already present is not added again.
            if (bean != null && !idCodes.contains(bean.id)) idCodes.add(bean.id);
        }
    }

    @NonNull
    @Override
    public CommunityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommunityViewHolder(LayoutInflater.from(context).inflate(R.layout.view_community_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityViewHolder holder, int position) {
        CommunityBean.ListBean item = list.get(position);
        // The heading shows only on items flagged isShowLike; on all others it is GONE, so
        // recycled rows never keep it.
        holder.likeTitle.setVisibility(item.isShowLike ? View.VISIBLE : View.GONE);
        // The default square image serves as both the placeholder and the image shown on error.
        GlideImgManager.glideWatermark(context, holder.pic, item.cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        holder.name.setText(item.title);
        holder.region.setText(item.region_name);
        // For example, an average price of 12000 shows as "均价12000元/㎡", and a null price shows an
        // empty string.
        holder.price.setText(item.average_price == null ? "" : "均价" + item.average_price + "元/㎡");
        // For example, a house count of 5 shows as "在拍房源5套".
        holder.count.setText("在拍房源" + item.house_num + "套");
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onDetailClick(item);
        });
        holder.view.setOnClickListener(v -> {
            if (listener != null) listener.onViewClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class CommunityViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView likeTitle;
        AppCompatImageView pic;
        AppCompatTextView name;
        AppCompatTextView region;
        AppCompatTextView price;
        AppCompatTextView count;
        AppCompatTextView view;

        CommunityViewHolder(View itemView) {
            super(itemView);
            likeTitle = itemView.findViewById(R.id.tv_community_item_like_title);
            pic = itemView.findViewById(R.id.iv_community_item_pic);
            name = itemView.findViewById(R.id.tv_community_item_name);
            region = itemView.findViewById(R.id.tv_community_item_region);
            price = itemView.findViewById(R.id.tv_community_item_price);
            count = itemView.findViewById(R.id.tv_community_item_count);
            view = itemView.findViewById(R.id.tv_community_item_view);
        }
    }

    public interface CommunityListener {
        void onDetailClick(CommunityBean.ListBean item);

        void onViewClick(CommunityBean.ListBean item);
    }
}
