/*
 * Shows a contract's details as rows of name and value, except that any row whose type equals
 * VALUE_INT_PICTURE_TYPE becomes a strip of images. setData copies both lists, so later changes to
 * the caller's lists do not reach the adapter. The picture URLs are shared, so every picture row
 * shows the same whole list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.ContractDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Name/value rows of a contract; a row of type 1001 shows the contract's pictures.
 */
public class ContractDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ContractDetailsBean.ItemBean> items = new ArrayList<>();
    private final List<String> pictures = new ArrayList<>();

    public ContractDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears any pictures set before.
     */
    public void setData(List<ContractDetailsBean.ItemBean> list) {
        setData(list, null);
    }

    /**
     * Null for either list leaves that part empty; both are cleared before refilling, so nothing
     * from an earlier call remains.
     */
    public void setData(List<ContractDetailsBean.ItemBean> list, List<String> pictures) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.pictures.clear();
        if (pictures != null) {
            this.pictures.addAll(pictures);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than the picture one falls back to the data layout, so unknown types
        // still show as name and value.
        return items.get(position).type == ContractDetailsBean.VALUE_INT_PICTURE_TYPE
                ? ContractDetailsBean.VALUE_INT_PICTURE_TYPE : ContractDetailsBean.VALUE_INT_DATA_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == ContractDetailsBean.VALUE_INT_PICTURE_TYPE) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.my_item_contract_details_pictures, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.my_item_contract_details, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContractDetailsBean.ItemBean bean = items.get(position);
        if (getItemViewType(position) == ContractDetailsBean.VALUE_INT_PICTURE_TYPE) {
            LinearLayout row = holder.itemView.findViewById(R.id.ll_contract_details_item_pictures);
            // Holders are reused, so images from an earlier bind are removed before adding this
            // bind's.
            row.removeAllViews();
            // Each image is a square of this size; the end margin is an eighth of it, e.g. 80 px
            // gives a 10 px gap.
            int size = context.getResources().getDimensionPixelSize(R.dimen.contract_details_picture_size);
            for (String url : pictures) {
                AppCompatImageView image = new AppCompatImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMarginEnd(size / 8);
                row.addView(image, params);
                // The same default image is shown while loading and when loading fails.
                GlideImgManager.glideImageLoader(context, image, url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
            }
            return;
        }
        ((AppCompatTextView) holder.itemView.findViewById(R.id.tv_contract_details_item_name)).setText(bean.name);
        ((AppCompatTextView) holder.itemView.findViewById(R.id.tv_contract_details_item_value)).setText(bean.value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
