// Stand-in for BannerViewPager 3.1.6 (com.github.zhpanvip:bannerviewpager), which Maven Central does not serve: own code written from the app's calls.
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The holder of one banner page. */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Binds the page's item; the adapter's default onBind calls it. */
    public void bindData(T data, int position, int pageSize) {
    }
}
