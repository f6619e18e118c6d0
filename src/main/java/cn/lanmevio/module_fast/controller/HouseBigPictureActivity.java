/*
 * Shows a full-screen picture pager for one house, with a tab strip and a counter that follow each
 * other. The activity receives a house name, a start index and JSON strings for the picture data,
 * the agent and share info through router injection, then parses them into beans. Selecting a page
 * updates the counter and selects the matching tab, and clicking a tab moves the pager. onCreate
 * must inject, then initView, then initData, because initData reads the injected strings and the
 * views that initView found. Picture taps offer saving to the album, VR and video taps open other
 * routes, and the bottom buttons dial the agent or open a chat page.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.ProduceImageUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_fast.bean.DetailsPictureBean;
import cn.lanmevio.module_fast.bean.HouseBigPictureTabBean;
import cn.lanmevio.module_fast.bean.HouseDetailsAgentListBean;
import cn.lanmevio.module_fast.bean.PictureBannerBean;
import cn.lanmevio.module_fast.widget.ViewPagerFixed;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.List;

import cn.lanmevio.module_fast.R;
import unnamed.PictureAdapter;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TabBinder;

@Route(path = "/fast/BigPicture")
public class HouseBigPictureActivity extends BaseActivity implements View.OnClickListener {

    @Autowired
    public String houseName;
    /**
     * Pager position to open first. It stays 0 when the Intent carries no "index" extra.
     */
    @Autowired
    public int index;
    /**
     * Filled from the extra "data" and parsed into a PictureBannerBean in initData.
     */
    @Autowired
    public String dataJson;
    /**
     * Filled from the extra "agent" and parsed into the agent bean. It is also forwarded unchanged
     * to the VR page.
     */
    @Autowired
    public String agentJson;
    @Autowired
    public String shareInfo;

    public AppCompatImageView backButton;
    public AppCompatTextView currentNumText;
    public AppCompatTextView allNumText;
    public TabLayout tabLayout;
    public ViewPagerFixed viewPager;
    public ConstraintLayout agentLayout;
    public AppCompatTextView agentNameText;
    public AppCompatTextView callText;
    public AppCompatTextView consultText;
    public PictureAdapter pictureAdapter;
    public TabBinder tabBinder;

    /**
     * Every picture from all categories in one list, as returned by getAllPictureData. It is the
     * adapter's data, so a pager position is an index into this list. It stays null when the
     * banner JSON does not parse.
     */
    public List<DetailsPictureBean> pictureList;
    public HouseDetailsAgentListBean agentBean;
    public PictureBannerBean bannerBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, false);
        setContentView(R.layout.fast_activity_house_big_picture);
        // Injection must run before initData, which parses dataJson and agentJson and reads index.
        ARouter.getInstance().inject(this);

        // Created before initView and initData, because initData binds the tabs with it and the
        // page listener calls selectTab on it.
        tabBinder = new TabBinder();
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_house_big_picture_title_back);
        currentNumText = findViewById(R.id.tv_house_big_picture_title_current_num);
        allNumText = findViewById(R.id.tv_house_big_picture_title_all_num);
        tabLayout = findViewById(R.id.tl_house_big_picture_tab_layout);
        viewPager = findViewById(R.id.v_house_big_picture_content);
        agentLayout = findViewById(R.id.cl_house_big_picture_agent_layout);
        agentNameText = findViewById(R.id.tv_house_big_picture_agent_name);
        callText = findViewById(R.id.tv_house_big_picture_call);
        consultText = findViewById(R.id.tv_house_big_picture_consult);

        pictureAdapter = new PictureAdapter(this);
        viewPager.setAdapter(pictureAdapter);

        pictureAdapter.setOnPictureClickListener(new PictureAdapter.OnPictureClickListener() {
            @Override
            public void onVrClick() {
                // The tracking event is sent before the null checks, so every VR tap is recorded,
                // even when there is no VR data to open.
                UMTrackUtils.umTrackHaveParameter(HouseBigPictureActivity.this,"hdp_VR_pic","VR点击");
                if (bannerBean == null) {
                    return;
                }
                PictureBannerBean.VRBean vr = bannerBean.vr;
                if (vr == null) {
                    return;
                }
                // Passes the house name and the raw agent and share strings on exactly as this
                // activity received them.
                ARouter.getInstance().build("/fast/HouseVR")
                        .withString("vrLink", vr.vr_link)
                        .withString("houseName", houseName)
                        .withString("agent", agentJson)
                        .withString("share", shareInfo)
                        .navigation();
            }

            @Override
            public void onVideoClick() {
                PictureBannerBean.VideoBean video = bannerBean.video;
                if (video == null) {
                    return;
                }
                String videoUrl = video.video_url;
                if (TextUtils.isEmpty(videoUrl)) {
                    return;
                }
                // Navigating with this activity as the context lets the router apply the slide-in
                // transition given above.
                ARouter.getInstance().build("/fast/WebVideo2")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .withString("url", videoUrl)
                        .navigation(HouseBigPictureActivity.this);
            }

            @Override
            public void onPictureClick(DetailsPictureBean pictureBean) {
                if (pictureBean == null) {
                    return;
                }
                // The URL is captured before the dialog is built so the confirm listener can use
                // it later.
                String imageUrl = pictureBean.pic_url;
                AppDialog dialog = new AppDialog(HouseBigPictureActivity.this).builder();
                dialog.setTitle("提示");
                dialog.setContent("是否保存到相册？");
                dialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With an empty URL the confirm press does nothing and the dialog stays
                        // open, so only the cancel button closes it.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            ProduceImageUtils.saveUrlImage(HouseBigPictureActivity.this, imageUrl);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // pictureList is null when the banner data failed to parse, and then page changes
                // update nothing.
                if (pictureList == null) {
                    return;
                }
                DetailsPictureBean pictureBean = pictureList.get(index);
                if (pictureBean == null) {
                    return;
                }
                // The counter uses the numbers stored on the bean, not the pager position.
                currentNumText.setText(pictureBean.currentNum + "");
                allNumText.setText("/" + pictureBean.totalNum);

                //联动Tab
                tabBinder.selectTab(pictureBean, tabLayout);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        backButton.setOnClickListener(this);
        callText.setOnClickListener(this);
        consultText.setOnClickListener(this);
    }

    public void initData() {
        Gson gson = new Gson();
        // Gson returns null for a null string. A missing "data" extra therefore ends setup here,
        // with no tabs bound, no agent visibility set and no pages loaded.
        bannerBean = gson.fromJson(dataJson, PictureBannerBean.class);
        if (bannerBean == null) {
            return;
        }

        pictureList = bannerBean.getAllPictureData();
        // Sets the initial counter. With VR shown it reads 1/1. Otherwise it uses the album size,
        // so 8 album pictures give "1" and "/8". Failing that it uses the design size. If both are
        // empty, the text is left as laid out.
        if (bannerBean.isShowVR()) {
            currentNumText.setText(String.valueOf(1));
            allNumText.setText("/1");
        } else {
            List<DetailsPictureBean> albumList = bannerBean.album;
            int albumListSize = albumList != null ? albumList.size() : 0;
            if (albumList != null && albumListSize > 0) {
                currentNumText.setText(String.valueOf(1));
                allNumText.setText("/" + albumListSize);
            } else {
                List<DetailsPictureBean> designList = bannerBean.design;
                int designListSize = designList != null ? designList.size() : 0;
                if (designList != null && designListSize > 0) {
                    currentNumText.setText(String.valueOf(1));
                    allNumText.setText("/" + designListSize);
                }
            }
        }

        // A null or missing agent string parses to null, which hides the agent bar.
        agentBean = gson.fromJson(agentJson, HouseDetailsAgentListBean.class);
        if (agentBean != null) {
            agentLayout.setVisibility(View.VISIBLE);
            agentNameText.setText("法拍经理:" + agentBean.full_name);
        } else {
            agentLayout.setVisibility(View.GONE);
        }

        // A tab click moves the pager to the tab's index. The resulting page-selected callback
        // then updates the counter and the tab selection in turn.
        tabBinder.bindTabs(this, bannerBean, tabLayout, new TabBinder.OnTabClickListener() {
            @Override
            public void onTabClick(HouseBigPictureTabBean tabBean) {
                viewPager.setCurrentItem(tabBean.index);
            }
        });

        // The data must be set before jumping to index, so the position refers to loaded pages.
        // Passing false jumps without the scroll animation. The counter set above covers the case
        // where opening at the current page fires no selection callback.
        pictureAdapter.setData(pictureList);
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id for the three views registered in initView.
        int viewId = view.getId();
        if (viewId == R.id.iv_house_big_picture_title_back) {
            finish();
        } else if (viewId == R.id.tv_house_big_picture_call) {
            // Dialing needs both an agent and a non-empty four_zero_zero number. Otherwise the tap
            // is ignored.
            if (agentBean == null) {
                return;
            }
            if (TextUtils.isEmpty(agentBean.four_zero_zero)) {
                return;
            }
            AppUtils.toDial(this, agentBean.four_zero_zero);
        } else if (viewId == R.id.tv_house_big_picture_consult) {
            // Opens a fixed chat URL in the shared WebActivity. The page does not depend on the
            // house or the agent shown.
            startActivity(WebActivity.newInstance(this,
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android", "客服"));
        }
    }

}
