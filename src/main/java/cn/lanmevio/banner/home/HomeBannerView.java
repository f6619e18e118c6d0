/*
 * Shows a list of BannerBean slides as pages of a BannerViewPager, and each page is built from
 * home_item_banner through SlideAdapter and SlideHolder. The constructor installs the adapter,
 * setDataWithListener later supplies the click listener and the data, and getBanner turns a page
 * position back into its slide.
 */
package cn.lanmevio.banner.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

import cn.lanmevio.banner.bean.BannerBean;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_home.R;

/**
 * The home tab's banner: a page per slide (its image, its title over a placeholder) and the slide
 * under a tapped page.
 */
public class HomeBannerView extends BannerViewPager<BannerBean, HomeBannerView.SlideHolder> {

    public HomeBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The adapter is installed here, before setDataWithListener hands any data to create.
        setAdapter(new SlideAdapter());
    }

    public void setDataWithListener(List<BannerBean> list, OnPageClickListener listener) {
        // The listener is set before create receives the list.
        setOnPageClickListener(listener);
        create(list);
    }

    public BannerBean getBanner(int position) {
        List<BannerBean> data = getData();
        // Returns null when there is no data or the position is outside 0..size-1, so a click
        // callback gets null instead of an exception.
        if (data == null || position < 0 || position >= data.size()) return null;
        return data.get(position);
    }

    static class SlideAdapter extends BaseBannerAdapter<BannerBean, SlideHolder> {
        @Override
        public SlideHolder createViewHolder(@NonNull View itemView, int viewType) {
            return new SlideHolder(itemView);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.home_item_banner;
        }
    }

    public static class SlideHolder extends BaseViewHolder<BannerBean> {
        SlideHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(BannerBean data, int position, int pageSize) {
            // The views are looked up on every bind, and the same default mipmap is passed twice
            // to glideFitCenter.
            ImageView image = itemView.findViewById(R.id.iv_home_banner_image);
            GlideImgManager.glideFitCenter(itemView.getContext(), image, data.image_url, R.mipmap.home_ic_banner_default, R.mipmap.home_ic_banner_default);
            ((TextView) itemView.findViewById(R.id.tv_home_banner_title)).setText(data.title);
        }
    }
}
