/*
 * Top user area of the personal-center page with avatar, name, hint, settings and message icons,
 * and a grid of header menu items. bindUser chooses between logged-in and logged-out content
 * through UserUtils.isLogin and shows the grid only when the bean has header menu items. onClick
 * routes through ARouter and sends logged-out users to the login route. updateMessageCount shows
 * the red dot only for a logged-in user with messages.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.module_my.bean.MyCommonGridBean;
import cn.lanmevio.module_my.bean.PersonalCenterBean;
import cn.lanmevio.module_my.bean.PersonalCenterMenuBean;

import java.util.List;

import cn.lanmevio.module_my.R;
import androidx.core.content.ContextCompat;
import unnamed.CommonGridAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginTopUserView extends LinearLayoutCompat implements View.OnClickListener {
    public Context context;
    /**背景布局*/
    public LinearLayoutCompat topBgLayout;

    /**设置*/
    public AppCompatImageView settingIcon;

    /**消息*/
    public AppCompatImageView messageIcon;

    /**消息数量*/
    public AppCompatImageView messageCountIcon;

    /**用户信息*/
    public ConstraintLayout userLayout;

    /**头像*/
    public AppCompatImageView avatarIcon;

    /**用户名*/
    public AppCompatTextView nameText;

    /**提示*/
    public AppCompatTextView hintText;

    /**操作*/
    public MyCommonGridView operationGrid;

    public LoginTopUserView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LoginTopUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init(){
        // Full width and wrap-content height are set here because the layout is inflated without a
        // parent, so its own root layout params are not applied.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A null root inflates the layout detached. It is attached at the end of init through
        // addView with the params above.
        View view = LayoutInflater.from(context).inflate(R.layout.my_view_login_top_user,null);
        topBgLayout = view.findViewById(R.id.ll_my_top_bg);
        settingIcon = view.findViewById(R.id.iv_my_setting);
        messageIcon = view.findViewById(R.id.iv_my_message);
        messageCountIcon = view.findViewById(R.id.iv_my_message_count);
        userLayout = view.findViewById(R.id.cl_my_user_layout);
        avatarIcon = view.findViewById(R.id.iv_my_user_avatar);
        nameText = view.findViewById(R.id.tv_my_user_name);
        hintText = view.findViewById(R.id.tv_my_user_hint);
        operationGrid = view.findViewById(R.id.v_my_user_operation);
        //点击事件
        settingIcon.setOnClickListener(this);
        // Only these three views use this click handler. Clicks on the operation grid are handled
        // by its own adapter, which getAdapter exposes.
        messageIcon.setOnClickListener(this);
        userLayout.setOnClickListener(this);

        addView(view,layoutParams);
    }

    /**
     * 绑定用户信息
     *
     */
    public void bindUser(PersonalCenterBean personalCenterBean){
        // A null bean leaves the avatar, text and grid as they were.
        if (personalCenterBean == null){
            return;
        }
        //是否登陆
        if (UserUtils.isLogin(context)) {
            //头像
            GlideImgManager.glideCircle(context
                    , avatarIcon
                    , personalCenterBean.head_url
                    , R.mipmap.ic_my_user_avatar
                    , R.mipmap.ic_my_user_avatar);
            //昵称
            String phone = personalCenterBean.nickname;
            // A nickname that is a phone number is shown in the masked form from
            // PhoneUtils.getHidePhone.
            if (PhoneUtils.isPhoneNumber(phone)){
                String hidePhone = PhoneUtils.getHidePhone(phone);
                nameText.setText(hidePhone);
            }else {
                //不是手机号，超过6个字符时取前6个字符
                if (TextUtils.isEmpty(phone)){
                    // A null or empty nickname shows the placeholder "昵称".
                    nameText.setText("昵称");
                }else {
                    // Only names longer than 6 characters are cut. "abcdefgh" shows "abcdef...",
                    // and a 6-character name is shown whole.
                    if (phone.length() > 6){
                        String substring = phone.substring(0, 6);
                        nameText.setText(substring + "...");
                    }else {
                        nameText.setText(phone);
                    }
                }
            }

            hintText.setText("点击编辑信息");
        } else {
            //未登录
            //头像
            avatarIcon.setImageResource(R.mipmap.ic_my_user_avatar);
            // A logged-out user sees fixed login text, and any avatar from the bean is ignored.
            nameText.setText("登录/注册");
            hintText.setText("注册手机号不会透露给他人");
        }
        //判断是否展示操作行
        PersonalCenterMenuBean listMenuBean = personalCenterBean.list;
        // When list is null, the grid and the background keep their state from the previous bind.
        if (listMenuBean != null){
            List<MyCommonGridBean> headMenuList = listMenuBean.header_menu;
            // A non-empty header menu shows the grid on the image background. An empty or null
            // menu hides the grid and falls back to a white background.
            if (headMenuList != null && headMenuList.size() > 0){
                operationGrid.setVisibility(VISIBLE);
                //更新视图样式
                operationGrid.setData(headMenuList);
                topBgLayout.setBackgroundResource(R.mipmap.ic_my_user_top_bg);
            }else {
                operationGrid.setVisibility(GONE);
                topBgLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.c_white));
            }
        }
    }

    /**
     * 获取适配器
     */
    public CommonGridAdapter getAdapter(){
        // Returns the grid's own adapter, so callers can handle taps on the menu items.
        return operationGrid.getAdapter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Settings opens for logged-in and logged-out users alike.
        if (id == R.id.iv_my_setting){
            //设置
            ARouter.getInstance().build("/my/mySetting")
                    .navigation();
        }else if (id == R.id.iv_my_message){
            //消息
            if (UserUtils.isLogin(context)){
                // Opens the main route with type 1000 and FLAG_ACTIVITY_NEW_TASK. This navigation
                // passes no context.
                ARouter.getInstance().build("/main/Main")
                        .withInt("type",1000)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
            }else {
                // This navigation passes the view's context together with the slide-in transition.
                ARouter.getInstance().build("/my/Login")
                        .withTransition(R.anim.push_bottom_in,R.anim.push_stay)
                        .navigation(context);
            }
        }else if (id == R.id.cl_my_user_layout){
            // A logged-in user goes to profile editing, and a logged-out user goes to login with
            // the same transition as the message icon.
            if (UserUtils.isLogin(context)) {
                ARouter.getInstance().build("/my/editUserInfo")
                        .navigation();
            } else {
                ARouter.getInstance().build("/my/Login")
                        .withTransition(R.anim.push_bottom_in,R.anim.push_stay)
                        .navigation(context);
            }
        }
    }

    /**
     * The dot reflects the login state at call time. count 3 shows it when logged in and hides it
     * when logged out, and 0 or less always hides it.
     */
    public void updateMessageCount(long count){
        if (UserUtils.isLogin(context)) {
            if (count > 0) {
                //显示红点
                messageCountIcon.setVisibility(VISIBLE);
            } else {
                messageCountIcon.setVisibility(GONE);
            }
        } else {
            messageCountIcon.setVisibility(GONE);
        }
    }
}
