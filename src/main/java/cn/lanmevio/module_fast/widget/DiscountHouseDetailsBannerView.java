package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.DiscountHouseDetailsBean.ImagesBean;

import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

/**
 * The picture pager of the discount-house details: the real-scene pictures with their labels,
 * looping.
 */
public class DiscountHouseDetailsBannerView extends LinearLayoutCompat {

    public interface OnPageSelectListener {
        void onPageSelected(int index);
    }

    public BannerViewPager<ImagesBean, ImagesHolder> bannerPager;
    public OnPageSelectListener pageSelectListener;

    public DiscountHouseDetailsBannerView(@NonNull Context context) {
        this(context, null);
    }

    public DiscountHouseDetailsBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View bannerLayout = LayoutInflater.from(context).inflate(R.layout.view_home_banner, null);
        bannerPager = bannerLayout.findViewById(R.id.v_banner);
        bannerPager.setAutoPlay(true)
                .setAdapter(new ImagesAdapter(context))
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        if (pageSelectListener != null) {
                            pageSelectListener.onPageSelected(position);
                        }
                    }
                });
        addView(bannerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        pageSelectListener = listener;
    }

    public ImagesBean getItem(int position) {
        List<ImagesBean> data = bannerPager.getData();
        return data == null || position < 0 || position >= data.size() ? null : data.get(position);
    }

    public void setData(List<ImagesBean> list, BannerViewPager.OnPageClickListener clickListener) {
        bannerPager.setOnPageClickListener(clickListener);
        bannerPager.create(list);
    }

    public void startLoop() {
        bannerPager.startLoop();
    }

    public void stopLoop() {
        bannerPager.stopLoop();
    }

    static class ImagesAdapter extends BaseBannerAdapter<ImagesBean, ImagesHolder> {
        private final Context context;

        ImagesAdapter(Context context) {
            this.context = context;
        }

        @Override
        protected void onBind(ImagesHolder holder, ImagesBean data, int position, int pageSize) {
            GlideImgManager.glideFitCenterBanner(context, holder.pictureImage, data.url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
            holder.labelText.setText(data.label);
            holder.labelText.setVisibility(data.label == null || data.label.isEmpty() ? View.GONE : View.VISIBLE);
        }

        @Override
        public ImagesHolder createViewHolder(@NonNull View itemView, int viewType) {
            return new ImagesHolder(itemView);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.fast_item_picture_banner;
        }
    }

    public static class ImagesHolder extends BaseViewHolder<ImagesBean> {
        final AppCompatImageView pictureImage;
        final AppCompatTextView labelText;

        ImagesHolder(@NonNull View itemView) {
            super(itemView);
            pictureImage = itemView.findViewById(R.id.iv_picture_banner_item);
            labelText = itemView.findViewById(R.id.tv_picture_banner_item_mark);
        }
    }
}
