/*
 * Shows the detail page for the house type identified by houseId, as the view half of an MVP pair
 * whose presenter loads details and handles consult requests. onCreate injects houseId, then binds
 * the sections in initView, asks the presenter for details in initData, and wires the lookCarView
 * button in setListeners. The presenter answers through showDetails, which fills the picture,
 * title and basic info and reveals optional sections only when their data exists. Failures come
 * back through the error and submit callbacks. detailsBean keeps the last loaded details for the
 * picture click, and dialog keeps the latest consult dialog for the submit callbacks.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.RoundedImageView;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_fast.bean.HouseDetailsBean;
import cn.lanmevio.module_fast.bean.NewHoseTypeBean;
import cn.lanmevio.module_fast.bean.NewHouseTypeDetailsBean;
import cn.lanmevio.module_fast.widget.CommunityDetailsPeripheryView;
import cn.lanmevio.module_fast.widget.DetailsNewHouseTypeOtherView;
import cn.lanmevio.module_fast.widget.NewHouseDetailsBottomView;
import cn.lanmevio.module_fast.widget.NewHouseDetailsLookCarView;
import cn.lanmevio.module_fast.widget.NewHouseTypeBasicView;
import cn.lanmevio.module_fast.widget.NewHouseTypeDetailsInfoView;
import cn.lanmevio.module_fast.widget.NewHouseTypeDetailsInterpretView;
import cn.lanmevio.module_fast.widget.NewHouseTypeDetailsTitleView;
import cn.lanmevio.module_fast.widget.NewHouseTypeDetailsTypeView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.ConsultDialog;
import cn.lanmevio.module_fast.R;
import unnamed.NewHouseTypeDetailPresenter;
import unnamed.NewHouseTypeDetailView;
import androidx.annotation.Nullable;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/fast/newHouseTypeDetail")
public class NewHouseTypeDetailActivity extends BaseMVPActivity<NewHouseTypeDetailView, NewHouseTypeDetailPresenter> implements NewHouseTypeDetailView
{
    /**
     * Request code matched in onActivityResult; a RESULT_OK return under it reloads the details
     * once a user is logged in.
     */
    public static final int REQUEST_LOGIN = 0x1111;
    public NewHouseTypeDetailsTitleView titleView;
    public NestedScrollView scrollView;
    public RoundedImageView pictureView;
    /**
     * Null until showDetails receives a non-null bean; until then the picture click does nothing.
     */
    public NewHouseTypeDetailsBean detailsBean;
    public NewHouseTypeDetailsInterpretView interpretView;
    public NewHouseTypeBasicView basicInfoView;
    public NewHouseTypeDetailsTypeView typeView;
    public NewHouseDetailsLookCarView lookCarView;
    public CommunityDetailsPeripheryView peripheryView;
    public NewHouseTypeDetailsInfoView infoView;
    public DetailsNewHouseTypeOtherView otherTypeView;
    public NewHouseDetailsBottomView bottomView;
    /**
     * Replaced on every lookCarView click and kept so that the submit callbacks act on the latest
     * dialog; null before the first click.
     */
    public ConsultDialog dialog;

    /**
     * Stays 0 if the caller omits the "id" extra, and that 0 is still sent to the presenter.
     */
    @Autowired
    public long houseId;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_new_house_type_details);
        // Must run before initData, which sends houseId to the presenter.
        ARouter.getInstance().inject(this);
        initView();
        initData();
        setListeners();
    }

    /**
     * Also runs again after a successful login return, so the title is set and the request is sent
     * a second time.
     */
    private void initData()
    {
        peripheryView.setTitle("周边设施");

        // Results come back through showDetails or one of the two error callbacks.
        presenter.requestDetails(this, houseId, true);
    }

    private void initView()
    {
        titleView = findViewById(R.id.v_new_house_details_new_house_type_title);
        scrollView = findViewById(R.id.sv_new_house_details_content);
        pictureView = findViewById(R.id.iv_new_house_details_picture);
        interpretView = findViewById(R.id.v_new_house_details_interpret);
        basicInfoView = findViewById(R.id.v_new_house_details_basic);
        typeView = findViewById(R.id.v_new_house_details_new_house_type);
        lookCarView = findViewById(R.id.iv_new_house_details_service);
        peripheryView = findViewById(R.id.v_new_house_details_periphery);
        infoView = findViewById(R.id.v_community_details_info);
        otherTypeView = findViewById(R.id.v_new_house_details_new_house_type_other);
        bottomView = findViewById(R.id.v_new_house_details_bottom_view);

        // The title view gets basicInfoView as well as the scroll view and reports its style
        // changes through onStyleChanged below.
        peripheryView.bindScrollView(scrollView);
        titleView.bindScrollView(basicInfoView, scrollView);
        titleView.setOnTitleClickListener(new NewHouseTypeDetailsTitleView.TitleClickListener()
        {
            @Override
            public void onStyleChanged(int style)
            {
                // Keeps the status bar in step with the title bar: transparent while the title is
                // transparent, white for any other style, with the same true flag as in onCreate.
                if (style == NewHouseTypeDetailsTitleView.STYLE_TRANSPARENT)
                {
                    StatusBarUtils.setStatusBar(NewHouseTypeDetailActivity.this, R.color.c_00000000, true);
                }
                else
                {
                    StatusBarUtils.setStatusBar(NewHouseTypeDetailActivity.this, R.color.white, true);
                }
            }

            @Override
            public void onBackClick()
            {
                finish();
            }
        });

        pictureView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicks before the details arrive are ignored.
                if (detailsBean == null)
                {
                    return;
                }

                // The keys "room", "area" and "url" must match those read by
                // NewHouseTypeBigPictureActivity's injector, or that screen gets null fields.
                ARouter.getInstance().build("/fast/NewHouseTypeBigPicture")
                        .withString("room",detailsBean.title)
                        .withString("area",detailsBean.area_text)
                        .withString("url",detailsBean.img)
                        .navigation();
            }
        });
    }

    private void setListeners()
    {
        lookCarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Records the click as a tracking event before the dialog is built.
                UMTrackUtils.umTrackHaveParameter(NewHouseTypeDetailActivity.this, "newhouse_detail_car", "预约免费专车");
                boolean isLogin = UserUtils.isLogin(NewHouseTypeDetailActivity.this);
                // phoneNum stays null when no user info is stored, and that null is what the
                // dialog receives.
                String phoneNum = null;
                UserBean userBean = UserUtils.getUserInfo(NewHouseTypeDetailActivity.this);
                if (userBean != null)
                {
                    phoneNum = userBean.phone;
                }
                dialog = new ConsultDialog(NewHouseTypeDetailActivity.this).builder();
                dialog.setup(isLogin, "免费专车", R.drawable.ic_new_house_dialog_top04, "免费专车\n带您看遍心动好房", phoneNum, new ConsultDialog.ConsultDialogListener()
                {
                    @Override
                    public void onSubmit(String phone, String checkCode)
                    {
                        // phone and checkCode must be numeric strings: parseLong and parseInt
                        // throw NumberFormatException otherwise, and a code above
                        // Integer.MAX_VALUE fails as well. The 44 is passed to the presenter as
                        // written.
                        presenter.submitConsult(NewHouseTypeDetailActivity.this, Long.parseLong(phone), Integer.parseInt(checkCode), 44, true);
                    }

                    @Override
                    public void onSendCode(String phone)
                    {
                        presenter.sendCode(NewHouseTypeDetailActivity.this, Long.parseLong(phone), true);
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled login, is ignored.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
            case REQUEST_LOGIN:
                // Reloads only when the login left a stored user; otherwise the page keeps its
                // current contents.
                if (!UserUtils.isLogin(this) || UserUtils.getUserInfo(this) == null)
                {
                    return;
                }
                initData();
                break;
        }
    }

    @Override
    public NewHouseTypeDetailPresenter createPresenter()
    {
        return new NewHouseTypeDetailPresenter();
    }

    @Override
    public void showDetails(NewHouseTypeDetailsBean bean)
    {
        // A null bean leaves the page and detailsBean as they were.
        if (bean == null)
        {
            return;
        }
        detailsBean = bean;

        GlideImgManager.glideFitCenter(this, pictureView, bean.img, R.drawable.ic_square_default, R.drawable.ic_square_default);
        titleView.setTitle(bean.title);
        basicInfoView.setData(bean);

        // Only status 2 hides the lookCarView button; every other value shows it.
        if(bean.full_payment_status==2){
            lookCarView.setVisibility(View.GONE);
        }else{
            lookCarView.setVisibility(View.VISIBLE);
        }

        // Optional sections are made visible only when their data is present, and nothing in this
        // method hides them again.
        String interpret = bean.floor_reading;
        if (!TextUtils.isEmpty(interpret))
        {
            interpretView.setVisibility(View.VISIBLE);
            interpretView.setData(interpret);
        }

        List<NewHoseTypeBean> newHouseBeans = bean.like_list;
        if (newHouseBeans != null && newHouseBeans.size() > 0)
        {
            typeView.setVisibility(View.VISIBLE);
            typeView.setData("相似户型推荐", newHouseBeans);
        }

        List<NewHouseTypeDetailsBean.OtherListBean> otherList= bean.other_list;
        if(otherList!=null && otherList.size()>0){
            otherTypeView.setVisibility(View.VISIBLE);
            otherTypeView.setData(otherList);
        }

        // A fresh community bean is built for the periphery view. Its title comes from
        // real_estate_info when present and stays unset otherwise, while the address and
        // coordinates always come from the top-level bean.
        HouseDetailsBean.XiaoquBean xiaoquBean = new HouseDetailsBean.XiaoquBean();
        NewHouseTypeDetailsBean.RealEstateInfoBean infoBean = bean.real_estate_info;
        if (infoBean != null)
        {
            infoView.setVisibility(View.VISIBLE);
            infoView.setData(infoBean);
            xiaoquBean.title = infoBean.name;
        }

        xiaoquBean.address = bean.address;
        xiaoquBean.lat = bean.lat;
        xiaoquBean.lng = bean.lng;
        // The periphery and bottom sections are shown for every non-null bean.
        peripheryView.setVisibility(View.VISIBLE);
        peripheryView.setCommunity(xiaoquBean);

        bottomView.setVisibility(View.VISIBLE);
        // The first argument is always an empty string; agent_list and four_zero_zero are passed
        // as they arrived.
        bottomView.setData("",bean.agent_list,bean.four_zero_zero);
    }

    /**
     * Both error callbacks ignore their code or type and show only msg in a short error toast.
     */
    @Override
    public void showErrorToast(int code, String msg)
    {
        ToastUtil.show(this, R.drawable.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showRequestError(int type, String msg)
    {
        ToastUtil.show(this, R.drawable.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Forwards the resume to the map in peripheryView, then to bottomView, before the activity's
     * own onResume.
     */
    @Override
    public void onResume()
    {
        if (peripheryView == null)
        {
            return;
        }
        peripheryView.resumeMap();

        if(bottomView==null){
            return;
        }
        bottomView.resume();
        super.onResume();
    }

    /**
     * Mirrors onResume: pauses the map, then bottomView, then the activity.
     */
    @Override
    public void onPause()
    {
        if (peripheryView == null)
        {
            return;
        }
        peripheryView.pauseMap();

        if(bottomView==null){
            return;
        }
        bottomView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // The map is destroyed before super.onDestroy, whether or not any details were loaded.
        if (peripheryView != null)
        {
            peripheryView.destroyMap();
        }
        super.onDestroy();
    }

    @Override
    public void onSubmitSuccess() {
        // dialog is null if the lookCarView button was never pressed, so a callback at that point
        // does nothing.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        ToastUtil.show(NewHouseTypeDetailActivity.this, R.drawable.ic_toast_success, "提交成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSubmitFailure(int requestCode, String failureMsg) {
        if (dialog == null) {
            return;
        }
        // On failure the dialog is reset and left open; failureMsg is not shown here.
        dialog.reset();
    }

    @Override
    public void onSubmitFinished() {
    }
}
