/*
 * Shows a static about-us screen: onCreate inflates my_activity_about_us after the base setup, and
 * createPresenter supplies a new AboutUsPresenter for the MVP base. Both view callbacks are empty,
 * so load results and errors change nothing on screen.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;

import cn.lanmevio.library_base.base.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.lanmevio.module_my.R;
import unnamed.AboutUsPresenter;
import unnamed.AboutUsView;

@Route(path = "/my/aboutUs")
public class AboutUsActivity extends BaseMVPActivity<AboutUsView, AboutUsPresenter> implements AboutUsView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_activity_about_us);
    }

    @Override
    public AboutUsPresenter createPresenter() {
        return new AboutUsPresenter();
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onError(int errorCode, String msg) {

    }
}
