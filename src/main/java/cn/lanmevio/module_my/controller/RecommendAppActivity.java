/*
 * Shows the recommend-the-app screen, routed at /my/recommendApp, with a title bar, a QR code
 * image and a share button. onCreate sets the status bar, inflates my_activity_recommend_app, runs
 * ARouter injection, binds the views and then configures the title. Because of that order,
 * initData can rely on the fields that initView fills. A RecommendAppPresenter is created through
 * createPresenter, and the error and loading callbacks are left empty.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_my.widget.MyTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.lanmevio.module_my.R;
import unnamed.RecommendAppPresenter;
import unnamed.RecommendAppView;
import com.alibaba.android.arouter.launcher.ARouter;

/***
 * 功能描述：我的-推荐APP页面
 */
@Route(path = "/my/recommendApp")
public class RecommendAppActivity extends BaseMVPActivity<RecommendAppView, RecommendAppPresenter> implements RecommendAppView, View.OnClickListener {

    public MyTitleView titleView;
    public AppCompatImageView qrCodeView;
    public AppCompatTextView shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        // Inflating first matters, because initView looks its views up in this layout and would
        // get null before it.
        setContentView(R.layout.my_activity_recommend_app);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    public RecommendAppPresenter createPresenter() {
        return new RecommendAppPresenter();
    }

    private void initView() {
        titleView = (MyTitleView) findViewById(R.id.v_recommend_app_title);
        qrCodeView = (AppCompatImageView) findViewById(R.id.iv_recommend_app_qr_code);
        shareButton = (AppCompatTextView) findViewById(R.id.iv_recommend_app_share_button);
        // The activity itself acts as the click listener for the share button.
        shareButton.setOnClickListener(this);
    }

    private void initData() {
        titleView.setTitle("推荐APP");
        // Back closes the activity, while onOperationClick has no behavior.
        titleView.setOnTitleClickListener(new MyTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onOperationClick() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void showError(int errorCode, String msg) {

    }

    @Override
    public void hideLoading() {

    }
}
