/*
 * Shows a full-screen, swipeable set of house pictures grouped under category tabs, reached
 * through "/fast/newHouseBigPicture". The launching screen passes the categories and pictures as
 * JSON strings plus a start index; initData parses them with Gson, fills the counter, builds the
 * tabs and pager, then jumps to the start index. Swiping updates the counter and, 200 ms later,
 * selects the tab of the new picture's type, while picking a tab jumps to that category's first
 * picture. Tapping a picture asks whether to save it to the photo album.
 */
package cn.lanmevio.module_house.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.ProduceImageUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_photo.view.ViewPagerFixed;
import cn.lanmevio.module_house.bean.NewHouseAlbumBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.NewHouseBigPicturePresenter;
import unnamed.NewHouseBigPictureView;
import unnamed.PictureAdapter;
import cn.lanmevio.module_house.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TypeTabHelper;

@Route(path = "/fast/newHouseBigPicture")
public class NewHouseBigPictureActivity extends BaseMVPActivity<NewHouseBigPictureView, NewHouseBigPicturePresenter> implements NewHouseBigPictureView, View.OnClickListener {

    /**
     * 视图
     **/
    public AppCompatImageView backButton;
    /**
     * Show the current picture number and "/total", both taken from each picture's currentNum and
     * allNum rather than from the pager position.
     */
    public AppCompatTextView currentNumText;
    public AppCompatTextView allNumText;
    public TabLayout tabLayout;
    public ViewPagerFixed viewPager;


    /**
     * 工具类
     **/
    public TypeTabHelper typeTabHelper;
    public PictureAdapter pictureAdapter;

    /**
     * 数据源
     **/
    @Autowired(name = "titleData")
    public String titleData;
    @Autowired(name = "listData")
    public String listData;
    @Autowired(name = "index")
    public int index;//初始显示位置
    @Autowired(name = "phone")
    public String phone;
    /**
     * Parsed from titleData and listData in initData; null until then, which the page listener
     * checks.
     */
    public List<NewHouseAlbumBean.TypeBean> typeList;
    public List<NewHouseAlbumBean.ListBean> pictureList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, R.color.c_00000000, false);
        setContentView(R.layout.fast_new_activity_house_big_picture);

        // Injection precedes initData, which parses the injected JSON strings.
        ARouter.getInstance().inject(this);

        typeTabHelper = new TypeTabHelper();

        // initView creates pictureAdapter and finds the views before initData fills them.
        initView();
        initData();
    }

    @Override
    public NewHouseBigPicturePresenter createPresenter() {
        return new NewHouseBigPicturePresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_new_house_big_picture_title_back) {
            finish();
        }
    }

    public void initData() {
        // Gson returns null for null or empty input, in which case the method stops and the screen
        // stays empty.
        typeList = new Gson().fromJson(titleData,new TypeToken<ArrayList<NewHouseAlbumBean.TypeBean>>() {}.getType());
        if (typeList == null) return;

        pictureList = new Gson().fromJson(listData,new TypeToken<ArrayList<NewHouseAlbumBean.ListBean>>() {}.getType());
        if (pictureList == null) return;

        // The counter starts from the first picture; an empty list shows 0 and "/0".
        if (pictureList != null && pictureList.size() > 0) {
            NewHouseAlbumBean.ListBean tempBean = pictureList.get(0);
            if (tempBean != null) {
                currentNumText.setText(String.valueOf(tempBean.currentNum));
                allNumText.setText("/" + tempBean.allNum);
            }
        } else {
            currentNumText.setText(String.valueOf(0));
            allNumText.setText("/0");
        }

        typeTabHelper.initTabs(this, typeList, tabLayout, new TypeTabHelper.TypeTabListener() {
            @Override
            public void onTypeSelected(NewHouseAlbumBean.TypeBean bean) {
                // Selecting a category jumps the pager to its first picture.
                viewPager.setCurrentItem(bean.firstIndex);
            }
        });
        // Pictures are loaded before setCurrentItem so the start index refers to an existing page;
        // false skips the scroll animation.
        pictureAdapter.updateView(pictureList);
        viewPager.setCurrentItem(index, false);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_new_house_big_picture_title_back);
        currentNumText = findViewById(R.id.tv_new_house_big_picture_title_current_num);
        allNumText = findViewById(R.id.tv_new_house_big_picture_title_all_num);
        tabLayout = findViewById(R.id.tl_new_house_big_picture_tab_layout);
        viewPager = findViewById(R.id.v_new_house_big_picture_content);

        // The adapter is set on the pager here, still empty, and gets its pictures in initData.
        pictureAdapter = new PictureAdapter(this);
        viewPager.setAdapter(pictureAdapter);
        pictureAdapter.setOnPictureClickListener(new PictureAdapter.OnPictureClickListener() {
            @Override
            public void onPictureClick(NewHouseAlbumBean.ListBean bean) {
                if (bean == null) return;

                String url = bean.url;
                if (TextUtils.isEmpty(url)) return;

                // A confirm dialog offers to save the tapped picture's URL to the album; pictures
                // without a URL return before it.
                final AppDialog dialog = new AppDialog(NewHouseBigPictureActivity.this).builder();
                dialog.setTitle("提示");
                dialog.setContent("是否保存到相册？");
                dialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(url)) return;

                        ProduceImageUtils.saveUrlImage(NewHouseBigPictureActivity.this, url);

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pictureList == null) return;
                // position indexes pictureList directly, so the adapter's pages must match that
                // list one to one.
                NewHouseAlbumBean.ListBean picture = pictureList.get(position);
                if (picture == null) return;

                currentNumText.setText(String.valueOf(picture.currentNum));
                allNumText.setText("/" + picture.allNum);

                // Tab selection waits 200 ms and reuses the picture captured here.
                allNumText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        typeTabHelper.selectTab(picture.type, tabLayout);
                    }
                }, 200);
            }
        });

        backButton.setOnClickListener(this);
    }
}
