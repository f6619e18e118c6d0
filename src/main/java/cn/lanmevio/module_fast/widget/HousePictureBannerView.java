/*
 * Shows a house's pictures in a looping banner with four type tabs and a current/total counter.
 * setPictureData flattens the bean into one list through getAllPictureData, shows or hides the VR
 * and video tabs, hands that list to the banner and jumps to the album or design start index. Each
 * page change updates the counter and highlights the tab matching the item's type, while tab taps
 * jump to the start index of their section. Page taps route through ARouter to a VR, video or
 * big-picture screen, passing the house info from setHouseInfo, so that call should come before
 * the user taps. The host forwards onPause and onResume to stop and start looping.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.module_fast.bean.DetailsPictureBean;
import cn.lanmevio.module_fast.bean.PictureBannerBean;

import com.google.gson.Gson;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class HousePictureBannerView extends FrameLayout implements View.OnClickListener {
    public Context                  context;
    /**
     * Null until setPictureData gets a non-null bean; the click handlers check it before using any
     * index or link.
     */
    public PictureBannerBean        pictureData;
    public HouseDetailsBannerView bannerView;
    public AppCompatTextView vrTab;
    public AppCompatTextView videoTab;
    public AppCompatTextView realSceneTab;
    public AppCompatTextView effectTab;
    public AppCompatTextView numberText;
    /**
     * Flattened list given to the banner; banner positions index into this same list in the click
     * handler.
     */
    public List<DetailsPictureBean> pictures;
    /**
     * These three values are passed to the VR and big-picture screens and stay null until
     * setHouseInfo runs.
     */
    public String houseName;
    public String agentName;
    public String shareUrl;

    public HousePictureBannerView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HousePictureBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 设置页码切换监听
     */
    public HouseDetailsBannerView.PageSelectListener pageSelectListener = new HouseDetailsBannerView.PageSelectListener() {
        // Called when the banner settles on a page; a null item leaves the counter and tabs
        // unchanged.
        @Override
        public void onPageSelected2(int position) {
            DetailsPictureBean item = bannerView.getItem(position);
            if (item == null) {
                return;
            }
            // Builds the counter from the item's own numbers, for example currentNum 3 and
            // totalNum 12 give "3/12".
            numberText.setText(item.currentNum + "/" + item.totalNum);
            highlightTab(item.type);
        }
    };

    /**
     * banner点击监听
     */
    public BannerViewPager.OnPageClickListener pageClickListener = new BannerViewPager.OnPageClickListener() {
        @Override
        public void onPageClick(int position) {
            if (pictureData == null) {
                return;
            }
            if (pictures == null) {
                return;
            }
            DetailsPictureBean bean = pictures.get(position);
            if (bean == null) {
                return;
            }
            // A VR item opens the VR page only when pictureData.vr is present. A video item opens the
            // video page only when the URL is non-empty. Every other type opens the big-picture
            // page at the clicked position.
            if (bean.type == PictureBannerBean.VALUE_INT_VR_TYPE) {
                PictureBannerBean.VRBean vrData = pictureData.vr;
                if (vrData != null) {
                    // Records a VR-click tracking event before opening the VR screen.
                    UMTrackUtils.umTrackHaveParameter(context, "hdp_VR_pic", "VR点击");

                    ARouter.getInstance()
                            .build("/fast/HouseVR")
                            .withString("vrLink", vrData.vr_link)
                            .withString("houseName", houseName)
                            .withString("agent", agentName)
                            .withString("share", shareUrl)
                            .navigation();
                }
            } else if (bean.type == PictureBannerBean.VALUE_INT_VIDEO_TYPE) {
                PictureBannerBean.VideoBean videoBean = pictureData.video;
                if (videoBean == null) {
                    return;
                }
                String videoUrl = videoBean.video_url;
                if (TextUtils.isEmpty(videoUrl)) {
                    return;
                }
                // The video page opens with a bottom-in transition and uses this view's context
                // for navigation.
                ARouter.getInstance()
                        .build("/fast/WebVideo2")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .withString("url", videoUrl)
                        .navigation(context);
            } else {
                UMTrackUtils.umTrackHaveParameter(context, "hdp_pic", "查看大图点击");

                // The whole bean is serialized with Gson and sent with the tapped position, so the
                // big-picture screen gets the same picture set and starts at the page that was
                // tapped.
                Gson gson = new Gson();
                String data = gson.toJson(pictureData);
                ARouter.getInstance()
                        .build("/fast/BigPicture")
                        .withString("houseName", houseName)
                        .withString("agent", agentName)
                        .withString("share", shareUrl)
                        .withString("data", data)
                        .withInt("index", position)
                        .navigation();
            }
        }
    };

    /**
     * 初始化视图
     */
    private void initViews() {
        // Inflated with this view as parent and attached, so the banner and tabs are this
        // FrameLayout's children.
        View root = LayoutInflater.from(context)
                .inflate(R.layout.fast_view_house_picture_banner, this, true);

        bannerView = root.findViewById(R.id.v_house_picture_banner);
        bannerView.initBanner(true);
        vrTab = root.findViewById(R.id.tv_house_picture_banner_vr);
        videoTab = root.findViewById(R.id.tv_house_picture_banner_video);
        realSceneTab = root.findViewById(R.id.tv_house_picture_banner_real_scene);
        effectTab = root.findViewById(R.id.tv_house_picture_banner_effect);
        numberText = root.findViewById(R.id.tv_house_picture_banner_number);

        // The page listener drives both the counter and the tab highlight.
        bannerView.setOnPageSelectListener(pageSelectListener);

        vrTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        realSceneTab.setOnClickListener(this);
        effectTab.setOnClickListener(this);
    }

    //设置数据
    public void setPictureData(PictureBannerBean pictureData) {
        // A null bean is ignored and whatever was shown before stays.
        if (pictureData == null) {
            return;
        }
        this.pictureData = pictureData;
        // Later taps use this list, so it has to be set before the banner receives it below.
        pictures = this.pictureData.getAllPictureData();
        if (pictures == null) {
            return;
        }

        //vr
        if (this.pictureData.isShowVR()) {
            vrTab.setVisibility(VISIBLE);
        } else {
            vrTab.setVisibility(GONE);
        }

        //视频
        if (this.pictureData.isShowVideo()) {
            videoTab.setVisibility(VISIBLE);
        } else {
            videoTab.setVisibility(GONE);
        }

        // The banner gets both the list and the page-click listener in one call.
        bannerView.setDataWithListener(pictures, pageClickListener);

        // Start position: albumIndex when the album has items, else designIndex when the design
        // list has items, otherwise the banner's own starting page.
        List<DetailsPictureBean> album = this.pictureData.album;
        if (album != null && album.size() > 0) {
            bannerView.setCurrentItem2(this.pictureData.albumIndex);
        } else {
            List<DetailsPictureBean> picture = this.pictureData.design;
            if (picture != null && picture.size() > 0) {
                bannerView.setCurrentItem2(this.pictureData.designIndex);
            }
        }
    }

    /**
     * Stops auto-scrolling while the host is paused; onResume restarts it.
     */
    public void onPause() {
        bannerView.stopLoop();
    }

    public void onResume() {
        bannerView.startLoop();
    }

    //设置房屋信息
    public void setHouseInfo(String houseName, String agentName, String shareUrl) {
        this.houseName = houseName;
        this.agentName = agentName;
        this.shareUrl = shareUrl;
    }

    /**
     * 标签高亮
     */
    public void highlightTab(int type) {
        // Exactly one tab gets the highlight drawable with white bold text, and the other three
        // lose their background and go back to dark normal text; a type matching none of the four
        // constants leaves all tabs unchanged.
        if (type == PictureBannerBean.VALUE_INT_VR_TYPE) {
            vrTab.setBackgroundResource(R.drawable.fast_shape_picture_label_item_bg);
            vrTab.setTextColor(ContextCompat.getColor(context, R.color.white));
            vrTab.setTypeface(null, Typeface.BOLD);

            videoTab.setBackgroundResource(0);
            videoTab.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            videoTab.setTypeface(null, Typeface.NORMAL);

            realSceneTab.setBackgroundResource(0);
            realSceneTab.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            realSceneTab.setTypeface(null, Typeface.NORMAL);

            effectTab.setBackgroundResource(0);
            effectTab.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            effectTab.setTypeface(null, Typeface.NORMAL);
        } else if (type == PictureBannerBean.VALUE_INT_VIDEO_TYPE) {
            vrTab.setBackgroundResource(0);
            vrTab.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            vrTab.setTypeface(null, Typeface.NORMAL);

            videoTab.setBackgroundResource(R.drawable.fast_shape_picture_label_item_bg);
            videoTab.setTextColor(ContextCompat.getColor(context, R.color.white));
            videoTab.setTypeface(null, Typeface.BOLD);

            realSceneTab.setBackgroundResource(0);
            realSceneTab.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            realSceneTab.setTypeface(null, Typeface.NORMAL);

            effectTab.setBackgroundResource(0);
            effectTab.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            effectTab.setTypeface(null, Typeface.NORMAL);
        } else if (type == PictureBannerBean.VALUE_INT_ALBUM_TYPE) {
            vrTab.setBackgroundResource(0);
            vrTab.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            vrTab.setTypeface(null, Typeface.NORMAL);

            videoTab.setBackgroundResource(0);
            videoTab.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            videoTab.setTypeface(null, Typeface.NORMAL);

            realSceneTab.setBackgroundResource(R.drawable.fast_shape_picture_label_item_bg);
            realSceneTab.setTextColor(ContextCompat.getColor(context, R.color.white));
            realSceneTab.setTypeface(null, Typeface.BOLD);

            effectTab.setBackgroundResource(0);
            effectTab.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            effectTab.setTypeface(null, Typeface.NORMAL);
        } else if (type == PictureBannerBean.VALUE_INT_DESIGN_TYPE){
            vrTab.setBackgroundResource(0);
            vrTab.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            vrTab.setTypeface(null, Typeface.NORMAL);

            videoTab.setBackgroundResource(0);
            videoTab.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            videoTab.setTypeface(null, Typeface.NORMAL);

            realSceneTab.setBackgroundResource(0);
            realSceneTab.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            realSceneTab.setTypeface(null, Typeface.NORMAL);

            effectTab.setBackgroundResource(R.drawable.fast_shape_picture_label_item_bg);
            effectTab.setTextColor(ContextCompat.getColor(context, R.color.white));
            effectTab.setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_house_picture_banner_vr) { //切换vr展示
            // The VR tab always jumps to position 0 and, unlike the other tabs, does not need
            // pictureData.
            bannerView.setCurrentItem(0);
        } else if (viewId == R.id.tv_house_picture_banner_video) { //切换视频展示
            if (pictureData == null) {
                return;
            }
            // Video, real-scene and effect tabs jump to the section start indexes stored in the
            // bean and do nothing before setPictureData.
            bannerView.setCurrentItem(pictureData.videoIndex);
        } else if (viewId == R.id.tv_house_picture_banner_real_scene) { //切换实景图展示
            if (pictureData == null) {
                return;
            }
            bannerView.setCurrentItem(pictureData.albumIndex);
        } else if (viewId == R.id.tv_house_picture_banner_effect) { //切换效果图展示
            if (pictureData == null) {
                return;
            }
            bannerView.setCurrentItem(pictureData.designIndex);
        }
    }
}
