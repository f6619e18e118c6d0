// Stand-in for BannerViewPager 3.1.6 (com.github.zhpanvip:bannerviewpager), which Maven Central does not serve: own code written from the app's calls.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a BannerViewPager: a subclass names the page layout, makes its holder and binds an
 * item. A tap on a page goes to the pager's OnPageClickListener with the page's position.
 */
public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    protected List<T> mList = new ArrayList<>();
    private BannerViewPager.OnPageClickListener pageClickListener;

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // ViewPager2 takes only pages that fill it
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return createViewHolder(itemView, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getBindingAdapterPosition();
            if (pageClickListener != null && current != RecyclerView.NO_POSITION) {
                pageClickListener.onPageClick(current);
            }
        });
        onBind(holder, mList.get(position), position, mList.size());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return getViewType(position);
    }

    protected int getViewType(int position) {
        return 0;
    }

    public List<T> getData() {
        return mList;
    }

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    void setPageClickListener(BannerViewPager.OnPageClickListener listener) {
        pageClickListener = listener;
    }

    protected void onBind(VH holder, T data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    public abstract VH createViewHolder(@NonNull View itemView, int viewType);

    public abstract int getLayoutId(int viewType);
}
