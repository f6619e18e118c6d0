/*
 * Drives a form for creating a contract, whose rows live in a RecyclerView adapter: a top customer
 * section, one or more subject entries each with appointments, and a bottom section. The activity
 * opens menu, date and time pickers for adapter rows and writes each selection back through an
 * adapter setter, while menu options and house details arrive from the presenter through the view
 * callbacks. Submitting validates the form into a request, asks for storage permissions and has
 * the adapter process the chosen pictures. When onPicUploaded reports the result, the form is
 * validated again, the picture ids are attached and the presenter submits, with a non-cancelable
 * loading dialog shown throughout.
 */
package cn.lanmevio.module_my.controller;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.TimeUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.XDatePickerView;
import cn.lanmevio.common.view.XTimePickerView;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_photo.ui.ImageGridActivity;
import cn.lanmevio.module_my.bean.AddContractAppointmentBean;
import cn.lanmevio.module_my.bean.AddContractBottomBean;
import cn.lanmevio.module_my.bean.AddContractMenuBean;
import cn.lanmevio.module_my.bean.AddContractSingleMenuBean;
import cn.lanmevio.module_my.bean.AddContractSubjectMatterBean;
import cn.lanmevio.module_my.bean.AddContractTopBean;
import cn.lanmevio.module_my.bean.AddCustomerAgentMenuBean;
import cn.lanmevio.module_my.bean.ContractHouseInfoBean;
import cn.lanmevio.module_my.bean.ContractPicResultBean;
import cn.lanmevio.module_my.bean.ContractRequestDataBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ateqi.http.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AddContractAdapter;
import unnamed.AddContractPresenter;
import unnamed.AddContractView;
import cn.lanmevio.module_my.R;
import unnamed.ContractPicCallback;
import unnamed.MenuPickerDialog;
import com.tbruyelle.rxpermissions3.RxPermissions;
import cn.lanmevio.library_photo.ImagePicker;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TempFileUtils;

@Route(path = "/my/AddContract")
public class AddContractActivity extends BaseMVPActivity<AddContractView, AddContractPresenter> implements AddContractView, View.OnClickListener {
    /**
     * Request code for the image grid; onActivityResult passes pictures to the adapter only when
     * the result comes back under this code.
     */
    public static final int REQUEST_IMAGE_CODE = 1000;

    public AppCompatImageView backButton;
    public RecyclerView subjectRecyclerView;
    public AppCompatTextView okButton;
    /**
     * Holds all form state: it is created in initView, every picker writes into it, and
     * buildRequestData reads it back, so it must exist before initData runs.
     */
    public AddContractAdapter adapter;
    public List<AddContractSubjectMatterBean> subjectMatterList;
    /**
     * Last value passed to onMenuLoaded, possibly null; the menu pickers below are built from its
     * option lists.
     */
    public AddContractMenuBean menuBean;

    //显示菜单
    public MenuPickerDialog statusPicker;
    /**
     * Each menu picker stays null until onMenuLoaded finds a non-empty option list for it; until
     * then the matching click handler returns without showing anything.
     */
    public MenuPickerDialog payMethodPicker;
    public MenuPickerDialog commissionPicker;
    /**
     * The date and time pickers are created in initData, before the menu data is requested.
     */
    public XDatePickerView appointmentTimePicker;
    public XDatePickerView signDatePicker;
    public XTimePickerView auctionEndTimePicker;

    /**
     * Created on the first showLoading call and reused afterwards.
     */
    public Dialog loadingDialog;

    /**
     * Both injected fields are filled from the intent extra of the same name when onCreate calls
     * inject; either is null if its extra is absent.
     */
    @Autowired
    public String customerId;
    @Autowired
    public String customerName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, R.color.c_white, true);

        setContentView(R.layout.my_activity_add_contract);

        // Injection has to come before initData, which copies customerId and customerName into the
        // top section; setContentView has to come before initView looks up the views.
        ARouter.getInstance().inject(this);

        // initView creates the adapter that initData fills, so this order is required.
        initView();
        initData();
    }

    private void initData() {
        // The pickers are built before the form is seeded, so their click handlers have a picker
        // to show.
        initAuctionEndTimePicker();
        initAppointmentTimePicker();
        initSignDatePicker();

        subjectMatterList = new ArrayList<>();
        //默认一条标的物
        AddContractSubjectMatterBean subjectMatterBean = new AddContractSubjectMatterBean();
        // The default entry gets one empty appointment, so the form opens with one subject row and
        // one appointment row to fill in.
        List<AddContractAppointmentBean> list = new ArrayList<>();
        list.add(new AddContractAppointmentBean());
        subjectMatterBean.appointmentList = list;
        subjectMatterList.add(subjectMatterBean);

        AddContractTopBean topBean = new AddContractTopBean();
        topBean.customerId = customerId;
        topBean.customerName = customerName;
        // Seeds the adapter with the injected customer and the default entry; buildRequestData
        // later reads them back through getTopBean and getSubjectMatterList.
        adapter.setData(topBean, subjectMatterList);

        //加载菜单数据
        presenter.loadMenu(this, true);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_add_contract_title_back);
        subjectRecyclerView = findViewById(R.id.tv_add_contract_subject_matter);
        //初始化
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        subjectRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddContractAdapter(this);
        subjectRecyclerView.setAdapter(adapter);
        okButton = findViewById(R.id.tv_add_contract_ok);

        // Adapter rows report user actions here; the activity owns the pickers and the presenter
        // calls, and each picker's listener hands the choice back to the adapter.
        adapter.setOnItemActionListener(new AddContractAdapter.OnItemActionListener() {
            @Override
            public void onSubmitEnabled(boolean enable) {
                // The adapter decides when submitting is allowed and toggles the OK button
                // accordingly.
                okButton.setEnabled(enable);
            }

            // The selection limit is the reported position capped at 9, so a value of 12 gives 9
            // and a value of 3 gives 3; the chosen images come back in onActivityResult.
            @Override
            public void onPickPictures(int adapterPosition) {
                //选择合同图片
                ImagePicker.getInstance().setSelectLimit(adapterPosition > 9 ? 9 : adapterPosition);
                Intent intent = new Intent(AddContractActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_IMAGE_CODE);
            }

            // Each change triggers a lookup whose answer comes back through onHouseInfoLoaded or
            // onHouseInfoError.
            @Override
            public void onHouseNumberChanged(int adapterPosition, String houseNumber) {
                //根据房源编号查询
                presenter.loadHouseInfo(AddContractActivity.this, houseNumber, true);
            }

            // This and the click handlers below do not pass the row positions on; the chosen value
            // reaches the adapter through the picker's listener, and nothing opens if that picker
            // was never built.
            @Override
            public void onAppointmentTypeClick(int adapterPosition, int positionSub) {
                //履约方式
                if (null == commissionPicker) {
                    return;
                }
                commissionPicker.show();
            }

            @Override
            public void onSignStatusClick(int adapterPosition) {
                //签约状态
                if (null == statusPicker) {
                    return;
                }
                statusPicker.show();
            }

            @Override
            public void onEndTimeClick(int adapterPosition) {
                //拍卖结束时间
                if (null == auctionEndTimePicker) {
                    return;
                }
                auctionEndTimePicker.show();
            }
            @Override
            public void onSignDateClick(int adapterPosition) {
                if (null == signDatePicker) {
                    return;
                }
                signDatePicker.show();
            }

            @Override
            public void onAppointmentTimeClick(int adapterPosition, int positionSub) {
                //履约时间
                if (null == appointmentTimePicker) {
                    return;
                }
                appointmentTimePicker.show();
            }

            @Override
            public void onPayTypeClick(int adapterPosition) {
                if (null == payMethodPicker) {
                    return;
                }
                payMethodPicker.show();
            }

        });

        // Both buttons go to onClick, which branches on the view id.
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public AddContractPresenter createPresenter() {
        return new AddContractPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 1004 that carry a non-null list under "extra_result_items" are
        // used; any other result leaves the adapter unchanged.
        if (resultCode == 1004) {
            if (data != null) {
                ArrayList images = (ArrayList) data.getSerializableExtra("extra_result_items");
                if (null == images) {
                    return;
                }
                // The request code is checked after the list is read, so only results from the
                // image grid reach adapter.addPictures.
                if (requestCode == REQUEST_IMAGE_CODE) {
                    adapter.addPictures(images);
                }
            }
        }
    }

    /**
     * 拍卖结束时间
     */
    private void initAuctionEndTimePicker() {
        // Formats with timeFormat and shows labels down to seconds, unlike the two date pickers
        // below, which use dateFormat; the stored endTime is what buildRequestData later requires.
        auctionEndTimePicker = new XTimePickerView(this, R.style.AlertDialogStyle);
        auctionEndTimePicker.setTitleText("拍卖结束时间");
        auctionEndTimePicker.setLabels("年", "月", "日", "时", "分", "秒");
        auctionEndTimePicker.setOnTimeSelectListener(new XTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                adapter.setEndTime(TimeUtils.timeFormat(date));
            }
        });

    }

    /**
     * 履约时间
     */
    public void initAppointmentTimePicker() {
        appointmentTimePicker = new XDatePickerView(this, R.style.DialogTheme);
        appointmentTimePicker.setTitleText("履约时间");
        appointmentTimePicker.setOnTimeSelectListener(date -> adapter.setAppointmentTime(TimeUtils.dateFormat(date)));
    }

    /**
     * 签约日期
     */
    public void initSignDatePicker() {
        signDatePicker = new XDatePickerView(this, R.style.DialogTheme);
        signDatePicker.setTitleText("签约日期");
        signDatePicker.setOnTimeSelectListener(date -> adapter.setSignDate(TimeUtils.dateFormat(date)));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_add_contract_title_back) {
            finish();
        } else if (id == R.id.tv_add_contract_ok) {
            // Validation runs before the loading dialog and the permission prompt; a null result
            // means a toast has already been shown and nothing else happens.
            ContractRequestDataBean contractRequestDataBean = buildRequestData();
            if (contractRequestDataBean == null) {
                return;
            }
            showLoading();
            // Storage read and write permissions are requested before pictures are processed; on
            // denial the dialog opened above is dismissed so the screen can be used again.
            new RxPermissions(this)
                    .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                    .subscribe(granted -> {
                        if (granted) {
                            // The callback receives this activity and the request that was just
                            // validated.
                            adapter.processPictures(new ContractPicCallback(this, contractRequestDataBean));
                        } else {
                            dismissLoading();
                            ToastUtil.show(this, R.mipmap.ic_toast_error, "取消授权", Toast.LENGTH_SHORT);
                        }
                    });
        }
    }

    private void showLoading() {
        // Built once and kept; the back key and outside touches cannot cancel it, so it stays up
        // until dismissLoading runs.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this, "请稍后");
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        // Does nothing if the dialog was never created.
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.cancel();
    }

    private ContractRequestDataBean buildRequestData() {
        // Checks fields in a fixed order and stops at the first failure with a toast and a null
        // result, so the user sees one message at a time. On success the request holds the top
        // fields, the adapter's subject list, the sort value and the agent.
        ContractRequestDataBean requestDataBean = new ContractRequestDataBean();
        //顶部数据
        AddContractTopBean top = adapter.getTopBean();
        // If the adapter has no top section, these checks are skipped and the request's top fields
        // stay unset.
        if (null != top) {
            if (TextUtils.isEmpty(top.addContractNumber)) {
                Toast.makeText(this, "请输入合同编号", Toast.LENGTH_SHORT).show();
                return null;
            }
            requestDataBean.addContractNumber = top.addContractNumber;

            if (TextUtils.isEmpty(top.customerId)) {
                Toast.makeText(this, "对应客户不能为空", Toast.LENGTH_SHORT).show();
                return null;
            }
            requestDataBean.customerId = top.customerId;

            if (TextUtils.isEmpty(top.addContractCustomerName)) {
                Toast.makeText(this, "请输入客户姓名", Toast.LENGTH_SHORT).show();
                return null;
            }
            requestDataBean.addContractCustomerName = top.addContractCustomerName;

            if (TextUtils.isEmpty(top.addContractCustomerId)) {
                Toast.makeText(this, "请输入身份证号或者纳税识别号", Toast.LENGTH_SHORT).show();
                return null;
            }
            requestDataBean.addContractCustomerId = top.addContractCustomerId;

            if (TextUtils.isEmpty(top.addContractAddress)) {
                Toast.makeText(this, "请输入住所地", Toast.LENGTH_SHORT).show();
                return null;
            }
            requestDataBean.addContractAddress = top.addContractAddress;

            // Email is optional: an empty value passes and is copied as is, while a non-empty one
            // must pass AppUtils.isEmail2.
            if (!TextUtils.isEmpty(top.addContractEmail)
                    && !AppUtils.isEmail2(top.addContractEmail)) {
                Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                return null;
            }
            requestDataBean.addContractEmail = top.addContractEmail;
        }

        List<AddContractSubjectMatterBean> subjectList = adapter.getSubjectMatterList();
        // A null or empty list fails with the add-subject toast in the else branch; null entries
        // inside the list are skipped.
        if (null != subjectList && subjectList.size() > 0) {
            for (int i = 0; i < subjectList.size(); i++) {
                AddContractSubjectMatterBean subjectMatterBean = subjectList.get(i);
                if (null != subjectMatterBean) {
                    String houseNumber = subjectMatterBean.houseNumber;//房源编号
                    if (TextUtils.isEmpty(houseNumber)) {
                        Toast.makeText(this, "请输入房源编号", Toast.LENGTH_SHORT).show();
                        return null;
                    }
                    String officialAddress = subjectMatterBean.officialAddress;//官网地址
                    if (TextUtils.isEmpty(officialAddress)) {
                        Toast.makeText(this, "请添加官网地址", Toast.LENGTH_SHORT).show();
                        return null;
                    }
                    String contractAddress = subjectMatterBean.contractAddress;//合同地址
                    if (TextUtils.isEmpty(contractAddress)) {
                        Toast.makeText(this, "请输入合同地址", Toast.LENGTH_SHORT).show();
                        return null;
                    }

                    String endTime = subjectMatterBean.endTime;
                    if (TextUtils.isEmpty(endTime)) {
                        Toast.makeText(this, "请选择拍卖结束时间", Toast.LENGTH_SHORT).show();
                        return null;
                    }

                    AddContractSingleMenuBean status = subjectMatterBean.status;
                    if (null == status) {
                        Toast.makeText(this, "请选择签约状态", Toast.LENGTH_SHORT).show();
                        return null;
                    }

                    String commission = subjectMatterBean.commission;
                    if (TextUtils.isEmpty(commission)) {
                        Toast.makeText(this, "请输入佣金点位", Toast.LENGTH_SHORT).show();
                        return null;
                    }

                    //付款方式
                    AddContractSingleMenuBean payType = subjectMatterBean.payType;
                    if (null == payType) {
                        Toast.makeText(this, "请选择付款方式", Toast.LENGTH_SHORT).show();
                        return null;
                    }

                    //履约
                    List<AddContractAppointmentBean> appointmentList = subjectMatterBean.appointmentList;
                    // Each subject needs at least one appointment; null appointment entries are
                    // skipped.
                    if (null == appointmentList || appointmentList.size() <= 0) {
                        Toast.makeText(this, "请添履约", Toast.LENGTH_SHORT).show();
                        return null;
                    }
                    for (int j = 0; j < appointmentList.size(); j++) {
                        AddContractAppointmentBean appointmentBean = appointmentList.get(j);
                        if (null != appointmentBean) {
                            String price = appointmentBean.price;
                            if (TextUtils.isEmpty(price)) {
                                Toast.makeText(this, "请输入履约金", Toast.LENGTH_SHORT).show();
                                return null;
                            }

                            AddContractSingleMenuBean type = appointmentBean.type;
                            if (null == type) {
                                Toast.makeText(this, "请选择履约方式", Toast.LENGTH_SHORT).show();
                                return null;
                            } else {
                                String val = type.val;
                                // Only an appointment type whose val is "4" also requires a
                                // remark.
                                if ("4".equals(val)) {
                                    if (TextUtils.isEmpty(appointmentBean.remark)) {
                                        Toast.makeText(this, "请选择履约备注", Toast.LENGTH_SHORT).show();
                                        return null;
                                    }
                                }
                            }

                            String time = appointmentBean.time;
                            if (TextUtils.isEmpty(time)) {
                                Toast.makeText(this, "请选择履约时间", Toast.LENGTH_SHORT).show();
                                return null;
                            }
                        }
                    }

                    String signTime = subjectMatterBean.signTime;
                    if (TextUtils.isEmpty(signTime)) {
                        Toast.makeText(this, "请选择签约日期", Toast.LENGTH_SHORT).show();
                        return null;
                    }

                    //判断是否重复
                    for (int j = subjectList.size() - 1; j > i; j--) {
                        AddContractSubjectMatterBean tempBean = subjectList.get(j);
                        if (null != tempBean && houseNumber.equals(tempBean.houseNumber)) {
                            Toast.makeText(this, "标的物中房源编号不能重复", Toast.LENGTH_SHORT).show();
                            return null;
                        }
                    }
                }
            }

            // The request keeps the same list object the adapter returned.
            requestDataBean.addContractSubjectMatterList = subjectList;

            AddContractBottomBean bottomBean = adapter.getBottomBean();
            // Without a bottom section, sort and agent stay unset and the request is still
            // returned.
            if (null != bottomBean) {
                requestDataBean.sort = bottomBean.sort;

                // checkItem holds the selected agent; if nothing is selected, validation fails.
                AddCustomerAgentMenuBean person = bottomBean.checkItem;
                if (null == person) {
                    Toast.makeText(this, "请选负责人", Toast.LENGTH_SHORT).show();
                    return null;
                }
                requestDataBean.addCustomerAgentMenuBean = person;
            }
            return requestDataBean;
        } else {
            Toast.makeText(this, "请添加标的物", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    @Override
    public void onSubmitSuccess(Object result) {
        dismissLoading();
        finish();
    }

    @Override
    public void onUploadFailed(String msg) {
        // Clears the TempFileUtils temp directory, as onPicUploaded does, then hides the dialog.
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
        TempFileUtils.delete(TempFileUtils.getTempDir().getAbsolutePath());
        dismissLoading();
    }

    @Override
    public void onError(int errorCode, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onErrorAndDismiss(int errorCode, String msg) {
        dismissLoading();
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onMenuLoaded(AddContractMenuBean contractMenuBean) {
        // Null menu data stops here, so no picker is built and no agents are passed to the
        // adapter.
        this.menuBean = contractMenuBean;

        if (null == menuBean) {
            return;
        }
        //合同状态
        List<AddContractSingleMenuBean> status = menuBean.options_state_report;
        // Each picker is built only for a non-empty option list; otherwise its field keeps
        // whatever it held before.
        if (null != status && status.size() > 0) {
            statusPicker = new MenuPickerDialog(this, R.style.AlertDialogStyle);
            statusPicker.setTitleText("签约状态");
            statusPicker.setMenuList(status);
            statusPicker.setOnMenuSelectListener(new MenuPickerDialog.OnMenuSelectListener() {
                @Override
                public void onMenuSelect(AddContractSingleMenuBean menuBean) {
                    if (menuBean == null) {
                        return;
                    }
                    adapter.setSignStatus(menuBean);
                }
            });
        }

        //付款方式
        List<AddContractSingleMenuBean> payment = menuBean.options_pay_method;
        if (null != payment && payment.size() > 0) {
            payMethodPicker = new MenuPickerDialog(this, R.style.AlertDialogStyle);
            payMethodPicker.setTitleText("付款方式");
            payMethodPicker.setMenuList(payment);
            payMethodPicker.setOnMenuSelectListener(new MenuPickerDialog.OnMenuSelectListener() {
                @Override
                public void onMenuSelect(AddContractSingleMenuBean menuBean) {
                    if (menuBean == null) {
                        return;
                    }
                    adapter.setPayType(menuBean);
                }
            });
        }

        //佣金方式
        List<AddContractSingleMenuBean> commission = menuBean.options_commission_method;
        if (null != commission && commission.size() > 0) {
            commissionPicker = new MenuPickerDialog(this, R.style.AlertDialogStyle);
            // This picker serves the appointment-type click and writes its choice through
            // setAppointmentType.
            commissionPicker.setTitleText("履约方式");
            commissionPicker.setMenuList(commission);
            commissionPicker.setOnMenuSelectListener(new MenuPickerDialog.OnMenuSelectListener() {
                @Override
                public void onMenuSelect(AddContractSingleMenuBean menuBean) {
                    if (menuBean == null) {
                        return;
                    }
                    adapter.setAppointmentType(menuBean);
                }
            });
        }

        //负责人
        adapter.setAgents(menuBean.agent);
    }

    /**
     * 房源信息
     */
    @Override
    public void onHouseInfoLoaded(ContractHouseInfoBean houseBean) {
        // A missing house gets an empty bean, which clears earlier house details, followed by a
        // not-found toast.
        if (null == houseBean) {
            adapter.setHouseInfo(new ContractHouseInfoBean());
            Toast.makeText(this, "房源不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.setHouseInfo(houseBean);
    }

    @Override
    public void onHouseInfoError(int errorCode, String msg) {
        // On an error the house info is cleared the same way as for a missing house.
        adapter.setHouseInfo(new ContractHouseInfoBean());
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPicUploaded(ContractPicResultBean resultBean) {
        // The temp directory is cleared first, whatever the result.
        TempFileUtils.delete(TempFileUtils.getTempDir().getAbsolutePath());
        if (null == resultBean) {
            dismissLoading();
            return;
        }
        // Rebuilds the request from the adapter's current state rather than reusing the one passed
        // to ContractPicCallback; if validation fails, the dialog is hidden and nothing is
        // submitted.
        ContractRequestDataBean requestDataBean = buildRequestData();
        if (requestDataBean == null) {
            dismissLoading();
            return;
        }
        requestDataBean.picIdList = resultBean.pic_ids;
        // The loading dialog stays up during submission; onSubmitSuccess hides it when the submit
        // succeeds.
        presenter.submitContract(this, requestDataBean, false);
    }

}
