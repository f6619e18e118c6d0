/*
 * Shows a house's picture carousel with four label tabs (VR, video, real scene, effect) and a
 * "current/total" counter, and keeps the carousel, the tabs and the counter in step. bindData
 * stores the PictureBannerBean and its flattened picture list, shows or hides the VR and video
 * labels, hands the list to the HouseDetailsBannerView and jumps to the album or design start
 * index. Selecting a page updates the counter and the highlighted tab from that page's type.
 * Clicking a page opens a VR, video or big-picture screen depending on its type, and tapping a tab
 * jumps the carousel to an index stored on the bean. setHouseInfo must be called before page
 * clicks, or the VR and big-picture screens receive null house name, agent and share extras.
 */
package cn.lanmevio.module_house.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.module_fast.bean.DetailsPictureBean;
import cn.lanmevio.module_house.bean.PictureBannerBean;

import com.google.gson.Gson;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

import cn.lanmevio.module_house.R;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class HousePictureBannerView extends FrameLayout implements View.OnClickListener {

    public Context context;

    /**
     * These are only forwarded as route extras to the VR and big-picture screens, and they stay
     * null until setHouseInfo runs.
     */
    public String houseName, agent, share;

    public HouseDetailsBannerView bannerView;
    public AppCompatTextView vrTextView;
    public AppCompatTextView videoTextView;
    public AppCompatTextView realSceneTextView;
    public AppCompatTextView effectTextView;
    public AppCompatTextView numberTextView;

    /**
     * Both fields are set by bindData; the page-click listener and tab clicks read them and return
     * early while they are null.
     */
    public PictureBannerBean bannerBean;
    public List<DetailsPictureBean> pictureList;

    public HousePictureBannerView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HousePictureBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setHouseInfo(String houseName, String agent, String share) {
        this.houseName = houseName;
        this.agent = agent;
        this.share = share;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_house_picture_banner, this, true);
        bannerView = view.findViewById(R.id.v_house_picture_banner);
        vrTextView = view.findViewById(R.id.tv_house_picture_banner_vr);
        videoTextView = view.findViewById(R.id.tv_house_picture_banner_video);
        realSceneTextView = view.findViewById(R.id.tv_house_picture_banner_real_scene);
        effectTextView = view.findViewById(R.id.tv_house_picture_banner_effect);
        numberTextView = view.findViewById(R.id.tv_house_picture_banner_number);
        // The listener is registered before any data is bound, so onPageSelected must cope with
        // getPictureBean returning null.
        bannerView.setOnPageSelectListener(pageSelectListener);

        vrTextView.setOnClickListener(this);
        videoTextView.setOnClickListener(this);
        realSceneTextView.setOnClickListener(this);
        effectTextView.setOnClickListener(this);
    }

    public HouseDetailsBannerView.OnPageSelectListener pageSelectListener = new HouseDetailsBannerView.OnPageSelectListener() {
        @Override
        public void onPageSelected(int position) {
            DetailsPictureBean detailsPictureBean = bannerView.getPictureBean(position);
            // With no bean for the position, the counter and tab styles keep their previous state.
            if (detailsPictureBean == null) {
                return;
            }
            // For example, currentNum 3 and totalNum 12 display as "3/12".
            numberTextView.setText(detailsPictureBean.currentNum + "/" + detailsPictureBean.totalNum);
            updateTabStyle(detailsPictureBean.type);
        }
    };

    public void bindData(PictureBannerBean bannerBean) {
        if (bannerBean == null) {
            return;
        }
        this.bannerBean = bannerBean;
        // This same list is given to bannerView.setData and is later indexed by click position, so
        // banner positions and list indices must match.
        pictureList = bannerBean.getAllPictureData();
        // bannerBean is already stored at this point, so tab clicks can use its indices even when
        // no picture list was bound.
        if (pictureList == null) {
            return;
        }

        if (this.bannerBean.isShowVR()) {
            vrTextView.setVisibility(View.VISIBLE);
        } else {
            vrTextView.setVisibility(View.GONE);
        }
        if (this.bannerBean.isShowVideo()) {
            videoTextView.setVisibility(View.VISIBLE);
        } else {
            videoTextView.setVisibility(View.GONE);
        }
        bannerView.setData(pictureList, pageChangeListener);
        // The start page is albumIndex when the album is non-empty, otherwise designIndex when the
        // design list is non-empty; if both are empty or null, the banner keeps its default
        // position.
        List<DetailsPictureBean> albumPictureList = this.bannerBean.album;
        if (albumPictureList != null && albumPictureList.size() > 0) {
            bannerView.setCurrentItem2(this.bannerBean.albumIndex);
        } else {
            List<DetailsPictureBean> designPictureList = this.bannerBean.design;
            if (designPictureList != null && designPictureList.size() > 0) {
                bannerView.setCurrentItem2(this.bannerBean.designIndex);
            }
        }
    }

    /**
     * Handles taps on a carousel page and routes by the tapped picture's type; it is passed to
     * bannerView in bindData.
     */
    public BannerViewPager.OnPageClickListener pageChangeListener = new BannerViewPager.OnPageClickListener() {
        @Override
        public void onPageClick(int position) {
            if (bannerBean == null){
                return;
            }
            if (pictureList == null) {
                return;
            }
            // The position is used directly as an index into pictureList, the list handed to
            // setData.
            DetailsPictureBean pictureBean = pictureList.get(position);
            if (pictureBean == null) {
                return;
            }
            int type = pictureBean.type;
            // 4097 is the same type that updateTabStyle uses to highlight the VR label; 4098 below
            // matches the video label.
            if (type == 4097) {
                PictureBannerBean.VRBean vrBean = bannerBean.vr;
                if (vrBean != null) {
                    // The tracking event fires when the user is logged out, or when the user is
                    // logged in with is_inside_detail equal to 0. It is skipped when user info is
                    // null or the flag is non-zero, and the same rule is repeated for the
                    // big-picture event.
                    if (UserUtils.isLogin(context)) {
                        UserBean userInfo = UserUtils.getUserInfo(context);
                        if (userInfo != null) {
                            if (userInfo.is_inside_detail == 0) {
                                UMTrackUtils.umTrackHaveParameter(context, "hdp_VR_pic", "VR点击");
                            }
                        }
                    } else {
                        UMTrackUtils.umTrackHaveParameter(context, "hdp_VR_pic", "VR点击");
                    }
                    // Only a null vrBean prevents this navigation; the extras pass houseName,
                    // agent and share exactly as set by setHouseInfo.
                    ARouter.getInstance().build("/fast/HouseVR")
                            .withString("vrLink", vrBean.vr_link)
                            .withString("houseName", houseName)
                            .withString("agent", agent)
                            .withString("share", share)
                            .navigation();
                }
            } else if (type == 4098) {
                PictureBannerBean.VideoBean videoBean = bannerBean.video;
                // A video click navigates only when both the VideoBean and a non-empty video_url
                // exist; otherwise the tap does nothing.
                if (videoBean == null) {
                    return;
                }
                String url = videoBean.video_url;
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // This route uses a slide-in transition and passes the view's context to
                // navigation.
                ARouter.getInstance().build("/fast/WebVideo")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .withString("url", url)
                        .navigation(context);
            } else {
                if (UserUtils.isLogin(context)) {
                    UserBean userInfo = UserUtils.getUserInfo(context);
                    if (userInfo != null) {
                        if (userInfo.is_inside_detail == 0) {
                            UMTrackUtils.umTrackHaveParameter(context, "hdp_pic", "查看大图点击");
                        }
                    }
                } else {
                    UMTrackUtils.umTrackHaveParameter(context, "hdp_pic", "查看大图点击");
                }
                // Every other type goes here. The whole bean is serialized to JSON and sent
                // together with the clicked position as "index".
                Gson gson = new Gson();
                String json = gson.toJson(bannerBean);
                ARouter.getInstance().build("/fast/BigPicture")
                        .withString("houseName", houseName)
                        .withString("agent", agent)
                        .withString("share", share)
                        .withString("data", json)
                        .withInt("index", position)
                        .navigation();
            }
        }
    };

    /**
     * 更新Tab样式
     */
    public void updateTabStyle(int type) {
        // Each known type gives exactly one label the background drawable with white bold text,
        // and resets the other three to no background, c_333333 and normal weight. For example,
        // 4099 highlights realSceneTextView. Any other type leaves all four labels unchanged.
        switch (type) {
            case 4097:
                vrTextView.setBackgroundResource(R.drawable.fast_shape_picture_label_item_bg);
                vrTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                vrTextView.setTypeface(null, Typeface.BOLD);

                videoTextView.setBackgroundResource(0);
                videoTextView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                videoTextView.setTypeface(null, Typeface.NORMAL);

                realSceneTextView.setBackgroundResource(0);
                realSceneTextView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                realSceneTextView.setTypeface(null, Typeface.NORMAL);

                effectTextView.setBackgroundResource(0);
                effectTextView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                effectTextView.setTypeface(null, Typeface.NORMAL);
                break;
            case 4098:
                vrTextView.setBackgroundResource(0);
                vrTextView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                vrTextView.setTypeface(null, Typeface.NORMAL);

                videoTextView.setBackgroundResource(R.drawable.fast_shape_picture_label_item_bg);
                videoTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                videoTextView.setTypeface(null, Typeface.BOLD);

                realSceneTextView.setBackgroundResource(0);
                realSceneTextView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                realSceneTextView.setTypeface(null, Typeface.NORMAL);

                effectTextView.setBackgroundResource(0);
                effectTextView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                effectTextView.setTypeface(null, Typeface.NORMAL);
                break;
            case 4099:
                vrTextView.setBackgroundResource(0);
                vrTextView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                vrTextView.setTypeface(null, Typeface.NORMAL);

                videoTextView.setBackgroundResource(0);
                videoTextView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                videoTextView.setTypeface(null, Typeface.NORMAL);

                realSceneTextView.setBackgroundResource(R.drawable.fast_shape_picture_label_item_bg);
                realSceneTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                realSceneTextView.setTypeface(null, Typeface.BOLD);

                effectTextView.setBackgroundResource(0);
                effectTextView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                effectTextView.setTypeface(null, Typeface.NORMAL);
                break;
            case 4100:
                vrTextView.setBackgroundResource(0);
                vrTextView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                vrTextView.setTypeface(null, Typeface.NORMAL);

                videoTextView.setBackgroundResource(0);
                videoTextView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                videoTextView.setTypeface(null, Typeface.NORMAL);

                realSceneTextView.setBackgroundResource(0);
                realSceneTextView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                realSceneTextView.setTypeface(null, Typeface.NORMAL);

                effectTextView.setBackgroundResource(R.drawable.fast_shape_picture_label_item_bg);
                effectTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                effectTextView.setTypeface(null, Typeface.BOLD);
                break;
        }
    }

    /**
     * 停止轮播
     */
    public void stopAutoPlay() {
        bannerView.stopAutoPlay();
    }

    /**
     * 开始轮播
     */
    public void startAutoPlay() {
        bannerView.startAutoPlay();
    }

    @Override
    public void onClick(View v) {
        int idResId = v.getId();
        // The VR tab is let through without a bean because it jumps to the fixed position 0. The
        // other tabs need the bean's stored indices.
        if (idResId != R.id.tv_house_picture_banner_vr && bannerBean == null) {
            return;
        }
        if (idResId == R.id.tv_house_picture_banner_vr) {
            bannerView.setCurrentItem(0);
        } else if (idResId == R.id.tv_house_picture_banner_video) {
            // The video, real-scene and effect tabs jump to videoIndex, albumIndex and designIndex
            // from the bound bean.
            bannerView.setCurrentItem(bannerBean.videoIndex);
        } else if (idResId == R.id.tv_house_picture_banner_real_scene) {
            bannerView.setCurrentItem(bannerBean.albumIndex);
        } else if (idResId == R.id.tv_house_picture_banner_effect) {
            bannerView.setCurrentItem(bannerBean.designIndex);
        }
    }
}
