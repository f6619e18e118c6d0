/*
 * Shows an introduction screen. Through its own presenter it requests the same home data type as
 * the home screen and fills a title, cover image, caption and description from its intro_video
 * part. Tapping the cover opens the video link on a web video page, the open button goes to the
 * list page, and back finishes. The cover tap reads introVideo, which showHomeData sets, so it
 * does nothing until data with intro_video has arrived.
 */
package cn.lanmevio.module_house.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_fast.bean.BadAssetsHomeBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.BadAssetsIntroducePresenter;
import unnamed.IBadAssetsIntroduceView;
import cn.lanmevio.module_house.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Matches the path the home screen's introduce-page clicks navigate to.
 */
@Route(path = "/fast/badAssetsIntroduce")
public class BadAssetsIntroduceActivity extends BaseMVPActivity<IBadAssetsIntroduceView, BadAssetsIntroducePresenter> implements IBadAssetsIntroduceView, View.OnClickListener {

    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public AppCompatImageView videoImage;
    public AppCompatTextView videoHintView;
    public AppCompatTextView videoContentView;
    public AppCompatTextView openButton;

    /**
     * Set by showHomeData and read by the cover click; it is null before data arrives.
     */
    public BadAssetsHomeBean.IntroVideoBean introVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(BadAssetsIntroduceActivity.this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_bad_assets_introduce);
        ARouter.getInstance().inject(this);
        
        initView();

        // Requested after initView so showHomeData finds its views already looked up.
        presenter.loadHomeData(this, true);
    }

    @Override
    public void showHomeData(BadAssetsHomeBean item) {
        if (item == null) return;
        // introVideo is replaced even with null, which leaves any earlier texts on screen but
        // turns off the cover click.
        this.introVideo = item.intro_video;
        if (introVideo == null) return;
        titleView.setText(introVideo.title);
        // The same default image serves as placeholder and as the fallback when loading fails.
        GlideImgManager.glideImageLoader(this, videoImage,
                introVideo.img_url, R.mipmap.ic_agent_default, R.mipmap.ic_agent_default);
        videoHintView.setText(introVideo.img_title);
        videoContentView.setText(introVideo.description);
    }

    @Override
    public void onHomeDataError(int code, String msg) {
        // Shows the message from the failed request as an error toast.
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    private void initView() {
        backButton = (AppCompatImageView) findViewById(R.id.iv_bad_assets_introduce_back);
        titleView = (AppCompatTextView) findViewById(R.id.tv_bad_assets_introduce_title);
        videoImage = (AppCompatImageView) findViewById(R.id.iv_bad_assets_introduce_video);
        videoHintView = (AppCompatTextView) findViewById(R.id.tv_bad_assets_introduce_video_hint);
        videoContentView = (AppCompatTextView) findViewById(R.id.tv_bad_assets_introduce_video_content);
        openButton = (AppCompatTextView) findViewById(R.id.tv_bad_assets_introduce_open);
        
        backButton.setOnClickListener(this);
        videoImage.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_bad_assets_introduce_back) {
            finish();
        } else if (id == R.id.iv_bad_assets_introduce_video) {
            // 数据未加载时不响应
            if (introVideo == null) return;
            String url = introVideo.link_url;
            // An empty or null link does nothing; otherwise navigation gets this activity so the
            // transition animations apply.
            if (TextUtils.isEmpty(url)) return;
            // 跳转至视频播放页
            ARouter.getInstance().build("/fast/WebVideo")
                    .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                    .withString("url", url)
                    .navigation(this);
        } else if (id == R.id.tv_bad_assets_introduce_open) {
            ARouter.getInstance().build("/fast/badAssetsMain").navigation();
        }
    }

    @Override
    public BadAssetsIntroducePresenter createPresenter() {
        return new BadAssetsIntroducePresenter();
    }
}
