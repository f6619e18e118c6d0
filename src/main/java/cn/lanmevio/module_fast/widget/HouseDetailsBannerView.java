/*
 * Horizontal container that hosts a BannerViewPager of DetailsPictureBean pages for the house
 * detail screen. initBanner must run first: it inflates the banner layout, configures the pager
 * through setupViewPager and adds it as a child. Until then bannerPager is null, so
 * setDataWithListener and the style methods, which use it without a check, must come after
 * initBanner. getItem, the loop methods and the setCurrentItem methods do check for null. Pages
 * are supplied by setDataWithListener or one of the style methods, each ending in
 * create(pictures). Page selections flow from the pager's ViewPager2 callback to the optional
 * PageSelectListener.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import cn.lanmevio.module_fast.bean.DetailsPictureBean;

import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

import cn.lanmevio.module_fast.R;
import androidx.core.content.ContextCompat;
import com.zhpan.bannerview.utils.BannerUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PictureBannerAdapter;

/**
 * 房源详情轮播条
 */
public class HouseDetailsBannerView extends LinearLayoutCompat {
    /**
     * Kept from the constructor for inflation, resource lookups and colors.
     */
    public Context context;
    /**
     * Root of the inflated view_home_banner layout; null until initBanner runs.
     */
    public View bannerLayout;
    /**
     * Pager found inside bannerLayout; null until initBanner, which is why several methods below
     * check it.
     */
    public BannerViewPager<DetailsPictureBean, PictureBannerAdapter.Holder> bannerPager;
    /**
     * Optional; while null, page selections are ignored.
     */
    public PageSelectListener pageSelectListener;
    /**
     * Holds the page-click listener last passed to setDataWithListener; it is only stored here.
     */
    public BannerViewPager.OnPageClickListener pageChangeListener;

    /**
     * No layout is inflated in either constructor; initBanner must be called before any data is
     * set.
     */
    public HouseDetailsBannerView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public HouseDetailsBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * A null list returns early and leaves both the stored listener and the current pages
     * untouched. Otherwise the click listener is registered before create(pictures) builds the
     * pages.
     */
    public void setDataWithListener(List<DetailsPictureBean> pictures, BannerViewPager.OnPageClickListener pageChangeListener) {
        if (pictures == null) {
            return;
        }
        this.pageChangeListener = pageChangeListener;
        bannerPager.setOnPageClickListener(pageChangeListener);
        bannerPager.create(pictures);
    }

    /**
     * Returns null when the pager is not initialised or holds no data list. Otherwise position
     * must lie in 0..size-1, or List.get throws IndexOutOfBoundsException.
     */
    public DetailsPictureBean getItem(int position) {
        if (bannerPager == null) {
            return null;
        }
        final List<DetailsPictureBean> data = bannerPager.getData();
        if (data == null) {
            return null;
        }
        return data.get(position);
    }

    /**
     * Inflating with a null parent means the child's layout params come only from params passed to
     * addView: full width, wrapped height. setupViewPager runs before addView, so the pager is
     * configured before it is attached.
     */
    public void initBanner(boolean isClickRedirect) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerLayout = LayoutInflater.from(context).inflate(R.layout.view_home_banner, null);
        bannerPager = bannerLayout.findViewById(R.id.v_banner);
        setupViewPager(isClickRedirect);
        addView(bannerLayout, params);
    }

    /**
     * Applies the default look: 800 ms scroll duration, no corner radius, horizontal orientation
     * 0, autoplay, and the same transparent color for both normal and checked slider states. The
     * adapter receives isClickRedirect. The chain ends with a data-less create(); pages arrive
     * through a later create(pictures).
     */
    public void setupViewPager(boolean isClickRedirect) {
        //设置默认配置
        bannerPager.disallowInterceptTouchEvent(true)
                .setScrollDuration(800)
                .setRoundCorner(0)
                .setIndicatorStyle(4)
                .setIndicatorSliderGap(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4),
                        getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setIndicatorSliderColor(ContextCompat.getColor(context, R.color.c_indicator_slider_transparent),
                        ContextCompat.getColor(context, R.color.c_indicator_slider_transparent))
                .setOrientation(0)
                .setAutoPlay(true)
                .disallowInterceptTouchEvent(false)
                .setAdapter(new PictureBannerAdapter(context, isClickRedirect))
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // The position is forwarded unchanged to onPageSelected2.
                        if (pageSelectListener == null) {
                            return;
                        }
                        pageSelectListener.onPageSelected2(position);
                    }
                })
                .create();
    }

    //设置指示器样式
    public void setIndicatorStyle(List<DetailsPictureBean> pictures, int indicatorStyle) {
        // The indicatorStyle value is passed to setPageStyle, together with a 15dp page margin and
        // a 10dp reveal width. The pages are then rebuilt from pictures.
        bannerPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_15))
                .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setPageStyle(indicatorStyle)
                .create(pictures);
    }

    //设置网易云音乐风格
    public void setNetEaseMusicStyle(List<DetailsPictureBean> pictures) {
        // Uses a 20dp margin, a 10dp reveal, distinct normal and checked slider colors and a 5000
        // ms interval. It sets its own click listener, which toasts the tapped position, in place
        // of one given to setDataWithListener.
        bannerPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_20))
                .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setIndicatorSliderColor(ContextCompat.getColor(context, R.color.c_indicator_slider_normal),
                        ContextCompat.getColor(context, R.color.c_indicator_slider_checked))
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        Toast.makeText(context, "position:" + position, Toast.LENGTH_SHORT).show();
                    }
                })
                .setInterval(5000)
                .create(pictures);
        // The default page transformer is removed after create(pictures), once the pages exist.
        bannerPager.removeDefaultPageTransformer();
    }

    //设置QQ音乐风格
    public void setQQMusicStyle(List<DetailsPictureBean> pictures) {
        // Same as the style above, except for a 15dp margin and a reveal width of dp2px(0), that
        // is zero pixels.
        bannerPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_15))
                .setRevealWidth(BannerUtils.dp2px(0.0F))
                .setIndicatorSliderColor(ContextCompat.getColor(context, R.color.c_indicator_slider_normal),
                        ContextCompat.getColor(context, R.color.c_indicator_slider_checked))
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        Toast.makeText(context, "position:" + position, Toast.LENGTH_SHORT).show();
                    }
                })
                .setInterval(5000)
                .create(pictures);
        bannerPager.removeDefaultPageTransformer();
    }

    public void setUpMultiPageBanner(List<DetailsPictureBean> pictures) {
        // Sets a 10dp margin and a 10dp reveal on both sides; click and color settings from
        // setupViewPager stay as they were.
        bannerPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .create(pictures);
        bannerPager.removeDefaultPageTransformer();
    }

    public void setUpRightPageReveal(List<DetailsPictureBean> pictures) {
        // Passes two reveal widths, 0 and 30dp, with a 10dp page margin.
        bannerPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setRevealWidth(0, getResources().getDimensionPixelOffset(R.dimen.dp_30))
                .create(pictures);
        bannerPager.removeDefaultPageTransformer();
    }

    /**
     * Null-checked, so stopLoop and startLoop can be called before initBanner without effect.
     */
    public void stopLoop() {
        if (bannerPager != null) {
            bannerPager.stopLoop();
        }
    }

    public void startLoop() {
        if (bannerPager != null) {
            bannerPager.startLoop();
        }
    }

    /**
     * Delegates with the pager's own default scrolling; setCurrentItem2 below passes false for
     * smoothScroll, so the page jumps without animation.
     */
    public void setCurrentItem(int currentItem) {
        if (bannerPager == null) {
            return;
        }
        bannerPager.setCurrentItem(currentItem);
    }

    public void setCurrentItem2(int currentItem) {
        if (bannerPager == null) {
            return;
        }
        bannerPager.setCurrentItem(currentItem, false);
    }

    /**
     * Holds a single listener; a later call replaces it, and null stops forwarding.
     */
    public void setOnPageSelectListener(PageSelectListener listener) {
        pageSelectListener = listener;
    }

    public interface PageSelectListener {
        void onPageSelected2(int position);
    }
}
