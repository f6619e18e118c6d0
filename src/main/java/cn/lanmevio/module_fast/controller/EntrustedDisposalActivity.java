/*
 * Collects a property disposal request and sends it through the presenter. The user picks a
 * community and a price on other routed screens, types a floor area and proves a phone number.
 * Every text watcher feeds into refreshSubmitState, so submit is enabled only while community,
 * area, price and the phone check all pass. Editing the community or the area clears the price,
 * which forces a new price pick. Whichever phone layout is visible, the masked stored number or a
 * typed number with an SMS code, decides both the check and the submitted fields. Picker results
 * come back through onActivityResult, told apart by the two request codes.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.SMSCountTimeUtil;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.ZpPhoneEditText;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_house.bean.SubmitEntrustParamBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.EntrustedDisposalPresenter;
import unnamed.EntrustedDisposalView;
import cn.lanmevio.module_fast.R;
import unnamed.MarkAdapter;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.Nullable;

/**
 * 房产处置委托页
 */
@Route(path = "/fast/entrustedDisposal")
public class EntrustedDisposalActivity extends BaseMVPActivity<EntrustedDisposalView, EntrustedDisposalPresenter> implements EntrustedDisposalView, View.OnClickListener {

    public AppCompatImageView backButton;
    public AppCompatImageView markIcon;
    public AppCompatTextView communityNameView;
    public AppCompatEditText areaInput;
    public AppCompatTextView priceView;
    public LinearLayoutCompat phone1Layout;
    public AppCompatTextView phone1View;
    public AppCompatTextView updatePhoneView;
    public LinearLayoutCompat phone2Layout;
    public ZpPhoneEditText phoneInput;
    public AppCompatEditText codeInput;
    public AppCompatTextView sendCodeView;
    public AppCompatTextView submitView;
    public LinearLayoutCompat markLayout;
    public RecyclerView markRecycler;
    public AppCompatImageView markCancelIcon;

    // 发送验证码计时器
    public SMSCountTimeUtil smsTimer;

    /**
     * Set in onCreate from the launching intent's comeRoute int extra by ARouter injection, and
     * stays 0 when the extra is absent; it is only read at submit, as come_route.
     */
    @Autowired
    public int comeRoute;

    /**
     * The logged-in account's phone, read in initData. It is validated and submitted unmasked only
     * while phone1Layout is shown.
     */
    public String phone;
    /**
     * These four come from the community picker result. communityId and communityTitle go into the
     * submission, and the price pair is forwarded to the price screen.
     */
    public String communityId;
    public String communityTitle;
    public String communityPrice;
    public int communityPriceType;

    /**
     * Request codes for the community and price screens; onActivityResult uses them to tell the
     * two results apart.
     */
    public static final int REQUEST_COMMUNITY = 4097;
    public static final int REQUEST_PRICE = 4098;

    /**
     * Filled once at start through setMarks, after presenter.requestMarks.
     */
    public MarkAdapter markAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_entrusted_disposal);
        // Injection runs before initView and initData, so comeRoute is already set before any user
        // action can reach submit.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_entrusted_disposal_back);
        markIcon = findViewById(R.id.iv_entrusted_disposal_mark);
        communityNameView = findViewById(R.id.tv_entrusted_disposal_community_name);
        areaInput = findViewById(R.id.et_entrusted_disposal_area);
        priceView = findViewById(R.id.tv_entrusted_disposal_price);
        phone1Layout = findViewById(R.id.ll_entrusted_disposal_phone1_layout);
        phone1View = findViewById(R.id.tv_entrusted_disposal_phone1);
        updatePhoneView = findViewById(R.id.tv_entrusted_disposal_phone_update);
        phone2Layout = findViewById(R.id.ll_entrusted_disposal_phone2_layout);
        phoneInput = findViewById(R.id.et_entrusted_disposal_phone2);
        codeInput = findViewById(R.id.et_entrusted_disposal_verification_code);
        sendCodeView = findViewById(R.id.tv_entrusted_disposal_send_verification_code);
        markLayout = findViewById(R.id.ll_entrusted_disposal_mark_layout);
        markRecycler = findViewById(R.id.rv_entrusted_disposal_mark_content);
        LinearLayoutManager markManager = new LinearLayoutManager(this);
        markManager.setOrientation(RecyclerView.VERTICAL);
        markRecycler.setLayoutManager(markManager);
        // Lists the marks shown in the markLayout panel.
        markAdapter = new MarkAdapter(this);
        markRecycler.setAdapter(markAdapter);
        markCancelIcon = findViewById(R.id.iv_entrusted_disposal_mark_cancel);
        submitView = findViewById(R.id.tv_entrusted_disposal_submit);

        communityNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The price was picked for the previous community, so it is cleared. The price
                // watcher then re-runs refreshSubmitState, which disables submit.
                priceView.setText("");
            }
        });
        areaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The price also depends on the area, so any edit clears it, and that too fires
                // the price watcher.
                priceView.setText("");
                String tempPrice = s.toString();
                if (TextUtils.isEmpty(tempPrice)) {
                    return;
                }
                // Keeps the caret at the end after the rewrites below. Each setText re-enters this
                // watcher, so rewritten text is checked again from the top.
                areaInput.setSelection(tempPrice.length());
                if (".".equals(tempPrice)) {
                    areaInput.setText("");
                    return;
                }

                // A lone 0 or 0. is a valid start of a value like 0.5, so it is kept as typed.
                if ("0".equals(tempPrice)) {
                    return;
                }
                if ("0.".equals(tempPrice)) {
                    return;
                }
                if (tempPrice.startsWith(".")) {
                    // For example, .5 becomes 0.5.
                    tempPrice = "0" + tempPrice;
                    areaInput.setText(tempPrice);
                    return;
                } else if ((!tempPrice.contains(".") && tempPrice.startsWith("0")) || tempPrice.startsWith("00.")) {
                    // 去掉开头多余的0
                    String temp = tempPrice.substring(1);
                    // Drops one leading zero per pass: 05 becomes 5 and 00.5 becomes 0.5. The
                    // re-entered watcher strips any further zeros.
                    areaInput.setText(temp);
                    return;
                }
                double price;
                try {
                    // Text that still does not parse stops here and leaves the submit state
                    // untouched.
                    price = Double.valueOf(tempPrice);
                } catch (Exception ex) {
                    return;
                }
                // 不能超过最大值
                if (price > 9.99999999E06) {
                    // 9.99999999E06 equals 9999999.99, so any larger value is replaced by that
                    // cap.
                    areaInput.setText("9999999.99");
                }
                int indexDot = tempPrice.indexOf(".");
                // No dot means a whole number, which needs no decimal trimming.
                if (indexDot <= 0) {
                    refreshSubmitState();
                    return;
                }
                // 最多保留两位小数
                if ((tempPrice.length() - indexDot) - 1 > 2) {
                    // With 12.345, indexDot is 2 and 6 - 2 - 1 = 3 decimals, so the character at
                    // index 5 is deleted, leaving 12.34. Editing s in place also re-enters this
                    // watcher.
                    s.delete(indexDot + 3, indexDot + 4);
                }
                refreshSubmitState();
            }
        });

        priceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The price changes only through onActivityResult or the clearing watchers above;
                // either way, submit is re-checked.
                refreshSubmitState();
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 判断获取到的手机号是否合法
                String phone = phoneInput.getPhoneText();
                boolean isPhone = PhoneUtils.isPhoneNumber(phone);
                // The send-code button is enabled only for a valid number, read as plain digits
                // through getPhoneText.
                sendCodeView.setEnabled(isPhone);
                refreshSubmitState();
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });

        // One listener serves all clickable views; onClick dispatches by view id.
        backButton.setOnClickListener(this);
        markIcon.setOnClickListener(this);
        communityNameView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        updatePhoneView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        markCancelIcon.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    private void initData() {
        // The masked stored phone is shown only when the user is logged in with a non-empty
        // account phone. Every other case falls back to the typed number plus SMS code layout.
        if (UserUtils.isLogin(this)) {
            // 看是否有手机号
            UserBean userBean = UserUtils.getUserInfo(this);
            if (userBean != null) {
                phone = userBean.phone;
                if (!TextUtils.isEmpty(phone)) {
                    phone1Layout.setVisibility(View.VISIBLE);
                    phone2Layout.setVisibility(View.GONE);
                    phone1View.setText(PhoneUtils.getHidePhone(phone));
                } else {
                    phone1Layout.setVisibility(View.GONE);
                    phone2Layout.setVisibility(View.VISIBLE);
                }
            } else {
                phone1Layout.setVisibility(View.GONE);
                phone2Layout.setVisibility(View.VISIBLE);
            }
        } else {
            phone1Layout.setVisibility(View.GONE);
            phone2Layout.setVisibility(View.VISIBLE);
        }

        // 验证码配置
        smsTimer = new SMSCountTimeUtil();
        // The timer is handed the phone input and the send button. Its listener asks the presenter
        // for a code for the typed number, and onSmsCodeSent later resets the timer.
        smsTimer.start(phoneInput, sendCodeView, new SMSCountTimeUtil.OnGetSMSListener() {
            @Override
            public void onGetSMS() {
                String phone = phoneInput.getPhoneText();
                presenter.requestSmsCode(EntrustedDisposalActivity.this, phone, true);
            }
        });
        presenter.requestMarks(this, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_entrusted_disposal_back) {
            finish();
        } else if (id == R.id.iv_entrusted_disposal_mark) {
            // Hides the keyboard before showing the marks panel over the form.
            KeyboardUtils.hideInput(this);
            markLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_entrusted_disposal_community_name) {
            // The chosen community comes back to onActivityResult under REQUEST_COMMUNITY.
            ARouter.getInstance().build("/fast/disposalCommunity").navigation(this, REQUEST_COMMUNITY);
        } else if (id == R.id.tv_entrusted_disposal_price) {
            String name = communityNameView.getText().toString();
            String areaPrice = areaInput.getText().toString();
            double area = 0;
            try{
                // A non-numeric area leaves area at 0, so the greater-than-0 branch below rejects
                // it.
                area = Double.valueOf(areaPrice);
            } catch (Exception ex) {
            }
            // Both-empty is tested first, so a missing name and a missing area give one combined
            // message.
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(areaPrice)) {
                Toast.makeText(EntrustedDisposalActivity.this, "请输入小区名称和面积", Toast.LENGTH_LONG).show();
                return;
            } else if (TextUtils.isEmpty(name)) {
                Toast.makeText(EntrustedDisposalActivity.this, "请输入小区名称", Toast.LENGTH_LONG).show();
                return;
            } else if (TextUtils.isEmpty(areaPrice)) {
                Toast.makeText(EntrustedDisposalActivity.this, "请输入面积", Toast.LENGTH_LONG).show();
                return;
            } else if(area <= 0){
                Toast.makeText(EntrustedDisposalActivity.this, "面积必须大于0", Toast.LENGTH_LONG).show();
                return;
            }
            // Passes the area text as typed, together with the price fields from the last
            // community result; the picked price returns under REQUEST_PRICE.
            ARouter.getInstance().build("/fast/disposalPrice").
                    withString("area", areaPrice).
                    withString("communityPrice", communityPrice).
                    withInt("communityPriceType", communityPriceType).
                    navigation(this, REQUEST_PRICE);
        } else if (id == R.id.tv_entrusted_disposal_phone_update) {
            // Switches to the typed-number mode. Submit is re-checked because that mode also needs
            // a valid SMS code.
            phone1Layout.setVisibility(View.GONE);
            phone2Layout.setVisibility(View.VISIBLE);
            refreshSubmitState();
        } else if (id == R.id.iv_entrusted_disposal_mark_cancel) {
            markLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_entrusted_disposal_submit) {
            SubmitEntrustParamBean paramBean = new SubmitEntrustParamBean();
            // The visible phone layout picks the mode: is_code 0 sends the stored phone without a
            // code, and is_code 1 sends the typed phone with its code.
            if (phone1Layout.getVisibility() == View.VISIBLE) {
                paramBean.is_code = 0;
                paramBean.phone = phone;
            } else {
                paramBean.is_code = 1;
                paramBean.phone = phoneInput.getPhoneText();
                paramBean.code = codeInput.getText().toString();
            }

            paramBean.community_id = communityId;
            paramBean.community_name = communityTitle;
            // Area and price are sent as the text strings shown on screen.
            paramBean.area = areaInput.getText().toString();
            paramBean.price = priceView.getText().toString();
            paramBean.come_route = comeRoute;
            // Success arrives in showSubmitSuccess; errors arrive in showFailure or
            // showErrorToast.
            presenter.submitEntrust(EntrustedDisposalActivity.this, paramBean, true);
        }
    }

    /**
     * Disables submit at the first empty field among community name, area and price, then leaves
     * the phone rules to updateSubmitButton. Every watcher calls it, so the button follows the
     * form on each edit.
     */
    private void refreshSubmitState() {
        String communityName = communityNameView.getText().toString();
        if (TextUtils.isEmpty(communityName)) {
            submitView.setEnabled(false);
            return;
        }
        String area = areaInput.getText().toString();
        if (TextUtils.isEmpty(area)) {
            submitView.setEnabled(false);
            return;
        }
        String price = priceView.getText().toString();
        if (TextUtils.isEmpty(price)) {
            submitView.setEnabled(false);
            return;
        }
        updateSubmitButton();
    }

    /**
     * Enables submit only when the phone rule for the visible layout holds. In stored mode the
     * saved phone must be a valid number; in typed mode the typed phone must be valid and the code
     * must pass isSmsCode.
     */
    private void updateSubmitButton() {

        if (phone1Layout.getVisibility() == View.VISIBLE) {
            if (!PhoneUtils.isPhoneNumber(phone)) {
                submitView.setEnabled(false);
                return;
            }
        } else {
            String phone2 = phoneInput.getPhoneText();
            String code = codeInput.getText().toString();
            if (!PhoneUtils.isPhoneNumber(phone2)) {
                submitView.setEnabled(false);
                return;
            }
            if (!PhoneUtils.isSmsCode(code)) {
                submitView.setEnabled(false);
                return;
            }
        }
        submitView.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data or extras, leave the form unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_COMMUNITY:
                communityId = bundle.getString("id");
                communityTitle = bundle.getString("name");
                communityPrice = bundle.getString("community_price");
                communityPriceType = bundle.getInt("community_price_type");

                // Setting the name fires its watcher, which clears any earlier price, so a new
                // community always needs a new price pick.
                communityNameView.setText(communityTitle);
                break;
            case REQUEST_PRICE:
                String price = bundle.getString("price");
                // Setting the price fires the price watcher, which re-checks whether submit can be
                // enabled.
                priceView.setText(price);
                break;
        }
    }

    @Override
    public void onDataReady() {

    }

    @Override
    public EntrustedDisposalPresenter createPresenter() {
        return new EntrustedDisposalPresenter();
    }

    @Override
    public void setMarks(List<String> result) {
        // A null list leaves the marks already shown.
        if (result == null) {
            return;
        }
        markAdapter.setData(result);
    }

    @Override
    public void onSmsCodeSent(int code, String msg) {
        if (smsTimer == null) {
            return;
        }
        // Hands the phone input and send button back to the timer once the code request has
        // answered.
        smsTimer.reset(phoneInput, sendCodeView);
    }

    @Override
    public void showSubmitSuccess() {
        Toast.makeText(EntrustedDisposalActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
        // Closes the page after telling the user the request went through.
        finish();
    }

    @Override
    public void showFailure(int code, String msg) {
        // Shows the presenter's message in an error toast; the form stays as it was so the user
        // can retry.
        ToastUtil.show(EntrustedDisposalActivity.this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void showErrorToast(int code, String msg) {
        ToastUtil.show(EntrustedDisposalActivity.this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is created in initData, so it is cancelled only if that step ran.
        if (smsTimer == null) {
            return;
        }
        smsTimer.cancel();
    }
}
