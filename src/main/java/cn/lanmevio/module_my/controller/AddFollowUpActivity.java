/*
 * Screen for creating or editing a follow-up record tied to an auction deal. onCreate injects
 * followId and auctionDealId, then asks the presenter for the record's details (only when followId
 * is set), the menu lists and the effect list. The presenter answers through the AddFollowUpView
 * callbacks, which fill the views and build the pickers. Every user choice is written into one
 * shared submitBean, and that object is what the presenter finally submits. Saving runs as a chain
 * of calls: local verify, storage permission, validate with REQUEST_SUBMIT, a confirm dialog, a
 * second verify and validate with REQUEST_SUBMIT_WITH_PICS, then an optional picture upload, then
 * submit, and finally showSaveResult.
 */
package cn.lanmevio.module_my.controller;

import android.Manifest;
import android.app.Dialog;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.TimeUtils;
import cn.lanmevio.common.view.AutoLineLayoutManager;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.XTimePickerMinuteView;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_photo.bean.ImageItem;
import cn.lanmevio.library_photo.ui.ImageGridActivity;
import cn.lanmevio.module_my.bean.AddFollowUpDetailsBean;
import cn.lanmevio.module_my.bean.AddFollowUpMenuBean;
import cn.lanmevio.module_my.bean.AddFollowUpPicBean;
import cn.lanmevio.module_my.bean.AddFollowUpSubmitBean;
import cn.lanmevio.module_my.bean.AddMultipleMenuBean;
import cn.lanmevio.module_my.bean.AddSingleMenuBean;
import cn.lanmevio.module_my.bean.AuctionDealFollowUpBean;
import cn.lanmevio.module_my.bean.EffectListBean;
import cn.lanmevio.module_my.bean.EffectValidateBean;
import cn.lanmevio.module_my.bean.FollowUpPicResultBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ateqi.http.utils.DialogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AddFollowUpPresenter;
import unnamed.AddFollowUpView;
import cn.lanmevio.module_my.R;
import unnamed.ConfirmDialog;
import unnamed.TempFileUtils;
import cn.lanmevio.library_photo.ImagePicker;
import unnamed.MultipleMenuDialog;
import androidx.annotation.Nullable;
import com.tbruyelle.rxpermissions3.RxPermissions;
import unnamed.PicAdapter;
import unnamed.RemindPeopleAdapter;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SingleMenuDialog;

/**
 * Registered under this route path so ARouter can open the screen; an empty followId makes it
 * start blank instead of loading a saved record.
 */
@Route(path = "/my/AddFollowUp")
public class AddFollowUpActivity
        extends BaseMVPActivity<AddFollowUpView, AddFollowUpPresenter>
        implements AddFollowUpView, View.OnClickListener {

    /**
     * Request code for the image grid screen; onActivityResult adds pictures only for this code,
     * and only when the result code is 1004.
     */
    public static final int REQUEST_PICK_IMAGE = 1001;

    /**
     * Not an activity request code: it is passed to presenter.validate and comes back in
     * showEffectValidate, where this first pass opens the confirm dialog.
     */
    public static final int REQUEST_SUBMIT = 1002;
    /**
     * Marks the second validate pass, which starts picture preparation and then the upload or
     * submit.
     */
    public static final int REQUEST_SUBMIT_WITH_PICS = 1003;

    /**
     * Created lazily by showLoading and reused; it is cancelled on success and by the submit, save
     * and picture error callbacks.
     */
    private Dialog loadingDialog;

    private AppCompatImageView backButton;

    private AppCompatTextView saveButton, typeText, modeText, objectText, signatoryText, contractAddressText;

    private LinearLayoutCompat contentTextLayout;

    private AppCompatEditText contentEditText;

    private AppCompatTextView contentNumText, contactsText, nextTimeText, remindPeopleText;

    private AppCompatImageView remindPeopleRightIcon;

    private RecyclerView picRecycler, remindPeopleRecycler;

    /**
     * Each stays null until bindMenus receives a non-empty list for it, and onClick ignores taps
     * while it is null.
     */
    private SingleMenuDialog typeDialog, modeDialog, objectDialog, contactsDialog;

    /**
     * Built in bindMenus on every call, whatever the lists contain, so it exists as soon as the
     * menus arrive.
     */
    private XTimePickerMinuteView nextTimeDialog;

    /**
     * Only built by showRemindDialog when the effect list is non-empty.
     */
    private MultipleMenuDialog remindDialog;

    private RemindPeopleAdapter followUpAdapter;

    private PicAdapter picAdapter;

    /**
     * Shared by PicAdapter and the picker limit; for example, with 7 pictures already present,
     * openImagePicker allows 20 - 7 = 13 more.
     */
    private int maxPicCount = 20;

    /**
     * An empty or null value means a new record: no detail load, the first contact is preselected,
     * and the result Intent carries no data.
     */
    @Autowired
    public String followId;

    @Autowired
    public String auctionDealId;

    /**
     * The single mutable holder for every selection; it exists from construction, so callbacks can
     * write into it before anything else is set.
     */
    private AddFollowUpSubmitBean submitBean = new AddFollowUpSubmitBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_add_follow_up);
        // Must run before initData, because initData reads followId and auctionDealId, which this
        // call fills from the Intent.
        ARouter.getInstance().inject(this);
        // Views and adapters have to exist before any presenter callback writes into them.
        initView();
        initData();
    }

    private void initData() {
        // The details are fetched only in edit mode; the menus and the effect list are fetched in
        // both modes.
        if (!TextUtils.isEmpty(followId)) {
            presenter.loadDetail(this, followId, auctionDealId, true);
        }
        presenter.loadMenus(this, auctionDealId, true);
        presenter.loadEffectList(this, true);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_add_follow_up_title_back);
        saveButton = findViewById(R.id.iv_add_follow_up_title_save);
        signatoryText = findViewById(R.id.tv_add_follow_up_signatory);
        contractAddressText = findViewById(R.id.tv_add_follow_up_contract_address);
        typeText = findViewById(R.id.tv_add_follow_up_type);
        modeText = findViewById(R.id.tv_add_follow_up_mode);
        objectText = findViewById(R.id.tv_add_follow_up_object);
        contentTextLayout = findViewById(R.id.ll_add_follow_up_content_text_content);
        contentEditText = findViewById(R.id.et_add_follow_up_content_text_content);
        contentNumText = findViewById(R.id.tv_add_follow_up_content_text_content_num);
        contactsText = findViewById(R.id.tv_add_follow_up_contacts);
        nextTimeText = findViewById(R.id.tv_add_follow_up_next_time);
        remindPeopleRecycler = findViewById(R.id.rv_add_follow_up_remind_people);
        AutoLineLayoutManager layoutManager = new AutoLineLayoutManager(this);
        remindPeopleRecycler.setLayoutManager(layoutManager);
        followUpAdapter = new RemindPeopleAdapter(this);
        remindPeopleRecycler.setAdapter(followUpAdapter);
        remindPeopleText = findViewById(R.id.tv_add_follow_up_remind_people);
        remindPeopleRightIcon = findViewById(R.id.iv_add_follow_up_remind_people_right);
        picRecycler = findViewById(R.id.tv_add_follow_up_pic);
        // Pictures are laid out in a grid of three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        picRecycler.setLayoutManager(gridLayoutManager);
        // The adapter gets the same limit that openImagePicker uses.
        picAdapter = new PicAdapter(this, maxPicCount);
        picRecycler.setAdapter(picAdapter);

        // A tap on a remind-person entry goes through submitBean.updateRemind, and the view is
        // redrawn from the list it returns; an empty or null list hides the recycler and shows the
        // placeholder text again.
        followUpAdapter.setOnAgentClickListener(new RemindPeopleAdapter.OnAgentClickListener() {
            @Override
            public void onAgentClick(AddMultipleMenuBean item) {
                if (item == null) {
                    return;
                }
                if (submitBean == null) {
                    return;
                }
                List<AddMultipleMenuBean> remindList = submitBean.updateRemind(item);
                if (remindList != null && remindList.size() > 0) {
                    remindPeopleText.setVisibility(View.GONE);
                    remindPeopleRecycler.setVisibility(View.VISIBLE);
                    followUpAdapter.setData(remindList);
                } else {
                    remindPeopleText.setVisibility(View.VISIBLE);
                    remindPeopleRecycler.setVisibility(View.GONE);
                }
            }
        });
        // Add opens the picker, delete removes the entry from the adapter, and preview hands all
        // pictures to the preview screen.
        picAdapter.setOnPicActionListener(new PicAdapter.OnPicActionListener() {

            @Override
            public void onAddClick(ImageItem image) {
                openImagePicker();
            }

            @Override
            public void onDelete(int position) {
                picAdapter.removeAt(position);
            }

            @Override
            public void onPreview(int position) {
                List<AddFollowUpPicBean> bs = picAdapter.getPics();
                // The preview screen receives the whole picture list as a JSON string, together
                // with the tapped position as "index".
                String data = new Gson().toJson(bs);
                ARouter.getInstance().build("/my/AddContractPicPreview")
                        .withString("data", data)
                        .withInt("index", position)
                        .navigation();
            }
        });


        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        typeText.setOnClickListener(this);
        modeText.setOnClickListener(this);
        objectText.setOnClickListener(this);
        contactsText.setOnClickListener(this);
        nextTimeText.setOnClickListener(this);
        remindPeopleRightIcon.setOnClickListener(this);
        remindPeopleText.setOnClickListener(this);

        // The watcher keeps the character counter and submitBean.contentText in step with the box.
        contentEditText.addTextChangedListener(contentWatcher);
    }

    /**
     * Edit-mode callback: it rebuilds type, mode and content as AddSingleMenuBean objects from the
     * record's id and text pairs, so the dialogs can later mark them through setSelected. The
     * contact is taken only when present, while the remind list is copied even when it is null.
     */
    @Override
    public void showFollowUpDetails(AddFollowUpDetailsBean bean) {
        if (bean == null) {
            return;
        }
        AddSingleMenuBean type = new AddSingleMenuBean();
        type.id = bean.sales_line_step_id;
        type.name = bean.sales_line_step_text;
        submitBean.type = type;
        AddSingleMenuBean mode = new AddSingleMenuBean();
        mode.id = bean.type_dict_id;
        mode.name = bean.type_dict_text;
        submitBean.mode = mode;
        AddSingleMenuBean object = new AddSingleMenuBean();
        object.id = bean.content_type;
        object.name = bean.content_type_text;
        submitBean.content = object;
        AddSingleMenuBean contacts = bean.contact_info;
        if (contacts != null) {
            submitBean.contacts = contacts;
            contactsText.setText(contacts.name);
        }
        List<AddMultipleMenuBean> remindAgentList = bean.remind_agent_list;
        submitBean.remind = remindAgentList;

        typeText.setText(bean.sales_line_step_text);
        modeText.setText(bean.type_dict_text);
        objectText.setText(bean.content_type_text);
        // Content type id "2" is the only one that shows the free-text box with the stored text;
        // the object dialog's onSelect applies the same check.
        if ("2".equals(bean.content_type)) {
            toggleContentText(true, bean.content);
        } else {
            toggleContentText(false, "");
        }
        nextTimeText.setText(bean.follow_time);

        if (remindAgentList != null && remindAgentList.size() > 0) {
            remindPeopleText.setVisibility(View.GONE);
            remindPeopleRecycler.setVisibility(View.VISIBLE);
            followUpAdapter.setData(remindAgentList);
        } else {
            remindPeopleText.setVisibility(View.VISIBLE);
            remindPeopleRecycler.setVisibility(View.GONE);
        }

        // Saved pictures go into the same adapter as newly picked ones, so they count toward
        // maxPicCount.
        List<ImageItem> images = bean.getImageList();
        if (images != null) {
            picAdapter.addPics(images);
        }
    }

    /**
     * Fills the read-only signatory and contract address. For a new record it preselects the first
     * contact, both in submitBean and by setting isChecked in the list the contacts dialog will
     * receive; in edit mode the contact from the details is kept. It then builds the pickers.
     */
    @Override
    public void showMenus(AddFollowUpMenuBean bean) {
        if (bean == null) {
            return;
        }
        signatoryText.setText(bean.agent_name);
        contractAddressText.setText(bean.contract_address);

        if (TextUtils.isEmpty(followId)) {
            List<AddSingleMenuBean> contacts = bean.contacts;
            if (contacts != null && contacts.size() > 0) {
                AddSingleMenuBean contact = contacts.get(0);
                if (contact != null) {
                    bean.contacts.get(0).isChecked = true;
                    submitBean.contacts = contact;
                    contactsText.setText(contact.name);
                }
            }
        }

        bindMenus(bean);
    }

    /**
     * The effect list is the source for the multi-choice remind dialog.
     */
    @Override
    public void showEffectList(EffectListBean bean) {
        if (bean == null) {
            return;
        }
        showRemindDialog(bean.list);
    }

    /**
     * Handles the result of presenter.validate, with requestCode telling which save step asked for
     * it. If any remind agent comes back invalid, those agents are marked in the adapter, a toast
     * lists them, and the chain stops there. Otherwise the first pass asks for confirmation and
     * the second pass waits for the pictures.
     */
    @Override
    public void showEffectValidate(EffectValidateBean bean, int requestCode) {
        if (bean == null) {
            return;
        }
        List<AddMultipleMenuBean> invalids = bean.invalidate_agents;
        if (invalids != null && invalids.size() > 0) {
            if (followUpAdapter != null) {
                followUpAdapter.markInvalid(invalids);
            }
            String msg = bean.getInvalidates();
            ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
        } else {
            if (requestCode == REQUEST_SUBMIT) {
                final ConfirmDialog dialog = new ConfirmDialog(this).create();
                dialog.setMessage("您确定要保存跟进记录吗？");
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (submitBean == null) {
                            return;
                        }
                        // Runs the same checks again and validates with the second code, so the
                        // upload branch below is reached only through this confirm button.
                        boolean verify = submitBean.verifyData(AddFollowUpActivity.this);
                        if (!verify) {
                            return;
                        }
                        List<String> list = submitBean.getRemindIdList();
                        presenter.validate(AddFollowUpActivity.this, list, REQUEST_SUBMIT_WITH_PICS, true);
                        // If verifyData fails, the return above leaves the dialog open; it is
                        // dismissed only after the second validate has been requested.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if (requestCode == REQUEST_SUBMIT_WITH_PICS) {
                // The dialog shown here is cleared by showSaveResult or by the submit, save and
                // picture error callbacks.
                showLoading();
                // The chain continues only when the adapter reports its files: a non-empty list is
                // uploaded first, and an empty list goes straight to submit without calling
                // upload.
                picAdapter.setOnPicsReadyListener(new PicAdapter.OnPicsReadyListener() {
                    @Override
                    public void onPicsReady(List<File> datas) {
                        if (datas.size() > 0) {
                            presenter.upload(AddFollowUpActivity.this, datas, false);
                        } else {
                            presenter.submit(AddFollowUpActivity.this, followId, auctionDealId, submitBean, false);
                        }
                    }
                });
            }
        }
    }

    /**
     * After an upload, the returned pic_ids are stored on submitBean before submitting, so the
     * submit carries them.
     */
    @Override
    public void showPicResult(FollowUpPicResultBean bean) {
        if (bean == null) {
            return;
        }
        submitBean.picIds = bean.pic_ids;
        presenter.submit(AddFollowUpActivity.this, followId, auctionDealId, submitBean, false);
    }

    /**
     * Deletes the TempFileUtils temp directory and closes the loading dialog. A new record returns
     * a bare RESULT_OK; an edit also returns the saved item as JSON under "data".
     */
    @Override
    public void showSaveResult(boolean success, AuctionDealFollowUpBean.ListBean data) {
        TempFileUtils.delete(TempFileUtils.getTempDir().getAbsolutePath());
        dismissLoading();
        if (TextUtils.isEmpty(followId)) {
            setResult(RESULT_OK);
        } else {
            Intent intent = new Intent();
            String json = new Gson().toJson(data);
            intent.putExtra("data", json);
            setResult(RESULT_OK, intent);
        }
        Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * The detail, menu and validate errors only show a toast, because this activity shows no
     * loading dialog while those requests run.
     */
    @Override
    public void onDetailError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onMenuError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The submit, save and picture errors come after showLoading, so each of them closes the
     * loading dialog before the toast.
     */
    @Override
    public void onSubmitError(int code, String msg) {
        dismissLoading();
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSaveError(int code, String msg) {
        dismissLoading();
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPicError(int code, String msg) {
        dismissLoading();
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onValidateError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public AddFollowUpPresenter createPresenter() {
        return new AddFollowUpPresenter();
    }

    /**
     * Handles only result code 1004 when it carries a non-null "extra_result_items" list; other
     * request codes fall through to default and are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            if (data == null) {
                return;
            }
            // The extra is cast unchecked to a list of ImageItem.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    picAdapter.addPics(images);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_add_follow_up_title_back) {
            finish();
        } else if (id == R.id.iv_add_follow_up_title_save) {
            // Required fields are checked before any permission prompt; an invalid form stops
            // here.
            if (submitBean == null) {
                return;
            }
            boolean verify = submitBean.verifyData(this);
            if (!verify) {
                return;
            }
            // The remind ids are read before the prompt, so validation uses the selection at the
            // moment of the tap.
            final List<String> list = submitBean.getRemindIdList();
            // 请求文件读写权限
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            RxPermissions requester = new RxPermissions(this);
            // RxPermissions emits true only when both storage permissions are granted; only then
            // does the first validate pass start.
            requester.request(permissions)
                    .subscribe(granted -> {
                        if (granted) {
                            presenter.validate(this, list, REQUEST_SUBMIT, true);
                        } else {
                            ToastUtil.show(this, R.mipmap.ic_toast_error, "取消授权", Toast.LENGTH_SHORT);
                        }
                    });
        } else if (id == R.id.tv_add_follow_up_type) {
            // Each picker does nothing until its menu list has loaded non-empty; before showing,
            // it marks the choice currently held in submitBean.
            if (typeDialog == null) {
                return;
            }
            if (submitBean != null) {
                typeDialog.setSelected(submitBean.type);
            }
            typeDialog.show();
        } else if (id == R.id.tv_add_follow_up_mode) {
            if (modeDialog == null) {
                return;
            }
            if (submitBean != null) {
                modeDialog.setSelected(submitBean.mode);
            }
            modeDialog.show();
        } else if (id == R.id.tv_add_follow_up_object) {
            if (objectDialog == null) {
                return;
            }
            if (submitBean != null) {
                objectDialog.setSelected(submitBean.content);
            }
            objectDialog.show();
        } else if (id == R.id.tv_add_follow_up_contacts) {
            if (contactsDialog == null) {
                return;
            }
            if (submitBean != null) {
                contactsDialog.setSelected(submitBean.contacts);
            }
            contactsDialog.show();
        } else if (id == R.id.tv_add_follow_up_next_time) {
            // The time picker opens with no preselection from submitBean.
            if (nextTimeDialog == null) {
                return;
            }
            nextTimeDialog.show();
        } else if (id == R.id.iv_add_follow_up_remind_people_right) {
            if (remindDialog == null) {
                return;
            }
            if (submitBean != null) {
                remindDialog.setSelected(submitBean.remind);
            }
            remindDialog.show();
        } else if (id == R.id.tv_add_follow_up_remind_people) {
            if (remindDialog == null) {
                return;
            }
            if (submitBean != null) {
                remindDialog.setSelected(submitBean.remind);
            }
            remindDialog.show();
        }
    }

    /**
     * Sets the remaining slot count on the shared ImagePicker instance before launching the grid;
     * for example, with 5 pictures it allows 20 - 5 = 15.
     */
    public void openImagePicker() {
        ImagePicker imgPicker = ImagePicker.getInstance();
        imgPicker.setSelectLimit(maxPicCount - picAdapter.getCount());
        Intent gridIntent = new Intent(this, ImageGridActivity.class); //打开图片选择页
        startActivityForResult(gridIntent, REQUEST_PICK_IMAGE);
    }

    /**
     * Shows the count as "n/300" (for example, 12 characters gives "12/300") and mirrors the text
     * into submitBean.contentText.
     */
    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                contentNumText.setText("0/300");
            } else {
                contentNumText.setText(s.length() + "/300");
            }
            if (submitBean != null) {
                submitBean.contentText = s.toString();
            }
        }
    };

    /**
     * Hiding the box also empties it, and since setText fires the watcher, submitBean.contentText
     * is reset to an empty string too.
     */
    private void toggleContentText(boolean visible, String contentText) {
        if (visible) {
            contentTextLayout.setVisibility(View.VISIBLE);
            contentEditText.setText(contentText);
        } else {
            contentTextLayout.setVisibility(View.GONE);
            contentEditText.setText("");
        }
    }


    /**
     * Each single-choice dialog is built only when its list is non-empty, and every selection
     * listener writes both into submitBean and into the matching label. Calling this again
     * replaces the dialogs.
     */
    private void bindMenus(AddFollowUpMenuBean menus) {
        if (menus == null) {
            return;
        }

        List<AddSingleMenuBean> typeList = menus.step_list;
        if (typeList != null && typeList.size() > 0) {
            this.typeDialog = new SingleMenuDialog(this, R.style.AlertDialogStyle);
            this.typeDialog.setTitle("跟进类型");
            this.typeDialog.setData(typeList);
            this.typeDialog.setOnSelectListener(new SingleMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(AddSingleMenuBean item) {
                    if (item == null) {
                        return;
                    }
                    submitBean.type = item;
                    typeText.setText(item.name);
                }
            });
        }

        List<AddSingleMenuBean> modeList = menus.type_dict_list;
        if (modeList != null && modeList.size() > 0) {
            this.modeDialog = new SingleMenuDialog(this, R.style.AlertDialogStyle);
            this.modeDialog.setTitle("跟进方式");
            this.modeDialog.setData(modeList);
            this.modeDialog.setOnSelectListener(new SingleMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(AddSingleMenuBean item) {
                    if (item == null) {
                        return;
                    }
                    submitBean.mode = item;
                    modeText.setText(item.name);
                }
            });
        }

        List<AddSingleMenuBean> contentTypeList = menus.content_type_list;
        if (contentTypeList != null && contentTypeList.size() > 0) {
            this.objectDialog = new SingleMenuDialog(this, R.style.AlertDialogStyle);
            this.objectDialog.setTitle("跟进内容");
            this.objectDialog.setData(contentTypeList);
            this.objectDialog.setOnSelectListener(new SingleMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(AddSingleMenuBean item) {
                    if (item == null) {
                        return;
                    }
                    submitBean.content = item;
                    objectText.setText(item.name);
                    // Choosing id "2" opens an empty text box; any other choice hides the box and
                    // clears it.
                    if ("2".equals(item.id)) {
                        toggleContentText(true, "");
                    } else {
                        toggleContentText(false, "");
                    }
                }
            });
        }


        List<AddSingleMenuBean> contactList = menus.contacts;
        if (contactList != null && contactList.size() > 0) {
            this.contactsDialog = new SingleMenuDialog(this, R.style.AlertDialogStyle);
            this.contactsDialog.setTitle("跟进的联系人");
            this.contactsDialog.setData(contactList);
            this.contactsDialog.setOnSelectListener(new SingleMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(AddSingleMenuBean item) {
                    if (item == null) {
                        return;
                    }
                    submitBean.contacts = item;
                    contactsText.setText(item.name);
                }
            });
        }

        nextTimeDialog = new XTimePickerMinuteView(this, R.style.AlertDialogStyle);
        nextTimeDialog.setTitleText("");
        nextTimeDialog.setOnTimeSelectListener(new XTimePickerMinuteView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (date == null) {
                    return;
                }
                // A positive diff means the chosen moment lies before now, so the toast is shown
                // and the previous time stays in submitBean and the label.
                long now = System.currentTimeMillis();
                long stamp = TimeUtils.getDateTimeSecondStamp(date);
                long diff = now - stamp;
                if (diff > 0) {
                    ToastUtil.show(AddFollowUpActivity.this, R.mipmap.ic_toast_error, "请选择未来时间", Toast.LENGTH_SHORT);
                    return;
                }
                submitBean.time = date;
                nextTimeText.setText(TimeUtils.timeFormat(date));
            }
        });
    }

    /**
     * With no agents, no dialog is built, so the remind taps in onClick do nothing. On confirm,
     * submitBean.remind is replaced by the chosen list and the chip area is redrawn from it.
     */
    private void showRemindDialog(List<AddMultipleMenuBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        this.remindDialog = new MultipleMenuDialog(this, R.style.AlertDialogStyle);
        this.remindDialog.setButtons(true, "取消", "提醒谁看", true, "确定");
        this.remindDialog.setData(list, 20);
        this.remindDialog.setOnConfirmListener(new MultipleMenuDialog.OnConfirmListener() {
            @Override
            public void onConfirm(List<AddMultipleMenuBean> list) {
                if (list == null) {
                    return;
                }
                submitBean.remind = list;
                if (list != null && list.size() > 0) {
                    remindPeopleText.setVisibility(View.GONE);
                    remindPeopleRecycler.setVisibility(View.VISIBLE);
                    followUpAdapter.setData(list);
                } else {
                    remindPeopleText.setVisibility(View.VISIBLE);
                    remindPeopleRecycler.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Built once and made non-cancelable, so a back press or an outside tap cannot close it while
     * the upload and submit chain runs.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this, "请稍后");
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    private void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.cancel();
    }

}
