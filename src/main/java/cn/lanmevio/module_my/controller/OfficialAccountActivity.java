/*
 * Shows the follow-the-service-account screen, reachable through the ARouter path
 * /my/officialAccount, with a title bar, a QR code image and a share button. onCreate sets a white
 * status bar, inflates my_activity_official_account, runs ARouter injection, binds the views and
 * then configures the title bar. That order means every view field is already set when initData
 * uses it. The presenter comes from createPresenter, and the error and loading callbacks do
 * nothing here.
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
import unnamed.OfficialAccountPresenter;
import unnamed.OfficialAccountView;
import com.alibaba.android.arouter.launcher.ARouter;

/***
 * 功能描述：我的-关注服务号页面
 */
@Route(path = "/my/officialAccount")
public class OfficialAccountActivity extends BaseMVPActivity<OfficialAccountView, OfficialAccountPresenter> implements OfficialAccountView, View.OnClickListener {

    /**
     * Assigned in initView, so it stays null until onCreate has run.
     */
    public MyTitleView titleView;
    public AppCompatImageView qrCodeView;
    public AppCompatTextView shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        // The layout must be set before initView, because findViewById searches this content view
        // and would return null before it.
        setContentView(R.layout.my_activity_official_account);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    public OfficialAccountPresenter createPresenter() {
        return new OfficialAccountPresenter();
    }

    private void initView() {
        titleView = (MyTitleView) findViewById(R.id.v_official_account_title);
        qrCodeView = (AppCompatImageView) findViewById(R.id.iv_official_account_qr_code);
        shareButton = (AppCompatTextView) findViewById(R.id.iv_official_account_share_button);
        shareButton.setOnClickListener(this);
    }

    private void initData() {
        titleView.setTitle("关注服务号");
        // Only the back action does anything, and it closes the screen; onOperationClick has an
        // empty body.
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
