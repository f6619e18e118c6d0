/*
 * Shows a full-screen, swipeable gallery built from a JSON list of pictures, opening at a chosen
 * index, with a current/total counter in the title. After injection fills the JSON, the index and
 * the watermark flag, initView builds the pager and its adapter, and initData parses the list and
 * moves the pager to the start page. Tapping a picture asks whether to save it to the album and,
 * on confirm, saves it from its URL.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.ProduceImageUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;
import cn.lanmevio.module_fast.widget.ViewPagerFixed;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.BigPictureAdapter;
import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 功能描述：图片预览界面
 *
 */
@Route(path = "/fast/DueDiligencePicPreview")
public class BigPicturePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These three fields are filled from the launch extras by the ARouter inject call in onCreate.
     */
    @Autowired
    public String picturesJson;
    @Autowired
    public int startIndex;
    @Autowired
    public boolean watermarkEnabled;

    /**
     * 返回按钮
     */
    public AppCompatImageView backButton;
    /**
     * 当前索引
     */
    public AppCompatTextView currentNumText;
    /**
     * 图片总数
     */
    public AppCompatTextView totalNumText;
    /**
     * 图片内容
     */
    public ViewPagerFixed picturePager;
    /**
     * 页码适配器
     */
    public BigPictureAdapter pictureAdapter;
    /**
     * 图片数据源
     */
    public List<HouseDetailsPicsBean> pictures;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, false);
        setContentView(R.layout.fast_activity_big_picture_preview);
        // Injection must run before initView, because the adapter is built with watermarkEnabled
        // and initData reads picturesJson and startIndex.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_big_picture_preview_title_back);
        currentNumText = findViewById(R.id.tv_big_picture_preview_title_current_num);
        totalNumText = findViewById(R.id.tv_big_picture_preview_title_all_num);
        picturePager = findViewById(R.id.v_big_picture_preview_content);

        pictureAdapter = new BigPictureAdapter(this, watermarkEnabled);
        picturePager.setAdapter(pictureAdapter);

        pictureAdapter.setOnPictureClickListener(new BigPictureAdapter.OnPictureClickListener() {
            @Override
            public void onPictureClick(final HouseDetailsPicsBean data) {

                // A tap on an item that is null or has an empty URL opens no dialog.
                if (data == null) {
                    return;

                }
                final String url = data.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;

                }

                final AppDialog dialog = new AppDialog(BigPicturePreviewActivity.this).builder();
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
                        if (TextUtils.isEmpty(url)) {
                            return;

                        }
                        // Saves the image from its URL, then closes the dialog; Cancel only closes
                        // it.
                        ProduceImageUtils.saveUrlImage(BigPicturePreviewActivity.this, url);
                        dialog.dismiss();

                    }
                });
                dialog.show();

            }

        });
        picturePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions start at 0 and the counter starts at 1, so position 0 shows "1".
                currentNumText.setText(String.valueOf(position + 1));
            }
        });

        backButton.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    public void initData() {
        // With no JSON the adapter gets no pictures and the counters keep their layout text.
        if (TextUtils.isEmpty(picturesJson)) {
            return;

        }
        Gson gson = new Gson();
        // The TypeToken passes the element type to Gson, so each entry becomes a
        // HouseDetailsPicsBean rather than a generic map.
        List<HouseDetailsPicsBean> data = gson.fromJson(picturesJson, new TypeToken<List<HouseDetailsPicsBean>>() {
        }.getType());
        pictures = data;

        if (pictures == null) {
            return;

        }
        // For example, with 5 pictures and startIndex 2 the counter reads "3" and the total "/5".
        // The counter is set here because the page listener only reports later page changes. An
        // empty list skips the counter but still reaches the adapter.
        if (pictures.size() > 0) {
            currentNumText.setText(String.valueOf(startIndex + 1));
            totalNumText.setText("/" + pictures.size());

        }
        pictureAdapter.setPictures(pictures);
        // Passing false jumps to the start page without the scroll animation.
        picturePager.setCurrentItem(startIndex, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_big_picture_preview_title_back) {
            finish();
        }

    }

}
