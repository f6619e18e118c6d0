/*
 * Shows the signed-in user's profile settings (avatar, nickname, phone, password, account
 * cancellation and logout) and routes each row to the screen or request that changes it. onCreate
 * binds the views, then initData uses the cached UserBean to pick which rows show and asks the
 * presenter to load the personal center. The presenter answers through the UserCenterView
 * callbacks, which fill the views, show the no-network placeholder, toast errors or finish. The
 * nickname and passwordSet fields carry loaded state into onClick and onActivityResult. Child
 * screens opened for a result report back through onActivityResult, keyed by the REQUEST_
 * constants.
 */
package cn.lanmevio.module_my.controller;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.eventbus.HouseDetailsChangeEvent;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.utils.im.IMUtils;
import cn.lanmevio.common.utils.photo.CropHelper;
import cn.lanmevio.common.utils.photo.PhotoUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.bean.AvatarBean;
import cn.lanmevio.module_my.bean.PersonalCenterBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.eventbus.EventBus;
import unnamed.LoadingUtils;
import androidx.annotation.Nullable;
import com.tbruyelle.rxpermissions3.RxPermissions;
import unnamed.PhotoCallback;
import cn.lanmevio.module_my.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.UserCenterPresenter;
import unnamed.UserCenterView;

/**
 * 功能：个人设置
 */
@Route(path = "/my/editUserInfo")
public class UserCenterActivity extends BaseMVPActivity<UserCenterView, UserCenterPresenter>
        implements UserCenterView, View.OnClickListener {
    /**
     * Bound in initView, which onCreate calls right after setContentView; the callbacks use these
     * views without null checks, so initView must run before initData starts a load.
     */
    public AppCompatImageView backView;
    public ConstraintLayout contentLayout;
    public PlaceholderView placeholderView;
    public LinearLayoutCompat avatarLayout;
    public AppCompatImageView avatarImage;
    public LinearLayoutCompat phoneLayout;
    public AppCompatTextView phoneText;
    public LinearLayoutCompat nicknameLayout;
    public AppCompatTextView nicknameText;
    public LinearLayoutCompat passwordLayout;
    public LinearLayoutCompat cancellationLayout;
    public AppCompatTextView passwordStatusText;
    public AppCompatTextView logoutText;
    /**
     * Built in onCreate for this activity; only the avatar click uses it.
     */
    public RxPermissions permissionRequester;
    /**
     * Last known nickname, filled by onPersonalCenterLoaded or a nickname result; null until one
     * of them runs, and passed as is to the nickname screen.
     */
    public String nickname;
    /**
     * 1 means a password exists and the password row opens the update screen; any other value,
     * including the default 0 before loading, opens the set-password screen.
     */
    public int passwordSet;
    /**
     * Distinct request codes so onActivityResult can tell which child screen returned.
     */
    public static final int REQUEST_SET_PASSWORD = 0x1001;
    public static final int REQUEST_NICKNAME = 0x1002;
    public static final int REQUEST_PHONE = 0x1003;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_user_center);
        permissionRequester = new RxPermissions(this);
        // initView must come first because initData writes to phoneLayout, phoneText and
        // cancellationLayout.
        initView();
        initData();
    }

    @Override
    public UserCenterPresenter createPresenter() {
        return new UserCenterPresenter();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Runs on every return from a stopped state, such as from a child screen; it re-reads the
        // cached user so the phone row matches the stored record without a new network load.
        UserBean userBean = UserUtils.getUserInfo(this);
        if (userBean == null) {
            return;
        }
        // is_employee == 1 hides the phone and cancellation rows; any other value shows them, with
        // the phone in the form returned by PhoneUtils.getHidePhone.
        if (userBean.is_employee == 1) {
            phoneLayout.setVisibility(View.GONE);
            cancellationLayout.setVisibility(View.GONE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            cancellationLayout.setVisibility(View.VISIBLE);
            phoneText.setText(PhoneUtils.getHidePhone(userBean.phone));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SET_PASSWORD:
                // Flips the flag locally so the next tap on the password row opens the update
                // screen without reloading.
                passwordSet = 1;
                passwordStatusText.setText("修改密码");
                break;
            case REQUEST_NICKNAME:
                // Needs extras with a non-empty "nickname"; a missing intent, bundle or value
                // keeps the old nickname.
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String newNickname = bundle.getString("nickname");
                if (TextUtils.isEmpty(newNickname)) {
                    return;
                }
                nickname = newNickname;
                // Same display rule as onPersonalCenterLoaded: a nickname that passes
                // isPhoneNumber is shown through getHidePhone.
                if (PhoneUtils.isPhoneNumber(nickname)) {
                    nicknameText.setText(PhoneUtils.getHidePhone(nickname));
                } else {
                    nicknameText.setText(nickname);
                }
                break;
            case REQUEST_PHONE:
                // An OK result from the phone-change flow closes this screen.
                finish();
                break;
        }
    }

    @Override
    public void onPersonalCenterLoaded(PersonalCenterBean bean) {
        // A null bean leaves content and placeholder as they were.
        if (bean == null) {
            return;
        }
        // Reverses showNoNetwork, so a retry that succeeds brings the content back.
        contentLayout.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
        GlideImgManager.glideCircle(this, avatarImage, bean.head_url,
                R.mipmap.ic_my_user_avatar, R.mipmap.ic_my_user_avatar);
        nickname = bean.nickname;
        if (PhoneUtils.isPhoneNumber(nickname)) {
            nicknameText.setText(PhoneUtils.getHidePhone(nickname));
        } else {
            nicknameText.setText(nickname);
        }
        // Only is_set_pwd == 1 gives the "修改密码" label; every other value gives "设置密码".
        passwordSet = bean.is_set_pwd;
        if (passwordSet == 1) {
            passwordStatusText.setText("修改密码");
        } else {
            passwordStatusText.setText("设置密码");
        }
    }

    @Override
    public void onPersonalCenterError(int statusCode, String message) {
        // 1001 closes the screen and 1000 swaps in the retry placeholder; any other code is only
        // toasted.
        if (statusCode == 1001) {
            finish();
        } else if (statusCode == 1000) {
            // 1000: no network
            showNoNetwork();
        } else {
            ToastUtil.show(this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onAvatarUpdated(AvatarBean bean) {
        if (bean == null) {
            return;
        }
        // Without a cached user the new avatar is neither saved nor shown.
        UserBean userBean = UserUtils.getUserInfo(this);
        if (userBean == null) {
            return;
        }
        // Writes the new URL into the cached user and saves it so later reads of UserUtils see it,
        // then pushes the profile to IM.
        userBean.head_url = bean.head_url;
        UserUtils.saveUserInfo(this, userBean);
        IMUtils.setUserInfo(this, false);
        GlideImgManager.glideCircle(this, avatarImage, bean.head_url,
                R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
    }

    @Override
    public void onUpdateError(int statusCode, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onLogoutSuccess(Object object) {
        // IM logout runs even when no user is cached; in that case the screen just closes.
        IMUtils.logout(this);
        UserBean userBean = UserUtils.getUserInfo(this);
        if (userBean == null) {
            finish();
            return;
        }
        // Clears the session, notifications and push flag, then posts both events so subscribers
        // can refresh before this screen closes.
        UserUtils.clearUserInfo(this);
        AppUtils.clearNotification(this);
        UserUtils.setPushStatus(this, true);
        EventBus.getDefault().post(new LoginChangeEvent());
        EventBus.getDefault().post(new HouseDetailsChangeEvent());
        finish();
    }

    @Override
    public void onRequestError(int statusCode, String message) {
        // Only 1001 dismisses the loading dialog; the message is toasted for every code.
        if (statusCode == 1001) {
            LoadingUtils.dismiss();
        }
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears CropHelper's state when this screen is destroyed.
        CropHelper.clearAll();
    }

    @Override
    public void onClick(View v) {
        // Every click is dropped while ClickUtils.isClick() returns false.
        if (!ClickUtils.getInstance().isClick()) {
            return;
        }
        if (v.getId() == R.id.iv_user_center_back) {
            finish();
        } else if (v.getId() == R.id.ll_user_center_avatar) {
            String[] permissions = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            // RxPermissions emits one boolean for the whole array, true only when all three are
            // granted; only then does the photo picker start, with a PhotoCallback bound to this
            // activity.
            permissionRequester.request(permissions).subscribe(granted -> {
                if (granted) {
                    PhotoUtils.startPhoto(UserCenterActivity.this, new PhotoCallback(UserCenterActivity.this));
                } else {
                    ToastUtil.show(UserCenterActivity.this, R.mipmap.ic_toast_error, "取消授权",
                            Toast.LENGTH_SHORT);
                }
            });
        } else if (v.getId() == R.id.ll_user_center_nickname) {
            // Sends the current nickname under "nickName"; the reply is read back under "nickname"
            // in onActivityResult.
            ARouter.getInstance()
                    .build("/my/updateNickName")
                    .withString("nickName", nickname)
                    .navigation(this, REQUEST_NICKNAME);
        } else if (v.getId() == R.id.ll_user_center_phone) {
            ARouter.getInstance()
                    .build("/my/updatePhoneVerify")
                    .navigation(this, REQUEST_PHONE);
        } else if (v.getId() == R.id.ll_user_center_cancellation) {
            // Opened without a request code, so nothing returns here from this flow.
            ARouter.getInstance().build("/my/cancellationAccount").navigation();
        } else if (v.getId() == R.id.ll_user_center_setting_password) {
            if (passwordSet == 1) {
                startActivity(UpdatePasswordActivity.createIntent(this));
            } else {
                startActivityForResult(SetPasswordActivity.createIntent(this),
                        REQUEST_SET_PASSWORD);
            }
        } else if (v.getId() == R.id.tv_user_center_logout) {
            // Logout runs only after the confirm button; the presenter then answers through
            // onLogoutSuccess or onRequestError.
            AppDialog dialog = new AppDialog(this).builder();
            dialog.setTitle("提示");
            dialog.setContent("确定退出登录？");
            dialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.logout(UserCenterActivity.this, true);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void initView() {
        backView = findViewById(R.id.iv_user_center_back);
        contentLayout = findViewById(R.id.cl_user_center_content);
        placeholderView = findViewById(R.id.v_placeholder_view);
        avatarLayout = findViewById(R.id.ll_user_center_avatar);
        avatarImage = findViewById(R.id.iv_user_center_avatar);
        phoneLayout = findViewById(R.id.ll_user_center_phone);
        phoneText = findViewById(R.id.tv_user_center_phone);
        nicknameLayout = findViewById(R.id.ll_user_center_nickname);
        nicknameText = findViewById(R.id.tv_user_center_nickname);
        passwordLayout = findViewById(R.id.ll_user_center_setting_password);
        passwordStatusText = findViewById(R.id.tv_user_center_password_status);
        cancellationLayout = findViewById(R.id.ll_user_center_cancellation);
        logoutText = findViewById(R.id.tv_user_center_logout);
        backView.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        cancellationLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
    }

    private void initData() {
        // With no cached user this returns before loading, so the screen stays as the layout
        // defines it.
        UserBean userBean = UserUtils.getUserInfo(this);
        if (userBean == null) {
            return;
        }
        if (userBean.is_employee == 1) {
            phoneLayout.setVisibility(View.GONE);
            cancellationLayout.setVisibility(View.GONE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            cancellationLayout.setVisibility(View.VISIBLE);
            phoneText.setText(PhoneUtils.getHidePhone(userBean.phone));
        }
        // The boolean is passed to the presenter as in every other load call in this file.
        presenter.loadUserCenter(this, true);
    }

    /**
     * Hides the content and offers a retry that reloads the personal center; success reaches
     * onPersonalCenterLoaded, which restores the content.
     */
    private void showNoNetwork() {
        contentLayout.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.showPlaceholder(R.mipmap.ic_app_no_network,
                getString(R.string.str_no_work), getString(R.string.str_no_work_operation),
                v -> presenter.loadUserCenter(UserCenterActivity.this, true));
    }
}
