/*
 * A screen for editing one due-diligence entry of a house. It holds a text description plus up to
 * two picture grids, and the type extra decides which of these show. onCreate injects the launch
 * extras, initView wires the views, adapters and listeners, and initData sets headings and
 * visibility by type. Saving validates the input, shows a blocking loading dialog, then uploads
 * the pictures one grid at a time through the presenter. The returned ids collect in submitPicIds
 * and are sent with the text to saveDueDiligence as JSON. Presenter callbacks continue the chain
 * or reset state, and picked images return through onActivityResult, routed to a grid by request
 * code.
 */
package cn.lanmevio.module_house.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_photo.bean.ImageItem;
import cn.lanmevio.library_photo.ui.ImageGridActivity;
import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;
import cn.lanmevio.module_house.bean.PicResultBean;
import cn.lanmevio.module_house.bean.SubmitPicId;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ateqi.http.utils.DialogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.TempFileUtils;
import unnamed.ContentInputFilter;
import unnamed.DueDiligenceEditPresenter;
import unnamed.DueDiligenceEditView;
import unnamed.DueDiligencePicAdapter;
import unnamed.ImagePickerConfig;
import cn.lanmevio.library_photo.ImagePicker;
import cn.lanmevio.module_house.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 尽调编辑
 */
@Route(path = "/fast/DueDiligenceEdit")
public class DueDiligenceEditActivity
        extends BaseMVPActivity<DueDiligenceEditView, DueDiligenceEditPresenter>
        implements DueDiligenceEditView, View.OnClickListener {
    /**
     * Used as the request code in pickImages and read back in onActivityResult. FIRST and SECOND
     * both add to picAdapter, and THIRD adds to picAdapter2.
     */
    public static final int REQ_PIC_FIRST = 0x00;  //图片选择请求码 第一个
    public static final int REQ_PIC_SECOND = 0x01;  //图片选择请求码 第二个
    public static final int REQ_PIC_THIRD = 0x02;  //图片选择请求码 第三个

    @Autowired(name = "parent_id")
    public long parentId; //父标识

    @Autowired(name = "house_id")
    public long houseId; //房源标识

    @Autowired(name = "type")
    public int type;  //尽调类型

    @Autowired(name = "hint")
    public String hint; //尽调提示文字

    @Autowired(name = "title")
    public String title;  //尽调标题文字

    public AppCompatImageView backButton;  //返回按钮

    public AppCompatTextView titleView;  //标题

    public AppCompatTextView saveButton;  //保存按钮

    public AppCompatTextView descriptionTitleView;  //描述类型标题

    public AppCompatImageView hintButton;  //提示按钮

    public AppCompatEditText contentEdit;  //内容输入文本域

    public AppCompatTextView contentHintView;  //内容提示文字

    public LinearLayoutCompat picTitleLayout;  //图片标题布局

    public AppCompatTextView picTitleView;  //图片标题

    public RecyclerView picRecycler;  //图片列表

    public LinearLayoutCompat picTitleLayout2;  //图片标题布局

    public AppCompatTextView picTitleView2;  //图片标题

    public RecyclerView picRecycler2;  //图片列表

    public DueDiligencePicAdapter picAdapter;  //图片列表适配器

    public DueDiligencePicAdapter picAdapter2;  //图片列表适配器

    /**
     * This is a per-grid cap. It is passed to both adapters and to ImagePickerConfig.init, and
     * pickImages subtracts each grid's current count from it to limit what the picker may return.
     */
    public int maxPicCount = 9;  //图片最大个数

    public String content;  //尽调内容

    public Dialog loadingDialog;  //loading提示弹窗

    /**
     * Holds the position last passed to pickImages, which is also the activity request code.
     */
    public int currentPickType = 0;  //当前选择图片类型

    public PopupWindow hintPopupWindow;  //提示pwd

    /**
     * Accumulates group-tagged ids across the chained uploads of one save. It is cleared on upload
     * errors, save errors and success, so a later save starts empty instead of appending to ids
     * from an earlier attempt.
     */
    public List<SubmitPicId> submitPicIds = new ArrayList<>();  //尽调图片id集合

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_due_diligence_edit);
        // Injection must come after setContentView and before initView and initData. initView
        // chooses the first adapter's mode from type, and initData reads title, type and hint.
        ARouter.getInstance().inject(this);
        initView();
        initData();
        ImagePickerConfig.init(maxPicCount);
    }

    @Override
    public DueDiligenceEditPresenter createPresenter() {
        return new DueDiligenceEditPresenter();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        backButton = findViewById(R.id.iv_due_diligence_edit_back);
        titleView = findViewById(R.id.tv_due_diligence_edit_title);
        saveButton = findViewById(R.id.tv_due_diligence_edit_save);
        descriptionTitleView = findViewById(R.id.tv_due_diligence_edit_title01);
        hintButton = findViewById(R.id.iv_due_diligence_edit_hint_button);
        contentEdit = findViewById(R.id.et_due_diligence_edit_content);
        contentHintView = findViewById(R.id.tv_due_diligence_edit_content_hint);
        // Lets the placeholder text scroll by itself. The touch listener below keeps the parent
        // from taking those drags, and returning false leaves the event to the view's own
        // scrolling.
        contentHintView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentHintView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                contentHintView.getParent().requestDisallowInterceptTouchEvent(true);  //禁止父布局获取触摸事件
                return false;
            }
        });

        contentEdit.setFilters(new InputFilter[]{new ContentInputFilter(this)});
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_due_diligence_edit_content) {
                    // The edit asks the parent not to intercept only while its text can still
                    // scroll, so drags move the text rather than the outer scroll container.
                    // ACTION_UP hands control back, and returning false keeps normal editing
                    // touches working.
                    if (canScroll(contentEdit)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                }
                return false;
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The hint view is an empty-state placeholder. It shows only when the text is
                // empty, and its scroll resets to the top so it reappears from the first line.
                if (TextUtils.isEmpty(editable)) {
                    contentHintView.setScrollY(0);
                    contentHintView.setVisibility(View.VISIBLE);
                } else {
                    contentHintView.setVisibility(View.GONE);
                }
            }
        });

        picTitleLayout = findViewById(R.id.ll_due_diligence_edit_title02);
        picTitleView = findViewById(R.id.tv_due_diligence_edit_title02);
        picRecycler = findViewById(R.id.rv_due_diligence_edit_pic01);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        picRecycler.setLayoutManager(manager);
        // Type 7 gives the first grid mode 1, every other type uses 0, and the second grid always
        // uses 2. These are the numbers pickImages and onActivityResult map to grids (0 or 1 to
        // picAdapter, 2 to picAdapter2). For type 7 they are also the tags onUploadPicsSuccess
        // applies to each grid's ids.
        if (type == 7) {
            picAdapter = new DueDiligencePicAdapter(this, 1, maxPicCount);
        } else {
            picAdapter = new DueDiligencePicAdapter(this, 0, maxPicCount);
        }
        picRecycler.setAdapter(picAdapter);

        picTitleLayout2 = findViewById(R.id.ll_due_diligence_edit_title03);
        picTitleView2 = findViewById(R.id.tv_due_diligence_edit_title03);
        picRecycler2 = findViewById(R.id.rv_due_diligence_edit_pic02);
        GridLayoutManager manager2 = new GridLayoutManager(this, 3);
        picRecycler2.setLayoutManager(manager2);
        picAdapter2 = new DueDiligencePicAdapter(this, 2, maxPicCount);
        picRecycler2.setAdapter(picAdapter2);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        hintButton.setOnClickListener(this);
        picAdapter.setOnPicClickListener(new DueDiligencePicAdapter.OnPicClickListener() {
            @Override
            public void onDeleteClick(int position) {
                picAdapter.removePic(position);
            }

            @Override
            public void onPicClick(int position) {
                // With no images there is nothing to preview. Otherwise the adapter's preview list
                // is sent to the preview screen as JSON along with the tapped index.
                if (picAdapter.getImageItems() == null) {
                    return;
                }
                List<HouseDetailsPicsBean> list = picAdapter.getPreviewPics();
                ARouter.getInstance().build("/fast/DueDiligencePicPreview")
                        .withString("data", new Gson().toJson(list))
                        .withInt("index", position).navigation();
            }

            @Override
            public void onAddClick(int position, ImageItem item) {
                pickImages(position);
            }
        });

        picAdapter2.setOnPicClickListener(new DueDiligencePicAdapter.OnPicClickListener() {
            @Override
            public void onDeleteClick(int position) {
                picAdapter2.removePic(position);
            }

            @Override
            public void onPicClick(int position) {
                if (picAdapter2.getImageItems() == null) {
                    return;
                }
                List<HouseDetailsPicsBean> list = picAdapter2.getPreviewPics();
                ARouter.getInstance().build("/fast/DueDiligencePicPreview")
                        .withString("data", new Gson().toJson(list))
                        .withInt("index", position).navigation();
            }

            @Override
            public void onAddClick(int position, ImageItem item) {
                pickImages(position);
            }
        });

        contentHintView.setOnClickListener(this);
    }

    /**
     * 是否可以滚动(因为在scroll布局中，内部同样可以滚动)
     *
     * @param editText 可滚动的edit
     */
    private boolean canScroll(AppCompatEditText editText) {
        //1.是否有滚动条;2.是否滚动到边界
        int scrollY = editText.getScrollY();
        // The full text height is compared with the visible height inside the compound paddings.
        // Their difference is how far the text can scroll.
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -
                editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        // Equal heights mean there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // True when scrolled away from the top or not yet at the bottom. Example: text 600 px tall
        // in a 240 px view with 20 px paddings gives 600 − 200 = 400, so at scrollY 0 the test 0 <
        // 399 holds. Text shorter than the view gives a negative difference, so scrollY 0 returns
        // false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Titles longer than two characters lose their first two, so a six-character title shows
        // its last four. Titles of two characters or fewer, empty or null, are shown unchanged.
        if (!TextUtils.isEmpty(title) && title.length() > 2) {
            String tempTitle = title.substring(2);
            titleView.setText(tempTitle);
        } else {
            titleView.setText(title);
        }
        // Types 1, 2 and 4 are text only. Types 3, 5, 24, 6, 8, 9 and 10 show the first grid under
        // their own heading, and type 7 alone shows both grids. Any other type keeps the layout's
        // default visibility.
        if (type == 1) { //欠费情况描述
            descriptionTitleView.setText("欠费情况描述");
            picTitleLayout.setVisibility(View.GONE);
            picRecycler.setVisibility(View.GONE);
            picTitleLayout2.setVisibility(View.GONE);
            picRecycler2.setVisibility(View.GONE);
        } else if (type == 2) {  //占用情况描述
            descriptionTitleView.setText("占用情况描述");
            picTitleLayout.setVisibility(View.GONE);
            picRecycler.setVisibility(View.GONE);
            picTitleLayout2.setVisibility(View.GONE);
            picRecycler2.setVisibility(View.GONE);
        } else if (type == 3) {  //案情描述
            descriptionTitleView.setText("案情描述");
            picTitleLayout.setVisibility(View.VISIBLE);
            picTitleView.setText("案情图片");
            picRecycler.setVisibility(View.VISIBLE);
            picTitleLayout2.setVisibility(View.GONE);
            picRecycler2.setVisibility(View.GONE);
        } else if (type == 4) {  //产权性质描述
            descriptionTitleView.setText("产权性质描述");
            picTitleLayout.setVisibility(View.GONE);
            picRecycler.setVisibility(View.GONE);
            picTitleLayout2.setVisibility(View.GONE);
            picRecycler2.setVisibility(View.GONE);
        } else if (type == 5) {  //房屋朝向、居室描述
            descriptionTitleView.setText("房屋朝向、居室描述");
            picTitleLayout.setVisibility(View.VISIBLE);
            picTitleView.setText("房屋朝向、居室图片");
            picRecycler.setVisibility(View.VISIBLE);
            picTitleLayout2.setVisibility(View.GONE);
            picRecycler2.setVisibility(View.GONE);
        } else if (type == 24) {  //户型图描述
            descriptionTitleView.setText("户型图描述");
            picTitleLayout.setVisibility(View.VISIBLE);
            picTitleView.setText("户型图片");
            picRecycler.setVisibility(View.VISIBLE);
            picTitleLayout2.setVisibility(View.GONE);
            picRecycler2.setVisibility(View.GONE);
        } else if (type == 6) {  //价格参考描述
            descriptionTitleView.setText("价格参考描述");
            picTitleLayout.setVisibility(View.VISIBLE);
            picTitleView.setText("价格参考图片");
            picRecycler.setVisibility(View.VISIBLE);
            picTitleLayout2.setVisibility(View.GONE);
            picRecycler2.setVisibility(View.GONE);
        } else if (type == 7) {  //所在位置描述
            descriptionTitleView.setText("所在位置描述");
            picTitleLayout.setVisibility(View.VISIBLE);
            picTitleView.setText("楼层位置");
            picRecycler.setVisibility(View.VISIBLE);
            picTitleLayout2.setVisibility(View.VISIBLE);
            picTitleView2.setText("小区位置");
            picRecycler2.setVisibility(View.VISIBLE);
        } else if (type == 8) {  //实勘讨论描述
            descriptionTitleView.setText("实勘讨论描述");
            picTitleLayout.setVisibility(View.VISIBLE);
            picTitleView.setText("实勘图片");
            picRecycler.setVisibility(View.VISIBLE);
            picTitleLayout2.setVisibility(View.GONE);
            picRecycler2.setVisibility(View.GONE);
        } else if (type == 9) {  //渠道描述
            descriptionTitleView.setText("渠道描述");
            picTitleLayout.setVisibility(View.VISIBLE);
            picTitleView.setText("渠道图片");
            picRecycler.setVisibility(View.VISIBLE);
            picTitleLayout2.setVisibility(View.GONE);
            picRecycler2.setVisibility(View.GONE);
        } else if(type == 10){//看样描述
            descriptionTitleView.setText("看样描述");
            picTitleLayout.setVisibility(View.VISIBLE);
            picTitleView.setText("看样图片");
            picRecycler.setVisibility(View.VISIBLE);
            picTitleLayout2.setVisibility(View.GONE);
            picRecycler2.setVisibility(View.GONE);
        }
        // The same hint text is used as the empty-content placeholder and inside the hint popup.
        contentHintView.setText(hint);
    }

    /**
     * 提交发布
     */
    private void submit() {
        content = contentEdit.getText().toString();
        // Validation depends on the type. Text-only types need content, type 7 needs content or a
        // picture in either grid, and all other types need content or a picture in the first grid.
        if (type == 1 | type == 2 | type == 4) {
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, R.mipmap.ic_toast_error, "请输入尽调内容", Toast.LENGTH_SHORT);
                return;
            }
            // Loading is hidden again only by a presenter callback or by an early exit in
            // uploadPics or onUploadPicsSuccess.
            showLoading();
            submitDueDiligence(null);
        } else if (type == 7) {
            if (TextUtils.isEmpty(content) && picAdapter.getPicCount() == 0 && picAdapter2.getPicCount() == 0) {
                ToastUtil.show(this, R.mipmap.ic_toast_error, "请输入尽调内容或上传图片", Toast.LENGTH_SHORT);
                return;
            }
            showLoading();
            // Uploads begin with the first grid when it has pictures, and onUploadPicsSuccess then
            // chains to the second grid. So the second grid is uploaded directly here only when
            // the first is empty.
            if (picAdapter.getPicCount() != 0) {
                uploadPics(picAdapter);
            } else if (picAdapter2.getPicCount() != 0) {
                uploadPics(picAdapter2);
            } else {
                submitDueDiligence(null);
            }
        } else {
            if (TextUtils.isEmpty(content) && picAdapter.getPicCount() == 0) {
                ToastUtil.show(this, R.mipmap.ic_toast_error, "请输入尽调内容或上传图片", Toast.LENGTH_SHORT);
                return;
            }
            showLoading();
            if (picAdapter.getPicCount() != 0) {
                uploadPics(picAdapter);
            } else {
                submitDueDiligence(null);
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadPics(DueDiligencePicAdapter picAdapter) {
        // Every early exit hides the loading, which also re-enables Save; otherwise the button
        // would stay disabled with no request pending.
        if (picAdapter == null) {
            hideLoading();
            return;
        }
        picAdapter.getPicFiles(new DueDiligencePicAdapter.OnPicFilesListener() {
            @Override
            public void onPicFiles(int picCount, @Nullable List<File> files) {
                // No files means no upload and no save. Loading is dropped so the user can press
                // Save again.
                if (files == null || files.size() <= 0) {
                    hideLoading();
                } else {
                    // For type 7, onUploadPicsSuccess reads a picCount of 1 or 2 as the first or
                    // second grid.
                    presenter.uploadPics(DueDiligenceEditActivity.this, picCount, files, false);
                }
            }
        });
    }

    /**
     * 提交尽调数据
     *
     * @param picIds 尽调图片标识
     */
    private void submitDueDiligence(String picIds) {
        // picIds is either null or the JSON array built from submitPicIds. content is the value
        // captured at the start of submit.
        presenter.saveDueDiligence(this, parentId, houseId, type, content, picIds, false);
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        // Disabling Save blocks a second submit while requests run. The dialog is built once,
        // cannot be dismissed by the back key or an outside touch, and is reused on later saves.
        saveButton.setEnabled(false);
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this, "请稍后");
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏loading
     */
    private void hideLoading() {
        saveButton.setEnabled(true);
        if (loadingDialog == null) {
            return;
        }
        // cancel keeps the instance, so showLoading can show the same dialog again.
        loadingDialog.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理图片选择回调数据
        if (resultCode != 1004) {
            return;
        }
        if (data == null) {
            return;
        }
        ArrayList<ImageItem> result = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (result == null) {
            return;
        }
        // FIRST and SECOND both go to the first grid because modes 0 and 1 both belong to
        // picAdapter.
        if (requestCode == REQ_PIC_FIRST || requestCode == REQ_PIC_SECOND) {
            picAdapter.addImages(result);
        } else if (requestCode == REQ_PIC_THIRD) {
            picAdapter2.addImages(result);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_due_diligence_edit_back) {
            finish();
        } else if (id == R.id.tv_due_diligence_edit_save) {
            submit();
        } else if (id == R.id.tv_due_diligence_edit_content_hint) {
            // Tapping the placeholder that covers the empty edit opens the keyboard for the edit.
            KeyboardUtils.openKeyBoard(contentEdit);
        } else if (id == R.id.iv_due_diligence_edit_hint_button) {
            showPopupWindow(hintButton);
        }
    }

    /**
     * 显示提示
     */
    public void showPopupWindow(View v) {
        KeyboardUtils.hideShowKeyboard(contentEdit, this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.fast_view_due_diligence_edit_hint, null);
        AppCompatTextView hintContentView = contentView.findViewById(R.id.tv_due_diligence_edit_hint_content);
        hintContentView.setText(getString(R.string.fast_str_hint_first) + hint + getString(R.string.fast_str_hint_first));
        AppCompatImageView cancelView = contentView.findViewById(R.id.iv_due_diligence_edit_hint_cancel);
        cancelView.setOnClickListener(v1 -> {
            hintPopupWindow.dismiss();
            hintPopupWindow = null;
        });
        // A new window is built on each tap. It is focusable so it receives touches and the back
        // key, and the close button dismisses it and drops the reference.
        hintPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        hintPopupWindow.setFocusable(true);
        hintPopupWindow.showAsDropDown(v, 0, 0);
    }

    /**
     * 选择图片
     */
    public void pickImages(int position) {
        currentPickType = position;
        if (position == 0 || position == 1) {
            // The limit is what is left in that grid. For example, 9 with 4 already added lets the
            // picker return at most 5.
            ImagePicker.getInstance().setSelectLimit(maxPicCount - picAdapter.getPicCount());
        } else if (position == 2) {
            ImagePicker.getInstance().setSelectLimit(maxPicCount - picAdapter2.getPicCount());
        }
        Intent intent = new Intent(this, ImageGridActivity.class);
        // The position doubles as the request code, so onActivityResult can route the picked
        // images to the matching grid.
        startActivityForResult(intent, currentPickType);
    }

    @Override
    public void onUploadPicsSuccess(int picCount, @Nullable PicResultBean result) {
        // A null result ends the chain with nothing saved and Save re-enabled.
        if (result == null) {
            hideLoading();
            return;
        }
        List<Long> picIds = result.pic_ids;
        // For type 7 this runs once per grid. After the first grid, ids tagged 1 are stored and
        // the second grid is uploaded if it has pictures; otherwise saving starts. After the
        // second grid, ids tagged 2 are added and everything collected is saved in one call.
        if (type == 7) {
            if (picCount == 1) { //第一个
                submitPicIds.addAll(SubmitPicId.getData(1, picIds));
                if (picAdapter2.getPicCount() > 0) {
                    uploadPics(picAdapter2);
                } else {
                    // An empty collection is sent as null rather than as an empty JSON array.
                    if (submitPicIds.size() > 0) {
                        String picIdsStr = new Gson().toJson(submitPicIds);
                        submitDueDiligence(picIdsStr);
                    } else {
                        submitDueDiligence(null);
                    }
                }
            } else if (picCount == 2) { //第二个
                if (picIds != null && picIds.size() > 0) {
                    submitPicIds.addAll(SubmitPicId.getData(2, picIds));
                    if (submitPicIds.size() > 0) {
                        String picIdsStr = new Gson().toJson(submitPicIds);
                        submitDueDiligence(picIdsStr);
                    } else {
                        submitDueDiligence(null);
                    }
                } else {
                    submitDueDiligence(null);
                }
            } else { //第三个
                // Any other picCount for type 7 saves the text without pictures.
                submitDueDiligence(null);
            }
        } else {
            // Other types have one grid, whose ids are tagged 0. A missing or empty id list saves
            // the text alone.
            if (picIds != null && picIds.size() > 0) {
                submitPicIds.addAll(SubmitPicId.getData(0, picIds));
                if (submitPicIds.size() > 0) {
                    String picIdsStr = new Gson().toJson(submitPicIds);
                    submitDueDiligence(picIdsStr);
                } else {
                    submitDueDiligence(null);
                }
            } else {
                submitDueDiligence(null);
            }
        }
    }

    @Override
    public void onSubmitError(@Nullable String msg) {
        submitPicIds.clear();
        // Re-enables Save for a retry. A retried save uploads the pictures again, which is why the
        // collected ids were just cleared.
        hideLoading();
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSubmitSuccess(@Nullable Object null_result) {
        hideLoading();
        // Clearing the picture cache directory happens only after a successful save; the
        // collected ids are cleared after any save attempt. The caller then receives type with
        // RESULT_OK.
        List<SubmitPicId> temp = submitPicIds;
        if (temp != null) {
            temp.clear();
        }
        TempFileUtils.delete(TempFileUtils.getTempDir().getAbsolutePath());
        Intent intent = new Intent();
        intent.putExtra("type", type);
        // Set before finish so the result is delivered with the closing activity.
        setResult(Activity.RESULT_OK, intent);
        ToastUtil.show(this, R.mipmap.ic_toast_success, "发布成功", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onUploadPicsError(int code, @Nullable String msg) {
        // Same reset as a failed save. In a type-7 chain where the first grid uploaded and the
        // second failed, the stored first-grid ids are dropped too.
        List<SubmitPicId> temp = submitPicIds;
        if (temp != null) {
            temp.clear();
        }
        hideLoading();
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }
}
