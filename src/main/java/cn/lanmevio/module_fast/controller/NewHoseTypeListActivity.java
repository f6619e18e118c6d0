/*
 * Shows a tabbed list for the id passed in through routing. The presenter loads the tabs for that
 * id, and onTabList gives them to the pager adapter and their titles to the tab strip. The bottom
 * bar opens a phone-and-code dialog whose send-code and submit actions go to the presenter. The
 * presenter's success and error callbacks then start the dialog countdown, close it or show
 * toasts. A separate button opens a web page in WebActivity.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_fast.bean.NewHoseTypeTabBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import unnamed.ConsultDialog;
import cn.lanmevio.module_fast.R;
import unnamed.NewHoseTypePresenter;
import unnamed.NewHoseTypeView;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TabBinder;
import unnamed.TabPagerAdapter;

@Route(path = "/fast/newHoseTypeList")
public class NewHoseTypeListActivity extends BaseMVPActivity<NewHoseTypeView, NewHoseTypePresenter>
        implements NewHoseTypeView, View.OnClickListener {

    public AppCompatImageView backView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AppCompatTextView freeShuttleView;
    public AppCompatTextView consultView;

    public TabPagerAdapter pagerAdapter;

    /**
     * Set by ARouter.inject from the intent's "id" extra and stays 0 when the extra is absent; it
     * is passed both to the tab request and to the adapter.
     */
    @Autowired
    public long id;

    public ConsultDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_new_hose_type_list);
        // Injection must happen before initData, or the tab list would be requested with id still
        // at its default.
        ARouter.getInstance().inject(this);
        // Views and the adapter are assigned before the request starts, so onTabList finds
        // pagerAdapter and tabLayout ready.
        initView();
        initData();
    }

    @Override
    public NewHoseTypePresenter createPresenter() {
        return new NewHoseTypePresenter();
    }

    private void initData() {
        presenter.loadTabList(this, id, true);
    }

    private void initView() {
        backView = findViewById(R.id.iv_new_hose_type_list_title_layout_back);
        tabLayout = findViewById(R.id.tl_new_hose_type_tab);
        viewPager = findViewById(R.id.vp_new_hose_type_list_content);
        freeShuttleView = findViewById(R.id.tv_new_hose_type_free_shuttle);
        consultView = findViewById(R.id.tv_new_hose_type_consult);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);
        // Links the tab strip to the pager, so tapping a tab switches pages and swiping moves the
        // tab selection.
        tabLayout.setupWithViewPager(viewPager);
        backView.setOnClickListener(this);
        freeShuttleView.setOnClickListener(this);
        consultView.setOnClickListener(this);
    }

    @Override
    public void onTabList(List<NewHoseTypeTabBean> tabBeans) {
        // A null reply leaves the pager as it was and shows no error.
        if (tabBeans == null)
            return;
        pagerAdapter.setTabs(id, tabBeans);
        // The titles are read from the adapter after setTabs, so TabBinder binds the tab set just
        // stored.
        TabBinder.bind(this, pagerAdapter.getTitles(), tabLayout);
    }

    @Override
    public void onSendCodeSuccess(int code, String msg) {
        // dialog is only assigned when the free-ride button opens one, so a reply with no dialog
        // open is dropped.
        if (dialog == null)
            return;
        // The resend countdown starts only after the code request has succeeded.
        dialog.startCountDown();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubmitSuccess() {
        if (dialog == null)
            return;
        dialog.dismiss();
        // A successful submit closes the dialog; onSubmitError only shows a toast and leaves the
        // dialog open for another try.
        ToastUtil.show(this, R.mipmap.ic_toast_success, "提交成功", 0);
    }

    @Override
    public void onSubmitError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onSendCodeError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onClick(View v) {
        // This local id hides the routed id field and holds the clicked view's resource id.
        int id = v.getId();
        if (id == R.id.iv_new_hose_type_list_title_layout_back) {
            finish();
        } else if (id == R.id.tv_new_hose_type_free_shuttle) {
            boolean isLogin = UserUtils.isLogin(this);
            UserBean user = UserUtils.getUserInfo(this);
            // phone stays null when no user info is stored; the dialog gets it together with the
            // login flag.
            String phone = null;
            if (user != null)
                phone = user.phone;
            // Each tap builds a new dialog and replaces the field, so later presenter callbacks
            // act on the newest one.
            dialog = new ConsultDialog(this).create();
            dialog.setContent(isLogin, "免费专车", R.mipmap.ic_new_house_dialog_top04,
                    "免费专车\n带您看遍心动好房", phone, new ConsultDialog.OnSubmitListener() {
                        @Override
                        public void onSendCode(String phone) {
                            presenter.sendCode(NewHoseTypeListActivity.this,
                                    Long.parseLong(phone), true);
                        }

                        @Override
                        public void onSubmit(String phone, String code) {
                            // Phone and code are parsed to numbers and sent with the fixed value
                            // 43; the dialogs in NewHouseAllFragment send 35 and 47 in this place.
                            presenter.saveElectricity(NewHoseTypeListActivity.this, Long.parseLong(phone),
                                    Integer.parseInt(code), 43, true);
                        }
                    });
            dialog.show();
        } else if (id == R.id.tv_new_hose_type_consult) {
            // Opens the chat page in WebActivity with the title 客服.
            startActivity(WebActivity.newInstance(this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
        }
    }
}
