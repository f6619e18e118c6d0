/*
 * Form screen for creating a customer, built from three sub-views for contact info, other details
 * and agent assignment. After the layout is set, it asks the presenter for the menu and the
 * agents; showMenu then gives the same menu bean to all three sub-views. Typed phones and chosen
 * contacts go to the presenter for checking. Region and house pickers open as routed screens, and
 * their JSON results come back through onActivityResult. Saving runs a confirm dialog and
 * validation, then calls presenter.saveCustomer. When onSaveReady receives an id, it submits the
 * info and other data, and onSaveSuccess closes the page.
 */
package cn.lanmevio.module_my.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_my.bean.AddCustomerAgentMenuBean;
import cn.lanmevio.module_my.bean.AddCustomerContactsBean;
import cn.lanmevio.module_my.bean.AddCustomerInfoBean;
import cn.lanmevio.module_my.bean.AddCustomerMenuBean;
import cn.lanmevio.module_my.bean.AddCustomerOtherBean;
import cn.lanmevio.module_my.bean.CheckCustomerDataBean;
import cn.lanmevio.module_my.bean.CustomerCommunityBean;
import cn.lanmevio.module_my.bean.CustomerHouseBean;
import cn.lanmevio.module_my.bean.SendAddCustomerBean;
import cn.lanmevio.module_my.widget.AddCustomerDistributionView;
import cn.lanmevio.module_my.widget.AddCustomerInfoView;
import cn.lanmevio.module_my.widget.AddCustomerOtherView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddCustomerPresenter;
import unnamed.AddCustomerView;
import cn.lanmevio.module_my.R;
import unnamed.ConfirmDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TipDialog;

/**
 * 添加客户页面
 */
@Route(path = "/my/AddCustomer")
public class AddCustomerActivity extends BaseMVPActivity<AddCustomerView, AddCustomerPresenter> implements AddCustomerView, View.OnClickListener {

    /**
     * 标题
     */
    public AppCompatImageView backButton;
    public LinearLayoutCompat clearLayout;
    public LinearLayoutCompat checkLayout;

    /**
     * 三个模块
     */
    public AddCustomerInfoView infoView;
    public AddCustomerOtherView otherView;
    public AddCustomerDistributionView distributionView;

    /**
     * 底部按钮
     */
    public AppCompatTextView okText;

    /**
     * Holds the last non-null menu from showMenu, so the three sub-views share one source of
     * options.
     */
    public AddCustomerMenuBean menuBean;

    /**
     * 标志当前信息、分配是否校验
     */
    public boolean infoChecked;
    /**
     * Both flags start false, so the save button stays disabled until the info view reports a
     * passing check and the distribution view reports a selection; each listener sets its own flag
     * and then recomputes the button.
     */
    public boolean distributionChecked;

    /**
     * 请求标志
     */
    public static final int REQUEST_CODE_COMMUNITY = 0x1101;
    /**
     * Request codes that tell onActivityResult which picker returned; only these two values are
     * handled.
     */
    public static final int REQUEST_CODE_HOUSE = 0x1102;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_add_customer);

        ARouter.getInstance().inject(this);

        initView();
        initData();
    }

    private void initData() {
        // The sub-views get their options only when showMenu is called back with a non-null bean.
        presenter.loadMenu(this, true);
        presenter.loadAgents(this, true);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_add_customer_title_back);
        clearLayout = findViewById(R.id.ll_add_customer_title_clear);
        checkLayout = findViewById(R.id.ll_add_customer_title_check);

        infoView = findViewById(R.id.v_add_customer_info);
        otherView = findViewById(R.id.v_add_customer_other);
        distributionView = findViewById(R.id.v_add_customer_distribution);

        okText = findViewById(R.id.tv_add_customer_ok);

        infoView.setOnViewListener(new AddCustomerInfoView.ViewListener() {
            @Override
            public void onPhoneInput(String phone) {
                // Empty input is not sent for a duplicate check.
                if(TextUtils.isEmpty(phone)) {
                    return;
                }

                presenter.checkPhone(AddCustomerActivity.this, phone, false);
            }

            @Override
            public void onContactChosen(AddCustomerContactsBean contact) {
                if(contact == null) {
                    return;
                }

                // The contact is not added here; only showContactCheck adds it, and only when the
                // check reports no matching customers.
                presenter.checkContacts(AddCustomerActivity.this, contact, true);
            }

            @Override
            public void onCheckResult(boolean result) {
                infoChecked = result;

                // Example: info passes (true) but no agent is chosen (false), so the button stays
                // disabled; both true enables it.
                if(infoChecked && distributionChecked) {
                    okText.setEnabled(true);
                } else {
                    okText.setEnabled(false);
                }
            }
        });
        otherView.setOnViewListener(new AddCustomerOtherView.OnViewListener() {
            @Override
            public void onRegionSelected(List<List<String>> regions, List<CustomerCommunityBean> companies) {
                if(otherView == null) {
                    return;
                }

                // The regions and the current communities are passed as JSON strings; the picked
                // list comes back in onActivityResult under REQUEST_CODE_COMMUNITY in the
                // "community_data" extra.
                ARouter.getInstance()
                        .build("/my/CustomerCommunity")
                        .withString("regionIdList", new Gson().toJson(regions))
                        .withString("communityList", new Gson().toJson(companies))
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(AddCustomerActivity.this, REQUEST_CODE_COMMUNITY);

            }

            @Override
            public void onCommunityHouseSelected(List<String> communityIdList, List<CustomerHouseBean> houses) {
                // Uses the same pattern for houses: community ids and current houses go out as
                // JSON, and the reply comes back under REQUEST_CODE_HOUSE in the "house_data"
                // extra.
                ARouter.getInstance()
                        .build("/my/CustomerHouse")
                        .withString("communityIdList", new Gson().toJson(communityIdList))
                        .withString("houseList", new Gson().toJson(houses))
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(AddCustomerActivity.this, REQUEST_CODE_HOUSE);

            }
        });
        distributionView.setOnViewListener(new AddCustomerDistributionView.CustomerDistributionListener() {
            @Override
            public void onAgentSelectionChanged(boolean hasSelection) {
                distributionChecked = hasSelection;

                if(infoChecked && distributionChecked) {
                    okText.setEnabled(true);
                } else {
                    okText.setEnabled(false);
                }
            }
        });
        backButton.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
        okText.setOnClickListener(this);
    }

    @Override
    public AddCustomerPresenter createPresenter() {
        return new AddCustomerPresenter();
    }

    @Override
    public void showDialog(int status, String message) {
        // The status code is not used; only the message is shown, in a one-button dialog that
        // dismisses itself.
        TipDialog dialog = new TipDialog(this).create();
        dialog.setTitle("\u63d0\u793a");
        dialog.setMessage(message);
        dialog.setPositiveButton("\u6211\u77e5\u9053\u4e86", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showErrorToast(int status, String message) {
        // The warning, fail, info and error toasts all use this same icon and show only the
        // message.
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMenu(AddCustomerMenuBean menuBean) {
        // A null menu leaves any earlier menu and the sub-views unchanged.
        if(menuBean == null) {
            return;
        }

        this.menuBean = menuBean;
        infoView.setMenuBean(this.menuBean);
        otherView.setMenuData(this.menuBean);
        distributionView.bindCustomer(this.menuBean);
    }

    @Override
    public void onFailure(int status, String message) {

    }

    @Override
    public void showCheckResult(List<CheckCustomerDataBean> customers) {
        if(customers == null) {
            return;
        }

        // Any matching customer triggers a long toast; an empty or null list shows nothing.
        if(customers != null && customers.size() > 0) {
            Toast.makeText(AddCustomerActivity.this, "\u8be5\u624b\u673a\u53f7\u91cd\u590d", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showWarningToast(int status, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void showFailToast(int status, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void showInfoToast(int status, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onSaveReady(SendAddCustomerBean customerData) {
        // Needs a non-null bean with a non-empty id. The info and other data are read from the
        // views again at this point, not reused from the save click. This is the first place the
        // other-details data is submitted, because saveCustomer received only info and agent data.
        if(customerData == null) {
            return;
        }

        String id = customerData.id;

        if(TextUtils.isEmpty(id)) {
            return;
        }

        AddCustomerInfoBean infoData = infoView.getData();
        AddCustomerOtherBean otherData = otherView.getData();

        presenter.submitCustomer(AddCustomerActivity.this, id, infoData, otherData, true);
    }

    @Override
    public void showContactCheck(AddCustomerContactsBean contact, List<CheckCustomerDataBean> customers) {
        // A null or empty result adds the contact to the info view; a non-empty list shows a long
        // toast and leaves the contact out.
        if(customers == null) {
            infoView.addContact(contact);
            return;
        }

        if(customers != null && customers.size() > 0) {
            Toast.makeText(AddCustomerActivity.this, "\u8be5\u624b\u673a\u53f7\u91cd\u590d", Toast.LENGTH_LONG).show();
        } else {
            infoView.addContact(contact);
        }
    }

    @Override
    public void onSaveSuccess(SendAddCustomerBean customerData) {
        // A null bean keeps the page open; otherwise a toast confirms the save and the screen
        // closes.
        if(customerData == null) {
            return;
        }

        Toast.makeText(AddCustomerActivity.this, "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing; only RESULT_OK with a matching request code updates
        // the other-details view.
        if(resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_COMMUNITY) { //小区选择
                if (data == null) {
                    return;
                }

                String communityData = data.getStringExtra("community_data");

                if (TextUtils.isEmpty(communityData)) {
                    return;
                }

                // The JSON string is parsed back into a list; a missing extra, an empty string or
                // a null result returns without touching the view.
                List<CustomerCommunityBean> communities = new Gson().fromJson(communityData, new TypeToken<ArrayList<CustomerCommunityBean>>() {
                }.getType());

                if (communities == null) {
                    return;
                }

                otherView.setCommunities(communities);
            } else if (requestCode == REQUEST_CODE_HOUSE) { //楼盘选择
                if (data == null) {
                    return;
                }

                String houseData = data.getStringExtra("house_data");
                if (TextUtils.isEmpty(houseData)) {
                    return;
                }

                List<CustomerHouseBean> houses = new Gson().fromJson(houseData, new TypeToken<ArrayList<CustomerHouseBean>>() {
                }.getType());

                if (houses == null) {
                    return;
                }

                // Gives the picked houses to the other-details view.
                otherView.setHouses(houses);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_add_customer_title_back) {
            finish();
        } else if(id == R.id.ll_add_customer_title_clear) {
            if(infoView == null) {
                return;
            }

            // Clearing asks for confirmation first; on confirm, all three sub-views are reset
            // before the dialog closes.
            ConfirmDialog dialog = new ConfirmDialog(AddCustomerActivity.this).create();
            dialog.setMessage("\u60a8\u786e\u5b9a\u8981\u6e05\u7a7a\u5168\u90e8\u4fe1\u606f\u5417\uff1f");
            dialog.setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("\u786e\u8ba4", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoView.resetForm();
                    otherView.reset();
                    distributionView.reset();

                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (id == R.id.ll_add_customer_title_check) {
            // Opens the customer lookup screen without a request code, so no result comes back to
            // this page.
            ARouter.getInstance()
                    .build("/my/CheckCustomer")
                    .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                    .navigation(AddCustomerActivity.this);
        } else if(id == R.id.tv_add_customer_ok) {
            ConfirmDialog dialog = new ConfirmDialog(AddCustomerActivity.this).create();
            dialog.setMessage("\u60a8\u786e\u5b9a\u4fdd\u5b58\u7528\u6237\u4fe1\u606f\u5417\uff1f");
            dialog.setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("\u786e\u8ba4", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in the order info, other details, agents. The first failure
                    // returns and leaves the dialog open.
                    AddCustomerInfoBean infoData = infoView.getData();

                    if(infoData == null) {
                        return;
                    }

                    if(!infoData.sendDataVerify(AddCustomerActivity.this)) {
                        return;
                    }

                    AddCustomerOtherBean otherData = otherView.getData();

                    if(otherData == null) {
                        return;
                    }

                    if(!otherData.sendDataVerify(AddCustomerActivity.this)) {
                        return;
                    }

                    AddCustomerAgentMenuBean agentData = distributionView.getData();

                    if(agentData == null) {
                        return;
                    }

                    // Only info and agent data go to saveCustomer; the other-details data is sent
                    // later from onSaveReady. The dialog closes only after this call.
                    presenter.saveCustomer(AddCustomerActivity.this, infoData, agentData, true);

                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
