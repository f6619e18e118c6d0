/*
 * Shows a list of houses whose kind comes from the route. listType picks the title and the
 * presenter load to run for sourceId, and the results are appended to the HouseListView in
 * showHouseList. Item taps open the house detail route. Remind taps ask the presenter to set a
 * reminder, or open login when the user is signed out. The recommend entry opens a ReminderDialog
 * whose phone number and code go to the presenter. Presenter callbacks update a row's remind
 * state, dismiss or stop the dialog and show toasts. onCreate injects before initData, and
 * initView must run before initData because initData writes titleText.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.view.HouseListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.HouseAdapter;
import unnamed.HouseMorePresenter;
import unnamed.HouseMoreView;
import androidx.annotation.Nullable;
import cn.lanmevio.module_fast.R;
import unnamed.ReminderDialog;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/fast/HouseMore")
public class HouseMoreActivity extends BaseMVPActivity<HouseMoreView, HouseMorePresenter>
        implements HouseMoreView {

    /**
     * This request code goes with the login navigation. onActivityResult only calls super, so
     * returning from login does not retry the reminder.
     */
    public static final int REQUEST_LOGIN = 0x1111;

    /**
     * 页面类型，决定标题和加载的列表
     */
    @Autowired
    public int listType;

    /**
     * 加载列表所用的 id
     */
    @Autowired
    public long sourceId;
    /**
     * These views are null until initView binds them.
     */
    public AppCompatImageView backButton;
    public AppCompatTextView titleText;
    public HouseListView houseList;
    /**
     * Holds the dialog most recently opened by showReminderDialog; it is null until then, which is
     * why onSubmitSuccess and hideReminderDialog check it.
     */
    public ReminderDialog reminderDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_house_more);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initData() {
        // The listType values 100, 200, 300 and 400 each pick a title and a load. 200 and 400
        // share the title but call different presenter loads. Any other value leaves the title
        // unset and loads nothing.
        if (listType == 100) {

            titleText.setText("其他相似在拍房源");
            presenter.loadSimilarHouses(this, sourceId, true);

        } else if (listType == 200) {

            titleText.setText("周边推荐");
            presenter.loadRecommendHouses(this, sourceId, true);

        } else if (listType == 300) {

            titleText.setText("同小区房源");
            presenter.loadCommunityHouses(this, sourceId, true);

        } else if (listType == 400) {

            titleText.setText("周边推荐");
            presenter.loadHouses(this, sourceId, true);

        }
    }

    private void initView() {
        backButton = findViewById(R.id.iv_house_more_back);
        titleText = findViewById(R.id.tv_house_more_title);
        houseList = findViewById(R.id.v_house_more_house_list);

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        houseList.getAdapter().setHouseItemListener(new HouseAdapter.HouseItemListener() {
            @Override
            public void onItemClick(HouseBean.ListBean houseBean) {
                UMTrackUtils.umTrackHaveParameter(HouseMoreActivity.this, "house_item_button", "房源列表点击");
                // Opens the detail route with the tapped house's id as the "id" long extra.
                ARouter.getInstance()
                        .build("/fast/HouseDetailsList")
                        .withLong("id", houseBean.id)
                        .navigation();
            }

            @Override
            public void onRemindClick(HouseBean.ListBean houseBean) {
                UMTrackUtils.umTrackHaveParameter(HouseMoreActivity.this, "set_remind_button", "设置提醒按钮");
                // A logged-in user goes straight to the presenter. onRemindResult then reads type
                // 1 as a reminder set and type 2 as a reminder cancelled.
                if (UserUtils.isLogin(HouseMoreActivity.this)) {
                    presenter.setHouseRemind(HouseMoreActivity.this, houseBean.id, true);
                } else {
                    // Starts login with REQUEST_LOGIN and a slide-up transition; the house id is
                    // not kept for after login.
                    ARouter.getInstance()
                            .build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(HouseMoreActivity.this, REQUEST_LOGIN);
                }
            }

            @Override
            public void onRecommendClick() {
                // The value 11 is forwarded unchanged as the reason to submitAppointment.
                openReminderDialog(HouseMoreActivity.this, 11);
            }
        });
    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void showLoadError(int errorCode, String errorMsg) {
        ToastUtil.show(HouseMoreActivity.this,
                R.mipmap.ic_toast_error, errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSubmitSuccess() {
        // A submit result that arrives before any dialog was opened is ignored, with no toast.
        if (reminderDialog == null) {
            return;
        }
        reminderDialog.dismiss();
        ToastUtil.show(HouseMoreActivity.this,
                R.mipmap.ic_toast_success, "提交成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void showSubmitError(int code, String message) {
        ToastUtil.show(HouseMoreActivity.this,
                R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void hideReminderDialog(int errorCode, String errorMsg) {
        if (reminderDialog == null) {
            return;
        }
        // Only stops the dialog's loading; unlike onSubmitSuccess, it neither dismisses the dialog
        // nor shows a toast.
        reminderDialog.stopLoading();
    }

    @Override
    public void onRemindResult(long id, HouseRemindBean remindBean) {
        // An id of 0 or a null bean is ignored. Type 1 marks the row as reminded (state 1), type 2
        // clears it (state 0), and any other type changes nothing.
        if (id == 0) {
            return;
        }
        if (remindBean == null) {
            return;
        }
        if (remindBean.type == 1) {

            // 设置房源提醒成功
            houseList.setRemindState(id, 1);
            ToastUtil.show(HouseMoreActivity.this,
                    R.mipmap.ic_toast_success, "房源设置提醒成功", Toast.LENGTH_SHORT);

        } else if (remindBean.type == 2) {

            // 取消房源提醒成功
            houseList.setRemindState(id, 0);
            ToastUtil.show(HouseMoreActivity.this,
                    R.mipmap.ic_toast_success, "房源取消提醒成功", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        ToastUtil.show(HouseMoreActivity.this,
                R.mipmap.ic_toast_error, errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示提醒
     */
    public static void openReminderDialog(final HouseMoreActivity activity, final int reason) {
        activity.showReminderDialog(reason);
    }

    private void showReminderDialog(final int reason) {
        // The phone number comes from the stored user when there is one, and stays null otherwise,
        // independent of showPhone.
        boolean showPhone = UserUtils.isLogin(this);
        String phone = null;
        UserBean user = UserUtils.getUserInfo(this);
        if (user != null) {
            phone = user.phone;
        }
        // Each call builds a new dialog and replaces the field, so the callbacks above act on the
        // latest one.
        reminderDialog = new ReminderDialog(this).build();
        reminderDialog.setup(showPhone, phone, new ReminderDialog.Callback() {
            @Override
            public void onRemind(String phone) {
                // Long.parseLong throws NumberFormatException for empty, null or non-numeric
                // input, and nothing here catches it.
                presenter.submitPhone(HouseMoreActivity.this, Long.parseLong(phone), true);
            }

            @Override
            public void onRemindWithType(String phone, String captcha) {
                // Both the phone and the captcha must parse as numbers, or a NumberFormatException
                // is thrown. The reason given to openReminderDialog is passed through as is.
                presenter.submitAppointment(HouseMoreActivity.this,
                        Long.parseLong(phone), Integer.parseInt(captcha), reason, true);
            }
        });
        reminderDialog.show();
    }

    @Override
    public void showHouseList(HouseBean house) {
        // A null result is ignored. Items are appended rather than replaced, so each successful
        // load adds to the rows already shown.
        if (house == null) {
            return;
        }
        houseList.appendItems(house.list);
    }

    @Override
    public HouseMorePresenter createPresenter() {
        return new HouseMorePresenter();
    }
}
