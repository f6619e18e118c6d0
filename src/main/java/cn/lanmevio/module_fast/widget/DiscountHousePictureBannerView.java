/*
 * Image carousel for a house's photos, with a discount badge and a page counter. setData passes
 * the image list to the banner and decides whether the badge shows, and the page listener rewrites
 * the counter as pages change. A tap serializes the images, agent and discount code with Gson and
 * routes to a large-picture screen at the tapped index. The hosting page starts and stops the
 * carousel loop.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.module_fast.bean.DiscountHouseDetailsBean;

import com.google.gson.Gson;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 实景图轮播，点击可查看大图
 */
public class DiscountHousePictureBannerView extends FrameLayout implements View.OnClickListener {

    public Context context;                                                             //上下文对象
    public DiscountHouseDetailsBannerView bannerView;                                   //轮播图视图
    public AppCompatTextView discountView;                                              //优惠金额文本
    public AppCompatTextView numberView;                                                //页码
    public List<DiscountHouseDetailsBean.ImagesBean> imageList;                         //实景图列表
    public DiscountHouseDetailsBean.AgentBean agentBean;                                //代理商
    public String discountCode;

    public DiscountHousePictureBannerView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DiscountHousePictureBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.fast_view_discount_house_picture_banner, this, true);
        bannerView = contentView.findViewById(R.id.v_discount_house_picture_banner);
        discountView = contentView.findViewById(R.id.tv_discount_house_picture_banner_discount);
        numberView = contentView.findViewById(R.id.tv_discount_house_picture_banner_number);
        //初始化监听
        bannerView.setOnPageSelectListener(pageSelectListener);
    }

    /**
     * 轮播图事件回调
     */
    public DiscountHouseDetailsBannerView.OnPageSelectListener pageSelectListener = new DiscountHouseDetailsBannerView.OnPageSelectListener() {
        @Override
        public void onPageSelected(int index) {
            // Skips the update when the banner has no item at that index or when setData has not
            // stored a list yet.
            if (bannerView.getItem(index) == null) {
                return;
            }
            if (imageList == null) {
                return;
            }
            // The counter is one-based: with five images, index 0 shows "1/5" and index 4 shows
            // "5/5".
            numberView.setText((index + 1) + "/" + imageList.size());
        }
    };

    /**
     * 设置数据
     *
     * @param imageList    实景图列表
     * @param disCountRate 优惠金额（万）
     */
    public void setData(List<DiscountHouseDetailsBean.ImagesBean> imageList, int disCountRate, DiscountHouseDetailsBean.AgentBean agentBean, String discountCode) {
        // A null list returns before anything is stored, so the agent and discount code from this
        // call are dropped and the previous ones stay.
        if (imageList == null) {
            return;
        }
        this.imageList = imageList;
        this.agentBean = agentBean;
        this.discountCode = discountCode;
        if (imageList == null) {
            return;
        }
        bannerView.setData(imageList, bannerClickListener);
        //有优惠时显示
        if (disCountRate > 0) {
            discountView.setVisibility(VISIBLE);
            discountView.setText(disCountRate + "万");
        } else {
            discountView.setVisibility(GONE);
        }
    }

    /**
     * 轮播图点击事件回调
     */
    public BannerViewPager.OnPageClickListener bannerClickListener = new BannerViewPager.OnPageClickListener() {
        @Override
        public void onPageClick(int index) {
            if (imageList == null) {
                return;
            }
            // The whole list is sent as JSON, not just the tapped image, so the large-picture
            // screen receives every image plus the start index; agentBean is serialized the same
            // way, and the discount code travels under the key fourZeroZero.
            String data = new Gson().toJson(imageList);
            ARouter.getInstance().build("/fast/DiscountHouseBigPicture")
                    .withString("data", data)
                    .withString("agent", new Gson().toJson(agentBean))
                    .withString("fourZeroZero", discountCode)
                    .withInt("index", index).navigation();
        }
    };

    /**
     * 开始轮播图
     */
    public void startBanner() {
        bannerView.startLoop();
    }

    /**
     * 停止轮播图
     */
    public void stopBanner() {
        bannerView.stopLoop();
    }

    /**
     * 按钮事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        int resID = view.getId();
    }
}
