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

import unnamed.BannerResources;
import unnamed.ContextColors;
import unnamed.DimensionUtils;
import unnamed.NonNull2;
import unnamed.Nullable3;
import unnamed.PictureBannerAdapter;

/**
 * 房源详情轮播条
 */
public class HouseDetailsBannerView extends LinearLayoutCompat {
    public Context context;
    public View bannerLayout;
    public BannerViewPager<DetailsPictureBean, PictureBannerAdapter.Holder> bannerPager;
    public PageSelectListener pageSelectListener;
    public BannerViewPager.c pageChangeListener;

    public HouseDetailsBannerView(@NonNull2 Context context) {
        super(context);
        this.context = context;
    }

    public HouseDetailsBannerView(@NonNull2 Context context, @Nullable3 AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * initBanner must run first, because bannerPager is assigned only there. A null list returns
     * early and leaves the previous listener and data in place.
     */
    public void setDataWithListener(List<DetailsPictureBean> pictures, BannerViewPager.c pageChangeListener) {
        if (pictures == null) {
            return;
        }
        this.pageChangeListener = pageChangeListener;
        bannerPager.a(pageChangeListener);
        bannerPager.a(pictures);
    }

    /**
     * Returns null before initBanner or when there is no data. A position outside the data range
     * makes List.get throw.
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
     * The layout is inflated with a null parent, so its root layout params are not applied. The
     * full-width, wrap-content params passed to addView are the ones used.
     */
    public void initBanner(boolean isClickRedirect) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerLayout = LayoutInflater.from(context).inflate(BannerResources.layout.view_home_banner, null);
        bannerPager = bannerLayout.findViewById(BannerResources.id.v_banner);
        // The pager is configured before the layout is attached to this view.
        setupViewPager(isClickRedirect);
        addView(bannerLayout, params);
    }

    /**
     * Only valid after bannerPager is assigned in initBanner. isClickRedirect is passed to the
     * PictureBannerAdapter.
     */
    public void setupViewPager(boolean isClickRedirect) {
        //设置默认配置
        bannerPager.b(true)
                .q(800)
                .o(0)
                .g(4)
                .d(getResources().getDimensionPixelOffset(BannerResources.dimen.dp_4))
                .c(getResources().getDimensionPixelOffset(BannerResources.dimen.dp_4),
                        getResources().getDimensionPixelOffset(BannerResources.dimen.dp_10))
                .a(ContextColors.getColor(context, BannerResources.color.c_indicator_slider_transparent),
                        ContextColors.getColor(context, BannerResources.color.c_indicator_slider_transparent))
                .k(0)
                .c(true)
                .b(false)
                .a(new PictureBannerAdapter(context, isClickRedirect))
                .a(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // pageSelectListener is read on every page change, so a listener set
                        // before or after initBanner is used. While it is null, page changes are
                        // not forwarded.
                        if (pageSelectListener == null) {
                            return;
                        }
                        pageSelectListener.onPageSelected2(position);
                    }
                })
                .a();
    }

    //设置指示器样式
    public void setIndicatorStyle(List<DetailsPictureBean> pictures, int indicatorStyle) {
        // This and the other style methods below need initBanner to have run, and each one is
        // given the picture list again.
        bannerPager.l(getResources().getDimensionPixelOffset(BannerResources.dimen.dp_15))
                .n(getResources().getDimensionPixelOffset(BannerResources.dimen.dp_10))
                .m(indicatorStyle)
                .a(pictures);
    }

    //设置网易云音乐风格
    public void setNetEaseMusicStyle(List<DetailsPictureBean> pictures) {
        bannerPager.l(getResources().getDimensionPixelOffset(BannerResources.dimen.dp_20))
                .n(getResources().getDimensionPixelOffset(BannerResources.dimen.dp_10))
                .a(ContextColors.getColor(context, BannerResources.color.c_indicator_slider_normal),
                        ContextColors.getColor(context, BannerResources.color.c_indicator_slider_checked))
                .a(new BannerViewPager.c() {
                    @Override
                    public void a(int position) {
                        Toast.makeText(context, "position:" + position, Toast.LENGTH_SHORT).show();
                    }
                })
                .i(5000)
                .a(pictures);
        bannerPager.b();
    }

    //设置QQ音乐风格
    public void setQQMusicStyle(List<DetailsPictureBean> pictures) {
        bannerPager.l(getResources().getDimensionPixelOffset(BannerResources.dimen.dp_15))
                .n(DimensionUtils.toPx(0.0F))
                .a(ContextColors.getColor(context, BannerResources.color.c_indicator_slider_normal),
                        ContextColors.getColor(context, BannerResources.color.c_indicator_slider_checked))
                .a(new BannerViewPager.c() {
                    @Override
                    public void a(int position) {
                        Toast.makeText(context, "position:" + position, Toast.LENGTH_SHORT).show();
                    }
                })
                .i(5000)
                .a(pictures);
        bannerPager.b();
    }

    public void setUpMultiPageBanner(List<DetailsPictureBean> pictures) {
        bannerPager.l(getResources().getDimensionPixelOffset(BannerResources.dimen.dp_10))
                .n(getResources().getDimensionPixelOffset(BannerResources.dimen.dp_10))
                .a(pictures);
        bannerPager.b();
    }

    public void setUpRightPageReveal(List<DetailsPictureBean> pictures) {
        bannerPager.l(getResources().getDimensionPixelOffset(BannerResources.dimen.dp_10))
                .d(0, getResources().getDimensionPixelOffset(BannerResources.dimen.dp_30))
                .a(pictures);
        bannerPager.b();
    }

    /**
     * Before initBanner this does nothing.
     */
    public void stopLoop() {
        if (bannerPager != null) {
            bannerPager.d();
        }
    }

    public void startLoop() {
        if (bannerPager != null) {
            bannerPager.e();
        }
    }

    /**
     * Like the other setters, this does nothing before initBanner.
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
        bannerPager.a(currentItem, false);
    }

    /**
     * Pass null to stop forwarding page selections.
     */
    public void setOnPageSelectListener(PageSelectListener listener) {
        pageSelectListener = listener;
    }

    public interface PageSelectListener {
        void onPageSelected2(int position);
    }
}
