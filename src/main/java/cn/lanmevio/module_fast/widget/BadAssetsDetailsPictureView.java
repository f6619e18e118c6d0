/*
 * Image carousel for the detail page, with a page counter and a badge image. initView inflates the
 * layout and hooks the page-change listener into the banner. setPictures caches the list, shows
 * the "n/total" counter only when there is more than one picture, and hands the list and the click
 * listener to the banner. A page tap converts the cached pictures through PictureHelper and opens
 * "/fast/DueDiligencePicPreview" with the JSON list and the tapped index. startBanner and
 * stopBanner only pass the call on to the banner's loop control.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.module_fast.bean.DetailsPictureBean;
import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;

import com.google.gson.Gson;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

import cn.lanmevio.module_fast.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import unnamed.PictureHelper;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 不良资产详请界面的图片控件
 */
public class BadAssetsDetailsPictureView extends FrameLayout {

    // 轮播图
    public HouseDetailsBannerView banner;
    // 标识图片
    public AppCompatImageView bondImage;
    // 图片张数
    public AppCompatTextView numberText;

    // 数据
    public List<DetailsPictureBean> pictures;

    public Context context;

    public BadAssetsDetailsPictureView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BadAssetsDetailsPictureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 初始化视图界面
     */
    private void initView() {
        // 绑定界面
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_details_picture, this, true);

        banner = view.findViewById(R.id.v_bad_assets_details_picture_banner);
        // 初始化轮播图
        banner.initBanner(false);
        bondImage = view.findViewById(R.id.iv_bad_assets_details_bond);
        numberText = view.findViewById(R.id.tv_bad_assets_details_picture_number);

        // pageChangeListener is set by a field initializer, which Java runs after super() and
        // before initView in the constructor, so it is already non-null here.
        banner.setOnPageSelectListener(pageChangeListener);
    }

    /**
     * 轮播图切换回调
     */
    public HouseDetailsBannerView.PageSelectListener pageChangeListener = new HouseDetailsBannerView.PageSelectListener() {
        @Override
        public void onPageSelected2(int position) {
            // Position is zero-based: the second of five pages shows "2/5".
            numberText.setText((position + 1) + "/" + pictures.size());
        }
    };

    /**
     * 给轮播图绑定数据
     *
     * @param data
     */
    public void setPictures(List<DetailsPictureBean> data) {
        // A null list is ignored, so the earlier pictures and counter stay.
        if (data == null) return;
        this.pictures = data;
        // 如果没有图片隐藏数量框
        if (pictures == null || pictures.size() <= 0) {
            // An empty list hides the counter and passes nothing to the banner, so any earlier
            // pages stay in it.
            numberText.setVisibility(GONE);
        } else {
            if (pictures.size() <= 1) {
                // A single picture still goes to the banner; only the counter is hidden.
                numberText.setVisibility(GONE);
            } else {
                numberText.setVisibility(VISIBLE);
            }
            banner.setDataWithListener(pictures, pictureClickListener);
        }

    }

    /**
     * 轮播图图片点击事件
     */
    public BannerViewPager.OnPageClickListener pictureClickListener = new BannerViewPager.OnPageClickListener() {
        @Override
        public void onPageClick(int position) {
            if (pictures == null) return;

            // 将图片转化为房屋详请的房屋图片数据类
            List<HouseDetailsPicsBean> housePics = PictureHelper.toHouseDetailsPics(pictures);
            // If the conversion gives null, the tap does nothing.
            if (housePics == null) return;

            // The index extra lets the preview page open at the picture that was tapped.
            ARouter.getInstance()
                    .build("/fast/DueDiligencePicPreview")
                    .withString("data", new Gson().toJson(housePics))
                    .withInt("index", position)
                    .navigation();
        }
    };

    /**
     * 关闭轮播图轮播
     */
    public void stopBanner() {
        banner.stopLoop();
    }

    /**
     * 开启轮播图播放
     */
    public void startBanner() {
        banner.startLoop();
    }

    /**
     * @param type 为 1 或 2 时显示对应的标识图片
     */
    public void setBondState(int type) {
        // Only 1 and 2 change the badge; any other value leaves the current image.
        if (type == 1) {
            bondImage.setImageResource(R.mipmap.fast_ic_bad_assets_details_real_right);
        } else if (type == 2) {
            bondImage.setImageResource(R.mipmap.fast_ic_bad_assets_details_bond);
        }
    }
}
