/*
 * Hosts a house list screen made of a collapsing banner header above a HouseListTertiaryFragment.
 * onCreate sets a transparent status bar, inflates the layout, injects route extras, then builds
 * views and picks the banner and title from type. The app bar listener switches between two title
 * bars by collapse state and fades in the compact bar while scrolling. scrollRange, measured after
 * layout, is shared by that fading. The fragment calls collapseAppBar before it opens a menu tab,
 * and in turn the activity resets the fragment's menu whenever the bar is between its two end
 * states.
 */
package cn.lanmevio.module_home.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_home.widget.HouseMainTitleLayout;
import cn.lanmevio.module_home.widget.HouseTertiaryBannerLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;

import unnamed.AppBarOffsetListener;
import cn.lanmevio.module_home.R;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.fragment.app.FragmentTransaction;

@Route(path = "/home/Child/HouseListTertiary")
public class HouseListTertiaryActivity extends BaseActivity implements View.OnClickListener {

    @Autowired
    public int type;
    @Autowired
    public int communityId;
    @Autowired
    public String condition;
    @Autowired
    public int feature;

    /**
     * Bottom edge of the banner in pixels, set once after layout. Until then it is 0, so any
     * offset that is not below 0 sets the title alpha to 1.
     */
    public int scrollRange;

    public AppBarLayout appBarLayout;
    public HouseTertiaryBannerLayout bannerLayout;
    public HouseMainTitleLayout titleLayout02;
    public AppCompatImageView backImage02;
    public HouseMainTitleLayout titleLayout;
    public AppCompatImageView backImage;
    public AppCompatTextView titleText;

    public HouseListTertiaryFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.home_activity_house_list_tertiary);
        // Must run before initView, which passes communityId, condition and feature into the
        // fragment route.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView () {
        appBarLayout = findViewById(R.id.abl_house_list_tertiary_top);
        bannerLayout = findViewById(R.id.v_house_list_tertiary_top_banner);
        titleLayout02 = findViewById(R.id.v_house_list_tertiary_title_layout02);
        backImage02 = findViewById(R.id.iv_house_list_tertiary_title_back02);
        titleLayout = findViewById(R.id.v_house_list_tertiary_title_layout);
        backImage = findViewById(R.id.iv_house_list_tertiary_title_back);
        titleText = findViewById(R.id.tv_house_list_tertiary_title);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Reuses a fragment the manager already holds in the container, so a recreated activity
        // does not add a second copy.
        fragment = (HouseListTertiaryFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_house_list_tertiary_content);
        if (fragment == null) {
            // type is not forwarded; it stays here, where initData uses it.
            fragment = (HouseListTertiaryFragment) ARouter.getInstance()
                    .build("/home/houseListTertiary")
                    .withInt("communityId", communityId)
                    .withString("condition", condition)
                    .withInt("feature", feature)
                    .navigation();
            transaction.add(R.id.fl_house_list_tertiary_content, fragment).commit();
        }

        //appBarLayout 滚动监听
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        // 后退上层键
        backImage02.setOnClickListener(this);
        backImage.setOnClickListener(this);

        // Posted so getBottom is read after the banner has been laid out; read directly here it
        // would still be 0.
        bannerLayout.post(new Runnable() {
            @Override
            public void run() {
                scrollRange = bannerLayout.getBottom();
            }
        });
    }

    /**
     * 收缩上层
     */
    public void collapseAppBar () {
        // Called from the fragment's tab switch listener just before it opens a menu.
        appBarLayout.setExpanded(false);
    }

    /**
     * Drives both title bars from the app bar's collapse state and scroll offset.
     */
    public AppBarOffsetListener offsetListener = new AppBarOffsetListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, AppBarOffsetListener.State state) {

            // Expanded shows titleLayout02 and hides titleLayout; collapsed does the reverse.
            if (state == AppBarOffsetListener.State.EXPANDED) {
                //展开状态
                titleLayout02.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
            } else if (state == AppBarOffsetListener.State.COLLAPSED) {
                //折叠状态
                titleLayout02.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                // Any state other than expanded or collapsed also shows the compact bar, and
                // resets the fragment's menu if a fragment exists.
                titleLayout02.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                if (fragment == null) {
                    return;
                }
                fragment.resetMenu();
            }
        }

        @Override
        public void onOffsetChanged(int offsetY) {
            // Alpha grows linearly up to scrollRange. For example, with scrollRange 400 and
            // offsetY 100 the alpha is 0.25, and from 400 upward it stays 1.
            if (offsetY < scrollRange) {
                float alpha = (float) offsetY / (float) scrollRange;
                titleLayout.setAlpha(alpha);
            } else {
                titleLayout.setAlpha(1f);
            }
        }
    };

    private void initData () {
        // Codes 11, 22, 33 and 44 each pick a banner image and a title. Any other value leaves the
        // layout defaults, including 0, which the field holds when no extra is given.
        if (type == 11) {
            appBarLayout.setBackgroundResource(R.mipmap.home_ic_house_list_tertiary_banner_villa);
            titleText.setText("北京豪宅");
        } else if (type == 22) {
            appBarLayout.setBackgroundResource(R.mipmap.home_ic_house_list_tertiary_banner_vr);
            titleText.setText("VR房源");
        } else if (type == 33) {
            appBarLayout.setBackgroundResource(R.mipmap.home_ic_house_list_tertiary_banner_residence);
            titleText.setText("特价捡漏");
        } else if (type == 44) {
            appBarLayout.setBackgroundResource(R.mipmap.home_ic_house_list_tertiary_banner_purchase);
            titleText.setText("自由购");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Each title bar has its own back button, and either one closes the screen.
        if(id == R.id.iv_house_list_tertiary_title_back02
                || id == R.id.iv_house_list_tertiary_title_back) {
            finish();
        }
    }
}
