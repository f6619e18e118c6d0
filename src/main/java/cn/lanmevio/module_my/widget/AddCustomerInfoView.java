/*
 * A form view for entering a new customer's details, built from an inflated layout whose edit
 * fields and pick-lists write straight into a shared AddCustomerInfoBean. Each text watcher or
 * dialog selection updates one field of that bean and then asks the bean to validate itself,
 * sending the pass/fail result to the host through ViewListener. Pick-list dialogs are built in
 * setMenuBean from server-supplied menu data plus two fixed option lists, and onClick opens them.
 * Contacts live in a ContactsAdapter whose callbacks open a ContactsDialog, validate typed numbers
 * and push list changes back into the bean. The host reads the result with getData and clears it
 * with resetForm.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.view.ZpPhoneEditText;
import cn.lanmevio.module_my.bean.AddCustomerContactsBean;
import cn.lanmevio.module_my.bean.AddCustomerInfoBean;
import cn.lanmevio.module_my.bean.AddCustomerMenuBean;
import cn.lanmevio.module_my.bean.AddMultipleMenuBean;
import cn.lanmevio.module_my.bean.AddSingleMenuBean;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.ContactsAdapter;
import unnamed.ContactsDialog;
import unnamed.MultipleMenuDialog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SingleMenuDialog;

/**
 * The fields are public, so the host can reach individual widgets and dialogs directly; all widget
 * fields are filled by initViews during construction.
 */
public class AddCustomerInfoView extends LinearLayoutCompat implements View.OnClickListener {
    
    public FrameLayout rankLayout;
    public AppCompatTextView rankText;
    public FrameLayout fromLayout;
    public AppCompatTextView fromText;
    public AppCompatEditText nameEdit;
    public FrameLayout sexLayout;
    public AppCompatTextView sexText;
    public FrameLayout phoneLayout;
    public AppCompatTextView phoneText;
    public LinearLayoutCompat phoneOperationLayout;
    public ZpPhoneEditText phoneEdit;
    public AppCompatTextView phoneTipsText;
    public AppCompatEditText wxEdit;
    public AppCompatEditText telephoneEdit;
    public AppCompatEditText qqEdit;
    public RecyclerView contactsList;
    public ContactsAdapter contactsAdapter;
    public AppCompatEditText remarksEdit;
    public AppCompatTextView remarksNumText;
    public FrameLayout buyMotiveLayout;
    public AppCompatTextView buyMotiveText;
    
    /**
     * Each dialog stays null until it is built: contactsDialog by a contacts request from the
     * adapter, the others by setMenuBean. onClick skips a null dialog, so a tap before
     * setMenuBean, or on a list the menu left empty, does nothing.
     */
    public SingleMenuDialog rankDialog;
    public SingleMenuDialog fromDialog;
    public SingleMenuDialog sexDialog;
    public SingleMenuDialog phoneStatusDialog;
    public ContactsDialog contactsDialog;
    public MultipleMenuDialog buyMotiveDialog;
    
    /**
     * Host callbacks: a valid, non-repeated 11-character phone number, a contact picked in the
     * contacts dialog, and the result of each validation pass.
     */
    public interface ViewListener {
        void onPhoneInput(String phoneText);
        void onContactChosen(AddCustomerContactsBean bean);
        void onCheckResult(boolean passed);
    }
    
    public Context context;
    /**
     * Held so resetForm can clear it; it is null until setMenuBean gets a non-null bean.
     */
    public AddCustomerMenuBean menuBean;
    /**
     * Created in setupAdapter and kept for the life of the view; every watcher and dialog writes
     * into this one instance.
     */
    public AddCustomerInfoBean infoBean;
    public ViewListener listener;
    
    /**
     * initViews must run first, because setupAdapter uses the contactsAdapter that initViews
     * creates.
     */
    public AddCustomerInfoView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
        setupAdapter();
    }
    
    public AddCustomerInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        setupAdapter();
    }
    
    /**
     * Copies the adapter's current contacts into the bean before handing it out. The caller gets
     * the live instance, not a snapshot, so later edits in the form still change it.
     */
    public AddCustomerInfoBean getData() {
        if (contactsAdapter != null) {
            infoBean.contacts = contactsAdapter.getContacts();
        }
        return infoBean;
    }
    
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped row layout; the five ids match the layouts that
        // initViews registers with this listener.
        if (v.getId() == R.id.fl_add_customer_rank_layout) {
            if (rankDialog == null) return;
            rankDialog.show();
        } else if (v.getId() == R.id.fl_add_customer_from_layout) {
            if (fromDialog == null) return;
            fromDialog.show();
        } else if (v.getId() == R.id.fl_add_customer_sex) {
            if (sexDialog == null) return;
            sexDialog.show();
        } else if (v.getId() == R.id.fl_add_customer_phone) {
            if (phoneStatusDialog == null) return;
            phoneStatusDialog.show();
        } else if (v.getId() == R.id.fl_add_customer_buy_motive_layout) {
            if (buyMotiveDialog == null) return;
            buyMotiveDialog.show();
        }
    }
    
    public void setOnViewListener(ViewListener listener) {
        this.listener = listener;
    }
    
    /**
     * Validation runs even when no listener is set. Only the listener call depends on it.
     */
    private void notifyCheckResult() {
        boolean passed = infoBean.checkData();
        if (listener == null) return;
        listener.onCheckResult(passed);
    }
    
    private void setupAdapter() {
        // The bean is created here, after the watchers are attached, so the watchers' infoBean
        // null checks cover any callback that arrives before this point.
        infoBean = new AddCustomerInfoBean();
        // 初始化联系人数据
        List<AddCustomerContactsBean> contacts = new ArrayList<>();
        // Seeds the list with one empty contact so the form starts with one contact row to fill
        // in; resetForm seeds it the same way.
        contacts.add(new AddCustomerContactsBean());
        contactsAdapter.setContacts(contacts);
        contactsAdapter.setListener(new ContactsAdapter.Listener() {
            @Override
            public void onContactsRequested(int position, List<AddCustomerContactsBean> contacts) {
                if (contacts == null) return;
                
                // The main phone number is passed to the dialog only when phone status id "1" was
                // chosen and a number was typed; in every other case the dialog gets null.
                String currentPhone = null;
                AddSingleMenuBean phoneStatus = infoBean.phoneStatus;
                if (infoBean != null
                        && phoneStatus != null
                        && "1".equals(phoneStatus.id)) {
                    String phone = infoBean.phoneNum;
                    if (!TextUtils.isEmpty(phone)) {
                        currentPhone = phone;
                    }
                }
                // A new dialog is built for each request and replaces the field, so addContact
                // refreshes only the most recently opened one.
                contactsDialog = new ContactsDialog(context).build();
                // The adapter position is zero-based and the dialog is given position + 1; for
                // example, a request from the first row (position 0) sets up the dialog with 1.
                contactsDialog.setup(position + 1, currentPhone, contacts);
                contactsDialog.setOnContactChosenListener(new ContactsDialog.OnContactChosenListener() {
                    @Override
                    public void onContactChosen(AddCustomerContactsBean bean) {
                        // The chosen contact is only forwarded to the host here; it reaches the
                        // list only if the host later passes it to addContact.
                        if (bean == null) return;
                        if (listener == null) return;
                        listener.onContactChosen(bean);
                    }
                });
                contactsDialog.show();
            }
            
            @Override
            public void onPhoneEntered(String phone) {
                if (TextUtils.isEmpty(phone)) return;
                if (PhoneUtils.isPhoneNumber(phone)) {
                    if (infoBean.getPhoneRepeat()) {
                        Toast.makeText(context, "该手机号重复", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (listener == null) return;
                    listener.onPhoneInput(phone);
                } else {
                    Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_LONG).show();
                }
            }
            
            @Override
            public void onContactsChanged(List<AddCustomerContactsBean> contacts) {
                // The adapter's list replaces the bean's contacts, so the validation that follows
                // sees the edited rows.
                infoBean.contacts = contacts;
                notifyCheckResult();
            }
        });
    }
    
    private void initViews() {
        // With attachToRoot true, inflate returns this view itself, so view.findViewById and the
        // plain findViewById calls further down search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.my_view_add_customer_info, this, true);
        rankLayout = view.findViewById(R.id.fl_add_customer_rank_layout);
        rankText = view.findViewById(R.id.tv_add_customer_rank);
        fromLayout = view.findViewById(R.id.fl_add_customer_from_layout);
        fromText = view.findViewById(R.id.tv_add_customer_from);
        nameEdit = view.findViewById(R.id.et_add_customer_name);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Each text watcher stores the full current text in its bean field and then
                // revalidates the form.
                if (infoBean == null) return;
                infoBean.name = s.toString();
                notifyCheckResult();
            }
        });
        sexLayout = view.findViewById(R.id.fl_add_customer_sex);
        sexText = view.findViewById(R.id.tv_add_customer_sex);
        phoneLayout = view.findViewById(R.id.fl_add_customer_phone);
        phoneText = view.findViewById(R.id.tv_add_customer_phone);
        phoneOperationLayout = view.findViewById(R.id.ll_add_customer_phone_operation_layout);
        phoneEdit = view.findViewById(R.id.et_add_customer_phone_edit);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (infoBean == null) return;
                // Reads the number through getPhoneText rather than the raw Editable, so the
                // stored value and the length checks use the edit field's own extracted number.
                String phone = phoneEdit.getPhoneText();
                infoBean.phoneNum = phone;
                // Clearing the field also clears phoneNum and revalidates, so an emptied number
                // can make the form fail.
                if (TextUtils.isEmpty(phone)) {
                    notifyCheckResult();
                    return;
                }
                // Format and duplicate checks run only when the number reaches exactly 11
                // characters. At 10 characters nothing is shown and the form is only revalidated;
                // an invalid 11-character number shows a toast and is then revalidated too.
                if (!TextUtils.isEmpty(phone)
                        && phone.length() == 11) {
                    if (PhoneUtils.isPhoneNumber(phone)) {
                        // A repeated number shows a toast and returns at once, so onPhoneInput is
                        // not called and the form is not revalidated for that input.
                        if (infoBean.getPhoneRepeat()) {
                            Toast.makeText(context, "该手机号重复", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (listener == null) return;
                        listener.onPhoneInput(phone);
                    } else {
                        Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_LONG).show();
                    }
                }
                notifyCheckResult();
            }
        });
        phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // No warnings while the field is hidden, which happens when phone status id "2" is
                // chosen.
                if (phoneEdit.getVisibility() == GONE) return;
                if (!hasFocus) {
                    String phone = phoneEdit.getPhoneText();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(context, "请输入手机号", Toast.LENGTH_LONG).show();
                    } else if (phone.length() < 11) {
                        Toast.makeText(context, "请输入完整手机号", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        phoneTipsText = view.findViewById(R.id.tv_add_customer_phone_tips);
        wxEdit = view.findViewById(R.id.et_add_customer_wx);
        wxEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (infoBean == null) return;
                infoBean.wx = s.toString();
                notifyCheckResult();
            }
        });
        telephoneEdit = view.findViewById(R.id.et_add_customer_telephone);
        telephoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (infoBean == null) return;
                infoBean.telephone = s.toString();
                notifyCheckResult();
            }
        });
        qqEdit = view.findViewById(R.id.et_add_customer_qq);
        qqEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (infoBean == null) return;
                infoBean.qq = s.toString();
                notifyCheckResult();
            }
        });
        contactsList = view.findViewById(R.id.rv_add_customer_contacts);
        // 创建LinearLayoutManager对象
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 设置垂直或水平列表
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL); // 默认垂直
        // 设置 layoutManager 到 RecyclerView
        contactsList.setLayoutManager(layoutManager);
        // The adapter is created here, before setupAdapter gives it its seed list and its
        // listener.
        contactsAdapter = new ContactsAdapter(context);
        contactsList.setAdapter(contactsAdapter);
        // The remarks watcher updates the counter, for example "12/350" after 12 characters, and
        // stores the remark without revalidating, so remarks never change the check result.
        remarksEdit = findViewById(R.id.et_add_customer_remarks);
        remarksEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (infoBean == null) return;
                remarksNumText.setText(s.length() + "/350");
                infoBean.remark = s.toString();
            }
        });
        // Assigned after the remarks watcher is attached; the watcher reads it only when text
        // changes, which happens after construction.
        remarksNumText = findViewById(R.id.tv_add_customer_remarks_num);
        buyMotiveLayout = findViewById(R.id.fl_add_customer_buy_motive_layout);
        buyMotiveText = findViewById(R.id.tv_add_customer_buy_motive);
        
        // All five pick-list rows share this view as click listener, which routes them to onClick.
        rankLayout.setOnClickListener(this);
        fromLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        buyMotiveLayout.setOnClickListener(this);
    }
    
    /**
     * Adds the contact to the adapter. The open contacts dialog is refreshed and the form
     * revalidated only when a contacts dialog has been built; otherwise the method returns right
     * after the add.
     */
    public void addContact(AddCustomerContactsBean bean) {
        if (bean == null) return;
        contactsAdapter.addContact(bean);
        if (contactsDialog == null) return;
        contactsDialog.refresh();
        notifyCheckResult();
    }
    
    /**
     * Needs setMenuBean to have run first, because menuBean is used without a null check. Each
     * setText("") fires that field's watcher, which stores an empty string and revalidates. The
     * dialogs and the visibility of the phone section are left unchanged.
     */
    public void resetForm() {
        infoBean.resetData();
        menuBean.resetData();
        rankText.setText("");
        fromText.setText("");
        nameEdit.setText("");
        sexText.setText("");
        phoneText.setText("");
        phoneEdit.setText("");
        wxEdit.setText("");
        telephoneEdit.setText("");
        qqEdit.setText("");
        List<AddCustomerContactsBean> contacts = new ArrayList<>();
        contacts.add(new AddCustomerContactsBean());
        contactsAdapter.setContacts(contacts);
        remarksEdit.setText("");
        buyMotiveText.setText("");
    }
    
    /**
     * Builds the pick-list dialogs. Level, source and motive dialogs are rebuilt only when their
     * menu lists are non-empty; otherwise each keeps its previous dialog, or null on the first
     * call. The sex and phone-status dialogs come from fixed lists and are rebuilt on every call.
     */
    public void setMenuBean(AddCustomerMenuBean bean) {
        if (bean == null) return;
        menuBean = bean;
        List<AddSingleMenuBean> level = menuBean.level;
        if (level != null && level.size() > 0) {
            rankDialog = new SingleMenuDialog(context, R.style.AlertDialogStyle);
            rankDialog.setTitle("客户等级");
            rankDialog.setItems(level);
            rankDialog.setOnItemSelectedListener(new SingleMenuDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AddSingleMenuBean item) {
                    if (item == null) return;
                    rankText.setText(item.name);
                    infoBean.level = item;
                    notifyCheckResult();
                }
            });
        }
        List<AddSingleMenuBean> customer_from = menuBean.customer_from;
        if (customer_from != null && customer_from.size() > 0) {
            fromDialog = new SingleMenuDialog(context, R.style.AlertDialogStyle);
            fromDialog.setTitle("客户来源");
            fromDialog.setItems(customer_from);
            fromDialog.setOnItemSelectedListener(new SingleMenuDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AddSingleMenuBean item) {
                    if (item == null) return;
                    fromText.setText(item.name);
                    infoBean.from = item;
                    notifyCheckResult();
                }
            });
        }
        // Two fixed options with ids "1" and "2"; picking one stores it in the bean but does not
        // revalidate the form.
        List<AddSingleMenuBean> single = new ArrayList<>();
        AddSingleMenuBean man = new AddSingleMenuBean();
        man.id = "1";
        man.name = "男";
        single.add(man);
        AddSingleMenuBean woman = new AddSingleMenuBean();
        woman.id = "2";
        woman.name = "女";
        single.add(woman);
        sexDialog = new SingleMenuDialog(context, R.style.AlertDialogStyle);
        sexDialog.setTitle("性别");
        sexDialog.setItems(single);
        sexDialog.setOnItemSelectedListener(new SingleMenuDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AddSingleMenuBean item) {
                if (item == null) return;
                sexText.setText(item.name);
                infoBean.sex = item;
            }
        });
        // Phone status options: id "1" shows the number field, id "2" hides it; the same ids are
        // tested in the selection handler and in onContactsRequested.
        List<AddSingleMenuBean> phoneStatus = new ArrayList<>();
        AddSingleMenuBean have = new AddSingleMenuBean();
        have.id = "1";
        have.name = "有";
        phoneStatus.add(have);
        AddSingleMenuBean nothing = new AddSingleMenuBean();
        nothing.id = "2";
        nothing.name = "无";
        phoneStatus.add(nothing);
        phoneStatusDialog = new SingleMenuDialog(context, R.style.AlertDialogStyle);
        phoneStatusDialog.setTitle("客户手机号情况");
        phoneStatusDialog.setItems(phoneStatus);
        phoneStatusDialog.setOnItemSelectedListener(new SingleMenuDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AddSingleMenuBean item) {
                if (item == null) return;
                phoneText.setText(item.name);
                infoBean.phoneStatus = item;
                // Id "1" shows the number field and hides the tips text. Id "2" empties and hides
                // the field and shows the tips. Any other id hides the whole phone section.
                if ("1".equals(item.id)) {
                    phoneOperationLayout.setVisibility(VISIBLE);
                    phoneEdit.setVisibility(VISIBLE);
                    phoneTipsText.setVisibility(GONE);
                } else if ("2".equals(item.id)) {
                    phoneOperationLayout.setVisibility(VISIBLE);
                    // The field is emptied while it is still visible, so its watcher clears
                    // phoneNum and revalidates before the focus handler begins skipping it because
                    // it is hidden.
                    phoneEdit.setText("");
                    phoneEdit.setVisibility(GONE);
                    phoneTipsText.setVisibility(VISIBLE);
                } else {
                    phoneOperationLayout.setVisibility(GONE);
                }
                notifyCheckResult();
            }
        });
        List<AddMultipleMenuBean> customer_motivation = menuBean.customer_motivation;
        if (customer_motivation != null && customer_motivation.size() > 0) {
            buyMotiveDialog = new MultipleMenuDialog(context, R.style.AlertDialogStyle);
            // Sets a cancel button, the title and a confirm button for the multi-select dialog.
            buyMotiveDialog.setButtons(true, "取消", "购房动机（多选）", true, "确定");
            buyMotiveDialog.setItems(customer_motivation);
            buyMotiveDialog.setOnConfirmListener(new MultipleMenuDialog.OnConfirmListener() {
                @Override
                public void onConfirm(List<AddMultipleMenuBean> list) {
                    if (list == null) return;
                    // Joins the chosen names with "; ", so a selection of A, B and C is shown as
                    // "A; B; C".
                    StringBuffer result = new StringBuffer();
                    for (int index = 0; index < list.size(); index++) {
                        AddMultipleMenuBean item = list.get(index);
                        if (item != null) {
                            if (index == 0) {
                                result.append(item.name);
                            } else {
                                result.append("; ");
                                result.append(item.name);
                            }
                        }
                    }
                    buyMotiveText.setText(result.toString());
                    // The bean keeps the whole selected list, not the joined text shown in the
                    // view.
                    infoBean.buyMotive = list;
                    notifyCheckResult();
                }
            });
        }
    }
}
