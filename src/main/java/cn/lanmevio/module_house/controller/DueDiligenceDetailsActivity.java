/*
 * Displays one due-diligence survey item that arrives as JSON: a heading chosen by type, a
 * description and a three-column picture grid. Tapping a picture opens the preview screen for a
 * result, and any ids it sends back are removed from the grid and mark the screen as changed.
 * onCreate must set the layout and inject the extras before initView and initData run, because
 * initData reads both the views and the injected fields. When the user leaves by the back key or
 * the back icon, a change is reported to the launching screen as RESULT_OK.
 */
package cn.lanmevio.module_house.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_house.bean.HouseDetailsSurveyBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Nullable;
import cn.lanmevio.module_house.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SurveyPicAdapter;

@Route(path = "/fast/DueDiligenceDetails")
public class DueDiligenceDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent with the preview navigation and checked in onActivityResult, so only that screen's
     * reply is handled.
     */
    public static final int REQUEST_CODE_PIC_PREVIEW = 0x1003; // 图片预览界面

    public AppCompatImageView backView;
    public AppCompatTextView titleView;
    public AppCompatTextView categoryTitleView;
    public AppCompatTextView contentView;
    public AppCompatTextView picTitleView;
    public RecyclerView picRecyclerView;
    public SurveyPicAdapter picAdapter;

    @Autowired()
    public long houseId;
    @Autowired()
    public String dataJson;
    @Autowired()
    public String title;
    @Autowired()
    public int type;

    /**
     * Becomes true only after the preview returns ids to delete, and it decides the result code on
     * exit.
     */
    public boolean hasChanged;
    /**
     * Stays null until initData parses dataJson, so picture taps are ignored before then or if
     * parsing fails.
     */
    public HouseDetailsSurveyBean.ListBean surveyItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_due_diligence_details);
        // Injection follows setContentView and must come before initData, which reads dataJson,
        // title and type.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        backView = this.findViewById(R.id.iv_due_diligence_details_back);
        titleView = this.findViewById(R.id.tv_due_diligence_details_title);
        categoryTitleView = this.findViewById(R.id.tv_due_diligence_details_title01);
        contentView = this.findViewById(R.id.tv_due_diligence_details_content);
        picTitleView = this.findViewById(R.id.tv_due_diligence_details_title02);
        picRecyclerView = this.findViewById(R.id.rv_due_diligence_details_pic);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        picRecyclerView.setLayoutManager(gridLayoutManager); // 布局管理器
        picAdapter = new SurveyPicAdapter(this);
        picRecyclerView.setAdapter(picAdapter);

        backView.setOnClickListener(this);

        picAdapter.setOnItemClickListener(new SurveyPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (surveyItem == null) return;
                // Sends the whole picture list as JSON together with the tapped index, so the
                // preview can page from that picture.
                ARouter.getInstance()
                        .build("/fast/DueDiligencePicPreview")
                        .withLong("houseId", houseId)
                        .withString("data", new Gson().toJson(surveyItem.pics))
                        .withInt("index", position)
                        .navigation(DueDiligenceDetailsActivity.this, REQUEST_CODE_PIC_PREVIEW);
            }
        });
    }

    /**
     * 初始化数据渲染界面
     */
    private void initData() {
        // Without data nothing is filled in, not even the title, and the layout keeps its
        // defaults.
        if (TextUtils.isEmpty(dataJson)) return;
        // Drops the first two characters, so "abcde" is shown as "cde". A title of two characters
        // or fewer is shown unchanged, and so is null.
        if (!TextUtils.isEmpty(title) && title.length() > 2) {
            String s = title.substring(2);
            titleView.setText(s);
        } else {
            titleView.setText(title);
        }

        // Types 1, 2 and 4 hide the picture heading, and the other listed types show it with their
        // own label. Any other type leaves both headings as the layout sets them. The order of the
        // checks does not matter because each type matches only one branch.
        if (type == 1) {
            categoryTitleView.setText("欠费情况描述");
            picTitleView.setVisibility(View.GONE);
        } else if (type == 2) {
            categoryTitleView.setText("占用情况描述");
            picTitleView.setVisibility(View.GONE);
        } else if (type == 3) {
            categoryTitleView.setText("案情描述");
            picTitleView.setVisibility(View.VISIBLE);
            picTitleView.setText("案情图片");
        } else if (type == 4) {
            categoryTitleView.setText("产权性质描述");
            picTitleView.setVisibility(View.GONE);
        } else if (type == 5) {
            categoryTitleView.setText("房屋朝向、居室描述");
            picTitleView.setVisibility(View.VISIBLE);
            picTitleView.setText("房屋朝向、居室图片");
        } else if (type == 24) {
            categoryTitleView.setText("户型图描述");
            picTitleView.setVisibility(View.VISIBLE);
            picTitleView.setText("户型图片");
        } else if (type == 6) {
            categoryTitleView.setText("价格参考描述");
            picTitleView.setVisibility(View.VISIBLE);
            picTitleView.setText("价格参考图片");
        } else if (type == 7) {
            categoryTitleView.setText("所在位置描述");
            picTitleView.setVisibility(View.VISIBLE);
            picTitleView.setText("所在位置图片");
        } else if (type == 8) {
            categoryTitleView.setText("实勘讨论描述");
            picTitleView.setVisibility(View.VISIBLE);
            picTitleView.setText("实勘图片");
        } else if (type == 9) {
            categoryTitleView.setText("渠道描述");
            picTitleView.setVisibility(View.VISIBLE);
            picTitleView.setText("渠道图片");
        } else if (type == 10) {
            categoryTitleView.setText("看样描述");
            picTitleView.setVisibility(View.VISIBLE);
            picTitleView.setText("看样图片");
        }

        // A null result stops rendering after the headings are already set.
        surveyItem = new Gson().fromJson(dataJson, HouseDetailsSurveyBean.ListBean.class);
        if (surveyItem == null) return;

        // Sections are only ever made visible here, never hidden, so an empty field leaves the
        // visibility that the layout or the type branch set.
        if (!TextUtils.isEmpty(surveyItem.content)) {
            categoryTitleView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(surveyItem.content);
        }
        // With pictures present this shows the picture heading even for types 1, 2 and 4, which
        // hid it above.
        if (surveyItem.pics != null && surveyItem.pics.size() > 0) {
            picTitleView.setVisibility(View.VISIBLE);
            picRecyclerView.setVisibility(View.VISIBLE);
            picAdapter.setData(surveyItem.pics);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled preview changes nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE_PIC_PREVIEW) {
            if (data == null) return;
            String idsJson = data.getStringExtra("ids");
            if (idsJson == null) return;
            // A reply of "[12,15]" becomes a list of two Longs that are passed to the adapter for
            // removal.
            List<Long> ids = new Gson().fromJson(idsJson, new TypeToken<ArrayList<Long>>() {
            }.getType());
            if (ids == null) return;
            picAdapter.removeByIds(ids);
            // Set whenever a list parses, even an empty one, so exit then reports RESULT_OK.
            hasChanged = true;
        }
    }


    @Override
    public void onBackPressed() {
        // The result must be set before finish to reach the caller; otherwise it receives
        // RESULT_CANCELED. super is not called, so finishing here is the only back behaviour.
        if (hasChanged) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back icon uses the same exit logic as the back key.
        if (id == R.id.iv_due_diligence_details_back) {
            if (hasChanged) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        }
    }
}
