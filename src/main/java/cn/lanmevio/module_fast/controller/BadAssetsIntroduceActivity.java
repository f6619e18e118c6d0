/*
 * Shows the intro-video screen. On creation it finds its views, then asks the presenter for the
 * home data and fills the title, cover image, hint and description from its intro_video. The
 * stored introVideo gates the cover tap, which opens the web video page only when a non-empty link
 * URL is present. The open button goes to the bad-assets list route, and a failed load shows an
 * error toast.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_fast.bean.BadAssetsHomeBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.BadAssetsIntroducePresenter;
import unnamed.BadAssetsIntroduceView;
import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 不良资产--处置介绍
 */

@Route(path = "/fast/badAssetsIntroduce")
public class BadAssetsIntroduceActivity extends BaseMVPActivity<BadAssetsIntroduceView,BadAssetsIntroducePresenter> implements BadAssetsIntroduceView, View.OnClickListener {

    private AppCompatImageView backButton;
    private AppCompatTextView title;
    private AppCompatImageView videoImage;
    private AppCompatTextView videoHint;
    private AppCompatTextView videoContent;
    private AppCompatTextView openButton;

    /**
     * Set by each successful home-data load and null until then, so cover taps made before the
     * data arrives do nothing.
     */
    private BadAssetsHomeBean.IntroVideoBean introVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_bad_assets_introduce);
        ARouter.getInstance().inject(this);

        initView();
        // The request follows initView, so the views that the success callback fills have already
        // been found.
        presenter.requestHomeData(this,true);
    }

    @Override
    public BadAssetsIntroducePresenter createPresenter() {
        return new BadAssetsIntroducePresenter();
    }


    private void initView() {
        backButton = findViewById(R.id.iv_bad_assets_introduce_back);
        title = findViewById(R.id.tv_bad_assets_introduce_title);
        videoImage = findViewById(R.id.iv_bad_assets_introduce_video);
        videoHint = findViewById(R.id.tv_bad_assets_introduce_video_hint);
        videoContent = findViewById(R.id.tv_bad_assets_introduce_video_content);
        openButton = findViewById(R.id.tv_bad_assets_introduce_open);

        backButton.setOnClickListener(this);
        videoImage.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.iv_bad_assets_introduce_back) {
            finish();
        } else if (id == R.id.iv_bad_assets_introduce_video) {
            if (introVideo == null) {
                return;
            }

            String videoUrl = introVideo.link_url;
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }

            ARouter.getInstance().build("/fast/WebVideo").withTransition(R.anim.push_bottom_in,R.anim.push_stay).withString("url", videoUrl).navigation(this);
        } else if (id == R.id.tv_bad_assets_introduce_open) {
            ARouter.getInstance().build("/fast/badAssetsMain").navigation();
        }
    }

    @Override
    public void onHomeDataSuccess(BadAssetsHomeBean data) {
        // A null response, or one without intro_video, leaves the views as the layout set them.
        if (data == null) {
            return;
        }

        introVideo = data.intro_video;
        if (introVideo == null) {
            return;
        }

        title.setText(introVideo.title);
        // The same default image serves as both the loading placeholder and the error image for
        // the cover.
        GlideImgManager.glideImageLoader(this, videoImage, introVideo.img_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        videoHint.setText(introVideo.img_title);
        videoContent.setText(introVideo.description);
    }

    @Override
    public void onHomeDataFailure(int estType, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg,Toast.LENGTH_SHORT);
    }
}
