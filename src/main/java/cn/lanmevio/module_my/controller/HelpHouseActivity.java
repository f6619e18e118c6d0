/*
 * Shows a house-preference form with region, type and layout grids plus a price range bar, in one
 * of two modes chosen by the injected type. onCreate builds the views, injects type, then asks the
 * presenter for the filter options, and onConditionLoaded fills the three adapters with them.
 * onResume switches the contact area between a phone-plus-SMS form and the stored phone of the
 * logged-in user. The submit button collects the adapters' selected ids and the bar's range and
 * hands them to the presenter, whose callbacks show a toast and close the screen.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.SMSCountTimeUtil;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.statusbar.Eyes;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.ZpPhoneEditText;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.MultiConditionBean;
import cn.lanmevio.library_widget.bean.MultiItemBean;
import cn.lanmevio.library_widget.bean.RegionBean;
import cn.lanmevio.library_widget.view.seekbar.RangeSeekBar;
import cn.lanmevio.module_my.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.HelpHousePresenter;
import unnamed.HelpHouseTypeAdapter;
import unnamed.HelpHouseView;
import unnamed.LocationAdapter;

/**
 * Opened through this router path; the generated injector reads an int extra named type to pick
 * the mode.
 */
@Route(path = "/my/helpHouse")
public class HelpHouseActivity extends BaseMVPActivity<HelpHouseView, HelpHousePresenter> implements HelpHouseView, View.OnClickListener {
    private FrameLayout topLayout;
    private AppCompatImageView backView;
    private AppCompatTextView wishView;
    private AppCompatTextView locationTitle;
    private AppCompatTextView typeTitle;
    private AppCompatTextView priceTitle;
    private AppCompatTextView patternTitle;
    private RecyclerView locationRecycler;
    private LocationAdapter locationAdapter;
    private RecyclerView typeRecycler;
    private HelpHouseTypeAdapter typeAdapter;
    private AppCompatTextView priceText;
    private RangeSeekBar priceBar;
    private RecyclerView patternRecycler;
    private HelpHouseTypeAdapter patternAdapter;
    /**
     * Full region list from the last load, kept so the more-regions cell can expand the grid to
     * all of it.
     */
    private List<RegionBean> regions;

    private LinearLayoutCompat contactLayout;
    private LinearLayoutCompat noLoginLayout;
    private ZpPhoneEditText phoneEdit;
    private AppCompatImageView phoneClearView;
    private AppCompatTextView sendSmsView;
    private AppCompatEditText smsCodeEdit;
    private AppCompatImageView smsClearView;
    private LinearLayoutCompat loginLayout;
    private AppCompatTextView loginPhoneText;
    private AppCompatImageView editPhoneView;
    private AppCompatTextView okView;

    /**
     * Current bounds from the price bar, starting at the same 200 and 1000 that initData puts on
     * the bar; they are sent unrounded on submit, even though the label shows them rounded to
     * multiples of 20.
     */
    private int minPrice = 200;
    private int maxPrice = 1000;
    private SMSCountTimeUtil smsCountTimeUtil;
    /**
     * Phone of the logged-in user, refreshed in onResume; it is null when logged out, so any typed
     * number counts as changed on submit.
     */
    private String userPhone;

    /**
     * Kept non-private because the generated injector assigns it directly; it stays 0 when no
     * extra is passed, which selects the find-home mode.
     */
    @Autowired
    public int type; // 1：感兴趣页，其他：帮我找房

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全透明沉浸式
        Eyes.translucentStatusBar(this, true);
        setContentView(R.layout.my_activity_help_house);
        // Injection must run before initData, which branches on type.
        ARouter.getInstance().inject(this);
        initView();
        initData();
        initListeners();
    }

    private void initView() {
        topLayout = findViewById(R.id.fl_help_house_top_layout);
        backView = findViewById(R.id.iv_help_house_back);
        wishView = findViewById(R.id.tv_help_house_wish);
        locationTitle = findViewById(R.id.tv_help_house_location_title);
        typeTitle = findViewById(R.id.tv_help_house_type_title);
        priceTitle = findViewById(R.id.tv_help_house_price_title);
        patternTitle = findViewById(R.id.tv_help_house_pattern_title);
        locationRecycler = findViewById(R.id.rv_help_house_location);
        // All three option lists use the same vertical four-column grid.
        GridLayoutManager locationLayoutManager = new GridLayoutManager(this, 4);
        locationLayoutManager.setOrientation(RecyclerView.VERTICAL);
        locationRecycler.setLayoutManager(locationLayoutManager);
        locationAdapter = new LocationAdapter(this);
        locationRecycler.setAdapter(locationAdapter);
        // Tapping the appended more-regions cell replaces the truncated list with the full one
        // saved in regions.
        locationAdapter.setOnMoreClickListener(new LocationAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                locationAdapter.setData(regions);
            }
        });
        typeRecycler = findViewById(R.id.rv_help_house_type);
        GridLayoutManager typeLayoutManager = new GridLayoutManager(this, 4);
        typeLayoutManager.setOrientation(RecyclerView.VERTICAL);
        typeRecycler.setLayoutManager(typeLayoutManager);
        typeAdapter = new HelpHouseTypeAdapter(this);
        typeRecycler.setAdapter(typeAdapter);
        priceText = findViewById(R.id.tv_help_house_price);
        priceBar = findViewById(R.id.sb_help_house_price_bar);
        patternRecycler = findViewById(R.id.rv_help_house_pattern);
        GridLayoutManager patternLayoutManager = new GridLayoutManager(this, 4);
        patternLayoutManager.setOrientation(RecyclerView.VERTICAL);
        patternRecycler.setLayoutManager(patternLayoutManager);
        patternAdapter = new HelpHouseTypeAdapter(this);
        patternRecycler.setAdapter(patternAdapter);

        contactLayout = findViewById(R.id.ll_help_house_contact_layout);
        noLoginLayout = findViewById(R.id.ll_help_house_no_login);
        phoneEdit = findViewById(R.id.et_help_house_phone);
        phoneClearView = findViewById(R.id.iv_help_house_phone_edit_clear);
        sendSmsView = findViewById(R.id.tv_help_house_send_sms);
        smsCodeEdit = findViewById(R.id.et_help_house_sms_code);
        smsClearView = findViewById(R.id.iv_help_house_sms_code_clear);
        loginLayout = findViewById(R.id.ll_help_house_login);
        loginPhoneText = findViewById(R.id.tv_help_house_login_phone);
        editPhoneView = findViewById(R.id.iv_help_house_login_edit_phone);
        okView = findViewById(R.id.tv_help_house_ok);

        // The timer is wired to the phone field and the send button; its callback checks the
        // number before asking the presenter for a code, and onSmsSendError and onDestroy reset or
        // cancel it.
        smsCountTimeUtil = new SMSCountTimeUtil();
        smsCountTimeUtil.start(phoneEdit, sendSmsView, () -> {
            String phone = phoneEdit.getPhoneText();
            if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtil.show(HelpHouseActivity.this, R.mipmap.ic_toast_error, "请输入正确手机号", Toast.LENGTH_SHORT);
                return;
            }
            //发送验证码
            presenter.sendSmsCode(this, Long.parseLong(phone), true);
        });
    }

    private void initData() {
        // onConditionLoaded is the view callback that fills the three grids with these options.
        presenter.loadCondition(this, false);
        priceText.setText("200-1000万");
        priceBar.setProgress(200.0F, 1000.0F);
        // Mode 1 hides the back button and the contact form and turns the top-right action into a
        // skip; every other value shows both, and the action opens the wish list.
        if (type == 1) {
            topLayout.setBackgroundResource(R.mipmap.ic_like_house_top_bg);
            locationTitle.setText("区域");
            typeTitle.setText("类型");
            priceTitle.setText("预算");
            patternTitle.setText("户型");

            backView.setVisibility(View.GONE);
            wishView.setVisibility(View.VISIBLE);
            wishView.setText("跳过");
            contactLayout.setVisibility(View.GONE);
            okView.setText("提交需求");
        } else {
            topLayout.setBackgroundResource(R.mipmap.ic_help_house_top_bg);
            locationTitle.setText("心仪区域");
            typeTitle.setText("购房类型");
            priceTitle.setText("总价预算");
            patternTitle.setText("理想户型");

            backView.setVisibility(View.VISIBLE);
            wishView.setVisibility(View.VISIBLE);
            wishView.setText("我的心愿单");
            okView.setText("提交");
            contactLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initListeners() {

        // The send button stays disabled until the digits form a valid number; here the clear icon
        // follows emptiness regardless of focus.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    phoneClearView.setVisibility(View.GONE);
                } else {
                    phoneClearView.setVisibility(View.VISIBLE);
                }

                boolean enabled = PhoneUtils.isPhoneNumber(phoneEdit.getPhoneText());
                sendSmsView.setEnabled(enabled);
            }
        });

        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    smsClearView.setVisibility(View.GONE);
                } else {
                    smsClearView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The clear icon is visible only while the field is focused and non-empty; losing focus
        // always hides it.
        phoneEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(phoneEdit.getPhoneText())) {
                    phoneClearView.setVisibility(View.GONE);
                } else {
                    phoneClearView.setVisibility(View.VISIBLE);
                }
            } else {
                phoneClearView.setVisibility(View.GONE);
            }
        });

        smsCodeEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(smsCodeEdit.getText().toString())) {
                    smsClearView.setVisibility(View.GONE);
                } else {
                    smsClearView.setVisibility(View.VISIBLE);
                }
            } else {
                smsClearView.setVisibility(View.GONE);
            }
        });

        priceBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Both thumbs are truncated to whole units before the checks, and a right thumb at
                // 1200 is treated as open-ended.
                minPrice = (int) leftValue;
                maxPrice = (int) rightValue;

                // Example: thumbs at 0 and 1200 show the no-limit label, 300 and 1200 show 300
                // with the and-above suffix, and 215 and 1009 show 220-1000.
                if (minPrice == 0 && maxPrice == 1200) {
                    priceText.setText("不限");
                } else if (maxPrice == 1200) {
                    priceText.setText(minPrice + "万以上");
                } else {
                    //定义price20的倍数进行规整
                    priceText.setText(roundToTwenty(minPrice) + "-" + roundToTwenty(maxPrice) + "万");
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        backView.setOnClickListener(this);
        wishView.setOnClickListener(this);
        // 禁用嵌套滚动
        locationRecycler.setNestedScrollingEnabled(false);
        typeRecycler.setNestedScrollingEnabled(false);
        patternRecycler.setNestedScrollingEnabled(false);

        phoneClearView.setOnClickListener(this);
        smsClearView.setOnClickListener(this);
        editPhoneView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    @Override
    public void onConditionLoaded(MultiConditionBean multiConditionBean) {
        if (multiConditionBean == null) {
            return;
        }
        regions = multiConditionBean.region_1;
        // 区域超过8个时只显示前7个，并追加“更多区域”入口
        if (regions.size() > 8) {
            // Example: 12 regions give the first 7 plus one synthetic entry with id stillMore, 8
            // cells or two rows of four; exactly 8 regions are shown as they are.
            List<RegionBean> list = new ArrayList<>();
            list.addAll(regions.subList(0, 7));
            RegionBean bean = new RegionBean();
            bean.id = "stillMore";
            bean.name = "更多区域";
            list.add(bean);
            locationAdapter.setData(list);
        } else {
            locationAdapter.setData(regions);
        }

        // The type and layout grids get their lists as delivered, with no truncation.
        List<MultiItemBean> typeList = multiConditionBean.special_type;
        typeAdapter.setData(typeList);

        List<MultiItemBean> patternList = multiConditionBean.special_huxing;
        patternAdapter.setData(patternList);
    }

    @Override
    public void onLoadError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onRequestError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        // One handler serves every clickable view, dispatched by view id.
        if (v.getId() == R.id.iv_help_house_back) {
            finish();
        } else if (v.getId() == R.id.tv_help_house_wish) {
            if (type == 1) {
                UMTrackUtils.umTrackHaveParameter(HelpHouseActivity.this, "interested_skip_button", "感兴趣页-跳过");
                ARouter.getInstance().build("/main/Main").withBoolean("isFirst", true).navigation();
                finish();
            } else {
                // Login state is checked at click time; after a login, the onResume refresh swaps
                // the contact area.
                if (UserUtils.isLogin(this)) {
                    ARouter.getInstance().build("/my/WishList").navigation();
                } else {
                    ARouter.getInstance().build("/my/Login").withTransition(R.anim.push_bottom_in, R.anim.push_stay).navigation();
                }
            }

        } else if (v.getId() == R.id.iv_help_house_phone_edit_clear) {
            phoneEdit.setText("");
        } else if (v.getId() == R.id.iv_help_house_sms_code_clear) {
            smsCodeEdit.setText("");
        } else if (v.getId() == R.id.iv_help_house_login_edit_phone) {
            // Shows the SMS form again so a logged-in user can submit a different phone; onResume
            // undoes this on every return.
            noLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_help_house_ok) {
            if (type == 1) {
                UMTrackUtils.umTrackHaveParameter(HelpHouseActivity.this, "interested_submit_button", "感兴趣页-提交需求");
                // Interest mode sends no phone or code, and the presenter receives max before min.
                String regionIds = locationAdapter.getSelectedIds();
                String specialType = typeAdapter.getSelectedIds();
                String huxing = patternAdapter.getSelectedIds();
                presenter.submitInterest(this, regionIds, huxing, specialType, maxPrice, minPrice, true);
            } else {
                // step1  先判断手机号 是否有改变
                String phone = phoneEdit.getPhoneText();
                String code = smsCodeEdit.getText().toString();
                // With the SMS form visible, a number equal to userPhone skips both checks; only a
                // changed number must be valid and come with a code that passes isSmsCode.
                if (noLoginLayout.getVisibility() == View.VISIBLE) {
                    if (!phone.equals(userPhone)) { // 手机号是改变的
                        if (!PhoneUtils.isPhoneNumber(phone)) {
                            ToastUtil.show(HelpHouseActivity.this, R.mipmap.ic_toast_error, "请输入正确手机号", Toast.LENGTH_SHORT);
                            return;
                        }

                        if (!PhoneUtils.isSmsCode(code)) {
                            ToastUtil.show(HelpHouseActivity.this, R.mipmap.ic_toast_error, "请输入5位短信验证码", Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                } else {
                    // In the logged-in layout the stored phone is submitted and the form fields
                    // are ignored.
                    phone = userPhone;
                }

                // A blank code becomes 0 so Integer.parseInt succeeds when no code was required.
                if (TextUtils.isEmpty(code)) {
                    code = "0";
                }
                // step 2 提交
                String regionIds = locationAdapter.getSelectedIds();
                String specialType = typeAdapter.getSelectedIds();
                String huxing = patternAdapter.getSelectedIds();
                presenter.submitDemand(this, regionIds, huxing, specialType, maxPrice, minPrice, Long.parseLong(phone), Integer.parseInt(code), true);
            }
        }
    }

    @Override
    public void onSmsSent() {

    }

    @Override
    public void onSmsSendError(int code, String msg) {
        // Only the error path resets the countdown; onSmsSent leaves it running.
        resetSmsTimer();
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtil.show(this, R.mipmap.ic_toast_success, "您的需求我们已收到！", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onSubmitError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSubmitFinish() {
        // Only interest mode goes on to the main screen with isFirst set, as the skip action does;
        // both modes then show the toast and close.
        if (type == 1) {
            ARouter.getInstance().build("/main/Main").withBoolean("isFirst", true).navigation();
        }
        ToastUtil.show(this, R.mipmap.ic_toast_success, "您的需求我们已收到！", Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * The null check makes this a no-op before initView has created the timer.
     */
    public void resetSmsTimer() {
        if (smsCountTimeUtil == null) return;
        smsCountTimeUtil.reset(phoneEdit, sendSmsView);
    }

    @Override
    public HelpHousePresenter createPresenter() {
        return new HelpHousePresenter();
    }

    /**
     * 把价格数值规整到20的倍数
     */
    private int roundToTwenty(int price) {
        // Rounds half up to the nearest multiple of 20: 215 has mod 15, so 235 - 15 = 220; 209 has
        // mod 9, giving 200; 210 has mod 10, giving 230 - 10 = 220.
        int mod = price % 20;
        int res = price;
        if (mod >= 10) {
            res = res + 20;
        }
        return res - mod;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every return, including after the login screen, so the contact area matches
        // the current login state and userPhone is fresh before any submit.
        if (UserUtils.isLogin(this)) {
            userPhone = UserUtils.getUserInfo(this).phone;
            noLoginLayout.setVisibility(View.GONE);
            loginPhoneText.setText(PhoneUtils.getHidePhone(userPhone));
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            userPhone = null;
            noLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the SMS countdown started in initView once the screen is destroyed.
        if (smsCountTimeUtil == null) {
            return;
        }
        smsCountTimeUtil.cancel();
    }
}
