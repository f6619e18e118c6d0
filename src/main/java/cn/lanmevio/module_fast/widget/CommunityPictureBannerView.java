/*
 * Shows a community's photos in a looping banner with a position counter such as 2/5, and opens a
 * watermarked preview when a page is tapped. setPictures stores the list; the page listener reads
 * it for the counter's total. The click listener converts the same list with PictureHelper and
 * passes it as JSON to the preview route, together with the tapped position. startBanner and
 * stopBanner start and stop the banner's looping.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.module_fast.bean.DetailsPictureBean;
import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;

import com.google.gson.Gson;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PictureHelper;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommunityPictureBannerView extends FrameLayout {

    public HouseDetailsBannerView bannerView;
    public AppCompatTextView numberText;

    public Context context;

    public List<DetailsPictureBean> pictures;

    public CommunityPictureBannerView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CommunityPictureBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_community_picture_banner, this, true);
        bannerView = view.findViewById(R.id.v_community_picture_banner);
        bannerView.initBanner(true);
        numberText = view.findViewById(R.id.tv_community_picture_banner_number);
        bannerView.setOnPageSelectListener(pageListener);
    }

    /**
     * Shows a 1-based position over the total, so position 0 of 3 pictures reads 1/3. It reads
     * pictures, which setPictures assigns.
     */
    public HouseDetailsBannerView.PageSelectListener pageListener = new HouseDetailsBannerView.PageSelectListener() {
        @Override
        public void onPageSelected2(int position) {
            numberText.setText((position + 1) + "/" + pictures.size());
        }
    };

    public BannerViewPager.OnPageClickListener pictureClickListener = new BannerViewPager.OnPageClickListener() {
        @Override
        public void onPageClick(int virtualPosition) {
            // The list is converted on every tap, so the preview gets the list currently set. The
            // tapped position is passed unchanged as the preview's starting index.
            if (pictures == null) return;
            List<HouseDetailsPicsBean> images = PictureHelper.toHouseDetailsPics(pictures);
            if (images == null) return;
            ARouter.getInstance()
                    .build("/fast/DueDiligencePicPreview")
                    .withString("data", new Gson().toJson(images))
                    .withInt("index", virtualPosition)
                    .withBoolean("isWatermark", true)
                    .navigation();
        }
    };

    /**
     * A null list is ignored and the previous pictures stay. An empty or single-picture list hides
     * the counter, and an empty list also skips handing data to the banner.
     */
    public void setPictures(List<DetailsPictureBean> picList) {
        if (picList == null) return;
        pictures = picList;
        if (pictures == null || pictures.size() <= 0) {
            numberText.setVisibility(GONE);
        } else {
            if (pictures.size() <= 1) {
                numberText.setVisibility(GONE);
            }
            bannerView.setDataWithListener(pictures,pictureClickListener);
        }
    }

    public void startBanner() {
        bannerView.startLoop();
    }

    public void stopBanner() {
        bannerView.stopLoop();
    }

}
