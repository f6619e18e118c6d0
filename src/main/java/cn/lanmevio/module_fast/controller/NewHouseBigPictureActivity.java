/*
 * Shows a swipeable gallery of new-house album pictures grouped under category tabs, with a page
 * counter, a long-press save prompt, a free-car consult dialog and a call button. Its inputs
 * arrive through ARouter injection as JSON strings for the categories and the pictures, plus a
 * start index and a phone number. onCreate injects these, initView wires the views and listeners,
 * and initData parses the JSON and feeds the adapter and tabs. Tabs and pager stay in step both
 * ways: picking a tab jumps to that category's first picture, and landing on a page reselects the
 * tab for that picture's type. The free-car request goes through the presenter, whose submit
 * callbacks act on the consult dialog kept in a field.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.ProduceImageUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_fast.bean.NewHouseAlbumBean;
import cn.lanmevio.module_fast.widget.ViewPagerFixed;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConsultDialog;
import cn.lanmevio.module_fast.R;
import unnamed.NewHouseAlbumTabHelper;
import unnamed.NewHouseBigPictureAdapter;
import unnamed.NewHouseBigPicturePresenter;
import unnamed.NewHouseBigPictureView;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 新房大图浏览页面
 */
@Route(path = "/fast/newHouseBigPicture")
public class NewHouseBigPictureActivity extends BaseMVPActivity<NewHouseBigPictureView, NewHouseBigPicturePresenter> implements NewHouseBigPictureView, View.OnClickListener {
    // 返回按钮
    public AppCompatImageView backButton;
    // 当前下标
    public AppCompatTextView currentNumView;
    // 总数
    public AppCompatTextView allNumView;
    // 分类标题
    public TabLayout tabLayout;
    // 内容
    public ViewPagerFixed viewPager;
    // 免费专车
    public AppCompatTextView carButton;
    // 电话
    public AppCompatTextView callButton;

    /**
     * Created in initView with no data and filled in initData, so the pager is empty until parsing
     * succeeds.
     */
    public NewHouseBigPictureAdapter pictureAdapter;
    /**
     * Built in onCreate before initView because both the page listener and initData call into it.
     */
    public NewHouseAlbumTabHelper tabHelper;

    /**
     * JSON array of category TypeBean entries; if it does not parse to a list, initData stops and
     * nothing is shown.
     */
    @Autowired
    public String titleData;
    /**
     * JSON array of ListBean pictures, in the same order as the pager positions.
     */
    @Autowired
    public String listData;
    /**
     * Zero-based pager position to open on, applied without animation at the end of initData.
     */
    @Autowired
    public int index;
    /**
     * Number dialed by the call button; it is separate from the user's own phone offered in the
     * consult dialog.
     */
    @Autowired
    public String phone;

    /**
     * Both lists stay null until initData parses them, which the page listener checks before
     * indexing.
     */
    public List<NewHouseAlbumBean.TypeBean> typeList;
    public List<NewHouseAlbumBean.ListBean> pictureList;

    /**
     * Most recently opened consult dialog; the submit callbacks return early while it is still
     * null.
     */
    public ConsultDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, false);
        setContentView(R.layout.fast_new_activity_house_big_picture);
        // Injection must run before initData, which reads the injected fields.
        ARouter.getInstance().inject(this);
        tabHelper = new NewHouseAlbumTabHelper();
        initView();
        initData();
    }

    /**
     * 返回 Presenter
     */
    @Override
    public NewHouseBigPicturePresenter createPresenter() {
        return new NewHouseBigPicturePresenter();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        backButton = findViewById(R.id.iv_new_house_big_picture_title_back);
        currentNumView = findViewById(R.id.tv_new_house_big_picture_title_current_num);
        allNumView = findViewById(R.id.tv_new_house_big_picture_title_all_num);
        tabLayout = findViewById(R.id.tl_new_house_big_picture_tab_layout);
        viewPager = findViewById(R.id.v_new_house_big_picture_content);
        carButton = findViewById(R.id.tv_new_house_big_picture_car);
        callButton = findViewById(R.id.tv_new_house_big_picture_call);

        // The adapter is attached empty here; initData later hands it the parsed picture list.
        pictureAdapter = new NewHouseBigPictureAdapter(this);
        viewPager.setAdapter(pictureAdapter);

        // 询问是否保存图片
        pictureAdapter.setOnPictureLongClickListener(new NewHouseBigPictureAdapter.OnPictureLongClickListener() {
            @Override
            public void onLongClick(NewHouseAlbumBean.ListBean bean) {
                // A long press does nothing when the bean or its URL is missing, so no dialog
                // opens.
                if (bean == null) return;
                String url = bean.url;
                if (TextUtils.isEmpty(url)) return;
                // This local AppDialog is separate from the ConsultDialog field of the same name,
                // and both buttons below dismiss this local one.
                AppDialog dialog = new AppDialog(NewHouseBigPictureActivity.this).builder();
                dialog.setTitle("提示");
                dialog.setContent("是否保存到相册？");
                dialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(url)) return;
                        // 保存图片
                        ProduceImageUtils.saveUrlImage(NewHouseBigPictureActivity.this, url);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // 监听滑动（更新TAB位置）
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page events arriving before initData has parsed the pictures are ignored.
                if (pictureList == null) return;
                NewHouseAlbumBean.ListBean bean = pictureList.get(position);
                if (bean == null) return;
                // The counter comes from the bean, not from the position; with currentNum 3 and
                // allNum 12 it reads "3" and "/12".
                currentNumView.setText(String.valueOf(bean.currentNum));
                allNumView.setText("/" + bean.allNum);
                // The bean is captured, and the tab for its type is selected 200 ms later through
                // the text view's message queue.
                allNumView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabHelper.selectTab(bean.type, tabLayout);
                    }
                }, 200);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // 点击事件
        backButton.setOnClickListener(this);
        carButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    public void initData() {

        Gson gson = new Gson();
        // Gson returns null for a null or empty string, so a missing extra ends initData here and
        // leaves the pager and counter empty.
        typeList = gson.fromJson(titleData, new TypeToken<ArrayList<NewHouseAlbumBean.TypeBean>>() {
        }.getType());
        if (typeList == null) return;
        pictureList = gson.fromJson(listData, new TypeToken<ArrayList<NewHouseAlbumBean.ListBean>>() {
        }.getType());
        if (pictureList == null) return;

        // The else branch runs only for an empty list, since a null list has already returned; it
        // shows "0" and "/0".
        if (pictureList != null && pictureList.size() > 0) {
            NewHouseAlbumBean.ListBean bean = pictureList.get(0);
            if (bean != null) {
                currentNumView.setText(String.valueOf(bean.currentNum));
                allNumView.setText("/" + bean.allNum);
            }
        } else {
            currentNumView.setText(String.valueOf(0));
            allNumView.setText("/" + 0);
        }

        // 绑定 tab
        tabHelper.bind(this, typeList, tabLayout, new NewHouseAlbumTabHelper.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(NewHouseAlbumBean.TypeBean bean) {
                // The pager jumps to the category's first picture; a category with firstIndex 5
                // shows the sixth page.
                viewPager.setCurrentItem(bean.firstIndex);
            }
        });

        // 加载图片数据
        pictureAdapter.setData(pictureList);

        // 跳转位置
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int code, String msg) {
        // Errors reported by the presenter are shown as an error toast with the server message.
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onClick(View v) {
        // The three buttons share this listener and are told apart by view id.
        int id = v.getId();
        if (id == R.id.iv_new_house_big_picture_title_back) {
            finish();
        } else if (id == R.id.tv_new_house_big_picture_car) {
            boolean isLogin = UserUtils.isLogin(this);
            // This local phone is the logged-in user's stored number, or null when no user info
            // exists; it is passed to the dialog, not dialed.
            UserBean bean = UserUtils.getUserInfo(this);
            String phone = bean != null ? bean.phone : null;

            dialog = new ConsultDialog(this).builder();
            // The dialog is given the login state, title, header image, prompt text, user phone
            // and the two confirm handlers below.
            dialog.setup(isLogin, "免费专车", R.mipmap.ic_new_house_dialog_top04, "免费专车\n带您看遍心动好房", phone,
                    new ConsultDialog.ConsultDialogListener() {
                @Override
                public void onConfirm(String phone) {
                    // The one-argument confirm sends only the phone, parsed as a long, to the
                    // presenter.
                    presenter.requestFreeCar(NewHouseBigPictureActivity.this, Long.parseLong(phone), true);
                }

                @Override
                public void onConfirm(String phone, String code) {
                    // The two-argument confirm also sends the code parsed as an int and the
                    // constant 37.
                    presenter.requestFreeCar(NewHouseBigPictureActivity.this, Long.parseLong(phone), Integer.parseInt(code), 37, true);
                }
            });
            dialog.show();

        } else if (id == R.id.tv_new_house_big_picture_call) {
            // Dials the injected phone field, not the user's number.
            AppUtils.toDial(this, phone);
        }
    }

    @Override
    public void onSubmitSuccess() {
        if (dialog ==  null) return;
        // On success the consult dialog closes before the success toast shows.
        dialog.dismiss();
        ToastUtil.show(this, R.mipmap.ic_toast_success, "提交成功", 0);
    }

    @Override
    public void onSubmitFailed(int code, String msg) {
        if (dialog ==  null) return;
        // Failure handling is left to the dialog itself, which stays open.
        dialog.onSubmitFailed();
    }
}
