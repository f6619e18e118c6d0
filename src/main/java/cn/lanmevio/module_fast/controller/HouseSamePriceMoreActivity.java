/*
 * Lists listings in the same price range as the listing whose id arrives in the "id" extra. It
 * follows the MVP pattern: the presenter from createPresenter loads the list, toggles reminders,
 * sends codes and submits reminder requests. The presenter answers through the view callbacks
 * implemented here. Item taps open the details route. Remind taps toggle a reminder when the user
 * is logged in and open the login route otherwise. The "more" action opens a RemindDialog whose
 * submissions go back to the presenter.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.SamePriceHouseListBean;
import cn.lanmevio.library_widget.view.SamePriceHouseListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.HouseSamePriceMorePresenter;
import unnamed.HouseSamePriceMoreView;
import androidx.annotation.Nullable;
import cn.lanmevio.module_fast.R;
import unnamed.RemindDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SamePriceHouseAdapter;

/**
 * 同价位更多界面
 */
@Route(path = "/fast/SamePriceHouseMore")
public class HouseSamePriceMoreActivity extends BaseMVPActivity<HouseSamePriceMoreView, HouseSamePriceMorePresenter> implements HouseSamePriceMoreView {

    /**
     * Request code passed with the login navigation. onActivityResult only hands results to the
     * superclass.
     */
    public static final int REQUEST_LOGIN = 0x1111;

    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public SamePriceHouseListView houseListView;

    /**
     * Id passed to loadHouseList. It stays 0 when the launch intent has no "id" extra.
     */
    @Autowired(name = "id")
    public long houseId;

    /**
     * The most recently built dialog. It is null until showRemindDialog runs, and the submit
     * callbacks do nothing while it is null.
     */
    public RemindDialog remindDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_same_price_house_more);
        // Injection must come before initData, which reads houseId.
        ARouter.getInstance().inject(this);
        this.initView();
        this.initData();
    }

    private void initView() {
        this.backButton = this.findViewById(R.id.iv_same_price_house_more_back);
        this.titleView = this.findViewById(R.id.tv_same_price_house_more_title);
        this.houseListView = this.findViewById(R.id.v_same_price_house_more_house_list);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.houseListView.getAdapter().setListener(new SamePriceHouseAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(SamePriceHouseListBean.HouseBean data) {
                UMTrackUtils.umTrackHaveParameter(HouseSamePriceMoreActivity.this, "house_item_button", "房源列表点击");
                // Opens the details route with the tapped item's id.
                ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", data.id).navigation();
            }

            @Override
            public void onRemindClick(SamePriceHouseListBean.HouseBean data) {
                UMTrackUtils.umTrackHaveParameter(HouseSamePriceMoreActivity.this, "set_remind_button", "设置提醒按钮");
                // Only logged-in users reach the presenter. Others go to the login route with a
                // bottom-slide transition, and the result is expected under REQUEST_LOGIN.
                if (UserUtils.isLogin(HouseSamePriceMoreActivity.this)) {
                    presenter.setRemind(HouseSamePriceMoreActivity.this, data.id, true);
                } else {
                    ARouter.getInstance().build("/my/Login").withTransition(R.anim.push_bottom_in, R.anim.push_stay).navigation(HouseSamePriceMoreActivity.this, REQUEST_LOGIN);
                }
            }

            @Override
            public void onMoreClick() {
                // The value 11 becomes clickPosition and is forwarded unchanged to submitRemind.
                showRemindDialog(11);
            }
        });
    }

    private void initData() {
        this.titleView.setText("同价位房源");
        // The result comes back through showHouseList, and errors come back through the toast
        // callbacks.
        this.presenter.loadHouseList(this, houseId, true);
    }

    @Override
    public HouseSamePriceMorePresenter createPresenter() {
        return new HouseSamePriceMorePresenter();
    }

    @Override
    public void showHouseList(SamePriceHouseListBean samePriceHouseListData) {
        if (samePriceHouseListData == null) {
            return;
        }
        // Replaces the list contents with the response's list. A null response leaves the current
        // contents.
        this.houseListView.setData(samePriceHouseListData.list);
    }

    @Override
    public void onRemindResult(long houseId, HouseRemindBean houseRemindData) {
        // A zero id or a null response is ignored.
        if (houseId == 0) {
            return;
        }
        if (houseRemindData == null) {
            return;
        }
        // Type 1 marks the item with state 1 and type 2 with state 0, each with a success toast.
        // Any other type changes nothing.
        if (houseRemindData.type == 1) {
            this.houseListView.updateItemState(houseId, 1);
            ToastUtil.show(this, R.mipmap.ic_toast_success, "房源设置提醒成功", 0);
        } else if (houseRemindData.type == 2) {
            this.houseListView.updateItemState(houseId, 0);
            ToastUtil.show(this, R.mipmap.ic_toast_success, "房源取消提醒成功", 0);
        }
    }

    /**
     * An empty result leaves the list view as it is.
     */
    @Override
    public void onListEmpty() {

    }

    @Override
    public void onSubmitSuccess() {
        if (this.remindDialog == null) {
            return;
        }
        this.remindDialog.dismiss();
        ToastUtil.show(this, R.mipmap.ic_toast_success, "提交成功", 0);
    }

    @Override
    public void showErrorToast(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void showFailureToast(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void hideRemindDialog(int code, String msg) {
        if (this.remindDialog == null) {
            return;
        }
        // Calls submitFailed on the dialog instead of dismissing it.
        this.remindDialog.submitFailed();
    }

    @Override
    public void showRequestError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a new dialog on every call and replaces the field, prefilled with the login state and
     * the stored phone. The phone is null when there is no user info.
     */
    private void showRemindDialog(int clickPosition) {
        boolean isLogin = UserUtils.isLogin(this);
        UserBean userBean = UserUtils.getUserInfo(this);
        String phone = null;
        if (userBean != null) {
            phone = userBean.phone;
        }
        remindDialog = new RemindDialog(this).builder();
        final int finalClickPosition = clickPosition;
        remindDialog.setUserInfo(isLogin, phone, new RemindDialog.RemindListener() {
            @Override
            public void onRemindSubmit(String phone) {
                // Long.parseLong throws NumberFormatException on text that is not a number.
                presenter.sendCode(HouseSamePriceMoreActivity.this, Long.parseLong(phone), true);
            }

            @Override
            public void onRecommendSubmit(String houseId, String phone) {
                // The first value is parsed as a long and the second with Integer.parseInt. They
                // are sent together with the position captured when the dialog was built.
                presenter.submitRemind(HouseSamePriceMoreActivity.this, Long.parseLong(houseId), Integer.parseInt(phone), finalClickPosition, true);
            }
        });
        remindDialog.show();
    }
}
