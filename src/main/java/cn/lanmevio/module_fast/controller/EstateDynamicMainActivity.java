/*
 * Shows an estate's dynamic news as ViewPager tabs and offers a consult dialog for subscribing to
 * updates. onCreate injects the routed estate id, wires the views, then asks the presenter for the
 * dynamic types. The presenter answers through showDynamicTypes, which fills the pager adapter and
 * styles the tabs. The notice bar opens a ConsultDialog whose callbacks request a verify code or
 * submit a subscription through the presenter, and the presenter's success or failure callbacks
 * close the dialog or report the failure to it.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_fast.bean.DynamicParaBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import unnamed.ConsultDialog;
import unnamed.EstateDynamicMainPresenter;
import unnamed.EstateDynamicMainView;
import unnamed.EstateDynamicPagerAdapter;
import cn.lanmevio.module_fast.R;
import unnamed.TabHelper;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 楼盘动态主界面
 */
@Route(path = "/fast/estateDynamicMain")
public class EstateDynamicMainActivity extends BaseMVPActivity<EstateDynamicMainView, EstateDynamicMainPresenter> implements EstateDynamicMainView, View.OnClickListener {

    // 楼盘id
    @Autowired(name = "id")
    public long estateId;

    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayoutCompat noticeLayout;

    /**
     * A new dialog is created on each notice click, and the field is non-null only after that; the
     * presenter callbacks below check it before use.
     */
    public ConsultDialog dialog;
    public TabHelper tabHelper;
    public EstateDynamicPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_estate_dynamic_main);
        // Injection must run before initData, because the presenter request reads estateId;
        // without an "id" extra it stays 0.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_estate_dynamic_main_title_back);
        titleView = findViewById(R.id.tv_estate_dynamic_main_title);
        tabLayout = findViewById(R.id.tl_estate_dynamic_main_tab);
        viewPager = findViewById(R.id.vp_estate_dynamic_main_content);
        // Keeps two pages on each side of the current one alive, so swiping between neighbouring
        // tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new EstateDynamicPagerAdapter(this, getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);
        // Tab text comes from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        noticeLayout = findViewById(R.id.ll_estate_dynamic_notice);
        backButton.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
    }

    private void initData() {
        titleView.setText("楼盘动态");
        tabHelper = new TabHelper();
        presenter.getDynamicTypes(this, estateId, true);
    }

    @Override
    public EstateDynamicMainPresenter createPresenter() {
        return new EstateDynamicMainPresenter();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_estate_dynamic_main_title_back) {
            finish();
        } else if (vId == R.id.ll_estate_dynamic_notice) {
            boolean isLogin = UserUtils.isLogin(this);
            UserBean userInfo = UserUtils.getUserInfo(this);
            // userPhone is null when no user info is stored, and it is passed to the dialog as is.
            String userPhone = (userInfo != null ? userInfo.phone : null);
            dialog = new ConsultDialog(EstateDynamicMainActivity.this).builder();
            dialog.setData(isLogin, "楼盘动态",
                    R.mipmap.ic_new_house_dialog_top03,
                    "楼盘一手信息抢先知道\n帮您找准买房时机",
                    userPhone, new ConsultDialog.ConsultDialogListener() {
                        @Override
                        public void onGetCode(String getCode) {
                            // The entered text is parsed as a long phone number; Long.parseLong
                            // throws NumberFormatException for anything that is not a plain
                            // decimal integer.
                            EstateDynamicMainActivity.this.presenter.getVerifyCode(
                                    EstateDynamicMainActivity.this,
                                    Long.parseLong(getCode), true);
                        }

                        @Override
                        public void onSubmit(String phone, String code) {
                            // Phone and code are parsed the same way, with the code as an int, so
                            // the presenter receives numbers rather than text.
                            EstateDynamicMainActivity.this.presenter
                                    .submitSubscribe(EstateDynamicMainActivity.this,
                                            Long.parseLong(phone),
                                            Integer.parseInt(code),
                                            38, true);
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void showDynamicTypes(DynamicParaBean bean) {
        // A null bean or a null type list leaves the pager and tabs untouched.
        if (bean == null) {
            return;
        }
        List<DynamicParaBean.DynamicTypeBean> dynamicTypes = bean.dynamic_type_app;
        if (dynamicTypes == null) {
            return;
        }
        // The adapter must get its data before getTitles is read, so the tab helper sees the new
        // titles.
        pagerAdapter.setData(estateId, dynamicTypes);
        tabHelper.setupTabs(this, tabLayout, pagerAdapter.getTitles());
    }

    @Override
    public void showLoadError(int code, String errorMessage) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errorMessage, 0);
    }

    @Override
    public void onEmptyResult() {

    }

    @Override
    public void showSubmitSuccess() {
        // Guards against a success callback that arrives before any dialog was opened.
        if(dialog == null) {
            return;
        }
        dialog.dismiss();
        ToastUtil.show(this, R.mipmap.ic_toast_success, "提交成功", 0);
    }

    @Override
    public void showError(int code, String errorMessage) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errorMessage, 0);
    }

    @Override
    public void dismissDialog(int errCode, String errorMessage) {
        if(dialog == null) {
            return;
        }
        // The dialog is told that the request failed instead of being dismissed, so it stays open.
        dialog.onRequestFailed();
    }
}
