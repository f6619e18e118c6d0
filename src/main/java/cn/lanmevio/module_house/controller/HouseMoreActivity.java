/*
 * Lists houses related to one listing; the routed type code picks the list kind and houseId keys
 * the request. After ARouter injection, initView wires the back button and the list's item and
 * remind callbacks, and initData sets the title and asks the presenter for the matching list. Item
 * clicks open a detail route chosen by login state and the user's is_inside_detail flag. Remind
 * clicks either ask the presenter for the house or open the login screen for a result. insideUser
 * is set only by a successful login result, and it sends back navigation to the main route.
 */
package cn.lanmevio.module_house.controller;

import android.app.Activity;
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

import unnamed.HouseListAdapter;
import unnamed.HouseMorePresenter;
import unnamed.IHouseMoreView;
import cn.lanmevio.module_house.R;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.Nullable;

/**
 * <pre>
 *     desc   : 房源更多
 * </pre>
 */
@Route(path = "/fast/HouseMore")
public class HouseMoreActivity extends BaseMVPActivity<IHouseMoreView, HouseMorePresenter> implements IHouseMoreView {
    // 退出按钮
    public AppCompatImageView backButton;
    // 标题
    public AppCompatTextView titleText;
    // 房源列表
    public HouseListView houseList;
    // 登录请求码
    public static final int REQUEST_LOGIN = 0x1111;
    // 是否是详情账号
    public boolean insideUser;
    /**
     * Picks the list in initData: 100, 200, 300 or 400. Any other value leaves the title unchanged
     * and sends no request.
     */
    @Autowired
    public int type;
    /**
     * The listing id passed to every list request. It stays 0 if the launch intent has no "id"
     * extra.
     */
    @Autowired
    public long houseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        // setContentView must run before initView's view lookups, and injection must run before
        // initData, which reads type and houseId.
        setContentView(R.layout.fast_activity_house_more);
        // # 注入ARouter
        ARouter.getInstance().inject(this);
        // # 初始化布局
        initView();
        // # 初始化数据
        initData();
    }

    // --------------------- 业务类方法 -----------------------
    /**
     * 初始化布局
     */
    private void initView() {
        // 返回按钮
        backButton = (AppCompatImageView) findViewById(R.id.iv_house_more_back);
        // 标题
        titleText = (AppCompatTextView) findViewById(R.id.tv_house_more_title);
        // 房源列表
        houseList = (HouseListView) findViewById(R.id.v_house_more_house_list);
        // 设置退出按钮的事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside users are sent to the main route instead of finishing, the same as in
                // onBackPressed.
                if (isInsideUser(HouseMoreActivity.this)) {
                    ARouter.getInstance().build("/main/Main").navigation();
                } else {
                    finish();
                }
            }
        });
        // 设置房源列表的监听器
        houseList.getAdapter().setOnItemClickListener(new HouseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HouseBean.ListBean data) {
                UMTrackUtils.umTrackHaveParameter(HouseMoreActivity.this, "house_item_button", "房源列表点击");
                // 判断有没有登陆
                boolean isLogin = UserUtils.isLogin(HouseMoreActivity.this);
                if (isLogin) {
                    UserBean userInfo = UserUtils.getUserInfo(HouseMoreActivity.this);
                    // The internal detail route, with parentId 0, is used only for a logged-in
                    // user whose info has is_inside_detail equal to 1. A null user info, any other
                    // flag value, or a logged-out user gets the normal detail route.
                    if (userInfo == null || userInfo.is_inside_detail != 1) {
                        ARouter.getInstance().build("/fast/HouseDetailsList")
                                .withLong("id", data.id)
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/fast/InternalHouseDetailsList")
                                .withLong("id", data.id)
                                .withLong("parentId", 0L)
                                .navigation();
                    }
                } else {
                    ARouter.getInstance().build("/fast/HouseDetailsList")
                            .withLong("id", data.id)
                            .navigation();
                }
            }

            @Override
            public void onRemindClick(HouseBean.ListBean data) {
                UMTrackUtils.umTrackHaveParameter(HouseMoreActivity.this, "set_remind_button", "设置提醒按钮");
                // For a logged-in user, the presenter is asked for this house, with the field cast
                // to HouseMorePresenter to reach requestHouseData. Other users go to login, which
                // slides up from the bottom, with REQUEST_LOGIN so that onActivityResult can pick
                // out the result.
                if (UserUtils.isLogin(HouseMoreActivity.this)) {
                    ((HouseMorePresenter) presenter).requestHouseData(HouseMoreActivity.this, data.id, true);
                } else {
                    ARouter.getInstance().build("/my/Login")
                            // # 从底部弹出
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(HouseMoreActivity.this, REQUEST_LOGIN);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // # 根据类型加载房源
        if (type == 100) {
            // 标题
            titleText.setText("相似在拍房源");
            // 请求相似在拍数据
            presenter.requestSimilarHouses(this, houseId, true);
        } else if (type == 200) {
            // 标题
            titleText.setText("周边推荐");
            // 请求周边推荐数据
            presenter.requestNearbyHouses(this, houseId, true);
        } else if (type == 300) {
            // 标题
            titleText.setText("同小区房源");
            // 请求同小区数据
            presenter.requestSameCommunityHouses(this, houseId, true);
        } else if (type == 400) {
            // 标题
            titleText.setText("周边推荐");
            // Type 400 reuses the 周边推荐 title of type 200 but calls requestHouseData instead.
            presenter.requestHouseData(this, houseId, true);
        }
    }

    // --------------------- 接口实现类方法 -----------------------
    @Override
    public void onHouseList(HouseBean bean) {
        // A null bean is ignored and the current list stays as it is.
        if (bean == null) {
            return;
        }
        // 设置房源列表
        houseList.setData(bean.list);
    }

    @Override
    public void onRemindResult(long houseId, HouseRemindBean bean) {
        // A result for house id 0, or with a null bean, is dropped. bean.type 1 marks the house as
        // reminded (state 1) and type 2 clears it (state 0), each with a success toast; any other
        // type changes nothing.
        if (houseId == 0) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (bean.type == 1) {
            houseList.setRemindState(houseId, 1);
            // 成功
            ToastUtil.show(this, R.mipmap.ic_toast_success, "房源设置提醒成功", Toast.LENGTH_SHORT);
        } else if (bean.type == 2) {
            houseList.setRemindState(houseId, 0);
            // 成功
            ToastUtil.show(this, R.mipmap.ic_toast_success, "房源取消提醒成功", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows the error text in an error toast.
     */
    @Override
    public void onHouseListError(int code, String error) {
        // 错误
        ToastUtil.show(this, R.mipmap.ic_toast_error, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onRemindError(int code, String error) {
        // 错误
        ToastUtil.show(this, R.mipmap.ic_toast_error, error, Toast.LENGTH_SHORT);
    }

    @Override
    public HouseMorePresenter createPresenter() {
        return new HouseMorePresenter();
    }

    // --------------------- 属性类方法 -----------------------
    /**
     * 判断是不是属于详情账号
     */
    public static boolean isInsideUser(HouseMoreActivity context) {
        // A static accessor that reads the given activity's insideUser flag.
        return context.insideUser;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. After a successful login request, insideUser
        // becomes true only if the user is logged in and is_inside_detail is 1; nothing here sets
        // it back to false.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_LOGIN) {
            if (UserUtils.isLogin(this)) {
                UserBean userInfo = UserUtils.getUserInfo(this);
                if (userInfo != null && userInfo.is_inside_detail == 1) {
                    insideUser = true;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Inside users go to the main route without this activity being finished. All other users
        // get the normal back behavior.
        if (insideUser) {
            ARouter.getInstance().build("/main/Main").navigation();
        } else {
            super.onBackPressed();
        }
    }
}
