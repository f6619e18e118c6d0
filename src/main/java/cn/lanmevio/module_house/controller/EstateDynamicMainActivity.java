/*
 * Shows one estate's news screen: a tab strip over a pager, built from the presenter's reply for
 * estateId, plus a subscribe dialog. onCreate fills the routed field, builds the views, then asks
 * the presenter for the news types. showDynamicList passes those types to the adapter and the tab
 * helper. The notice row opens a dialog whose callbacks ask the presenter for a code or a
 * subscription. The presenter's hideLoading and onSubmitSuccess callbacks then act on that same
 * dialog field.
 */
package cn.lanmevio.module_house.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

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

import unnamed.DynamicPagerAdapter;
import unnamed.DynamicTabHelper;
import unnamed.EstateDynamicPresenter;
import unnamed.EstateDynamicView;
import cn.lanmevio.module_house.R;
import unnamed.SubscribeDialog;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/fast/estateDynamicMain")
public class EstateDynamicMainActivity extends BaseMVPActivity<EstateDynamicView, EstateDynamicPresenter> implements EstateDynamicView, View.OnClickListener {
    /**
     * Filled from the "id" intent extra by the ARouter inject call in onCreate, so it is 0 when no
     * extra was passed.
     */
    @Autowired
    public long estateId;
    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayoutCompat noticeLayout;
    /**
     * Null until the notice row is first tapped, and replaced by a new dialog on every tap, so
     * hideLoading and onSubmitSuccess return early while it is still null.
     */
    public SubscribeDialog dialog;
    public DynamicTabHelper tabHelper;
    public DynamicPagerAdapter pagerAdapter;

    /**
     * Must run after initView because it writes to titleView. tabHelper is created before the
     * request so that showDynamicList finds it when the reply arrives.
     */
    private void initData() {
        titleView.setText("楼盘动态");
        tabHelper = new DynamicTabHelper();
        presenter.getDynamicPara(this, estateId, true);
    }

    private void initView() {
        backButton = (AppCompatImageView) findViewById(R.id.iv_estate_dynamic_main_title_back);
        titleView = (AppCompatTextView) findViewById(R.id.tv_estate_dynamic_main_title);
        tabLayout = (TabLayout) findViewById(R.id.tl_estate_dynamic_main_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_estate_dynamic_main_content);
        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new DynamicPagerAdapter(EstateDynamicMainActivity.this, getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the TabLayout builds its tabs from this adapter and tracks
        // later changes to it.
        tabLayout.setupWithViewPager(viewPager);
        noticeLayout = (LinearLayoutCompat) findViewById(R.id.ll_estate_dynamic_notice);
        backButton.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
    }

    @Override
    public EstateDynamicPresenter createPresenter() {
        return new EstateDynamicPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_estate_dynamic_main);
        // Must come before initData so estateId already holds the routed id when the first request
        // goes out.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    public void showDynamicList(DynamicParaBean data) {
        // A null reply or a null type list leaves the pager and tabs unchanged.
        if (data == null) return;
        List<DynamicParaBean.DynamicTypeBean> typeBeans = data.dynamic_type_app;
        if (typeBeans == null) return;
        pagerAdapter.setData(estateId, typeBeans);
        // Tabs are set up from the adapter's own data after setData, so the tab strip and the
        // pages use the same list.
        tabHelper.initTabs(this, tabLayout, pagerAdapter.getData());
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void hideLoading(int reqCode, String msg) {
        if (dialog == null) return;
        dialog.reset();
    }

    @Override
    public void showErrorMessage(int reqCode, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSubmitSuccess() {
        if (dialog == null) return;
        dialog.close();
        ToastUtil.show(this, R.mipmap.ic_toast_success, "提交成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void showErrorToast(int reqCode, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_estate_dynamic_main_title_back) {
            finish();
        } else if (id == R.id.ll_estate_dynamic_notice) {
            boolean loginState = UserUtils.isLogin(this);
            UserBean userBean = UserUtils.getUserInfo(this);
            String phoneString = null;
            if (userBean != null) phoneString = userBean.phone;

            // A fresh dialog is built on each tap. It gets the login state and the stored phone
            // number, which is null when no user info is saved.
            dialog = new SubscribeDialog(this).builder();
            dialog.setData(loginState, "楼盘动态", R.mipmap.ic_new_house_dialog_top03,
                    "楼盘一手信息抢先知道\n帮您找准买房时机", phoneString, new SubscribeDialog.OnSubmitListener() {
                        // The id text is parsed with Long.parseLong, so non-numeric text throws
                        // NumberFormatException before the presenter is called.
                        @Override
                        public void onGetCode(String estateId) {
                            ((EstateDynamicPresenter) presenter).sendVerifyCode(EstateDynamicMainActivity.this,
                                    Long.parseLong(estateId), true);
                        }

                        // Both strings are parsed before subscribe is called, so either one being
                        // non-numeric throws NumberFormatException and nothing is sent.
                        @Override
                        public void onSubmit(String estateId, String phoneString) {
                            ((EstateDynamicPresenter) presenter).subscribe(EstateDynamicMainActivity.this,
                                    Long.parseLong(estateId), Integer.parseInt(phoneString), 38, true);
                        }
                    });
            dialog.showDialog();
        }
    }
}
