/*
 * Shows one hot-topic page. The topic id and title arrive as routing extras, and the presenter
 * loads the topic each time the screen starts. showHotTopics then paints the background, the top
 * and bottom images and the house list from the result. The loaded bean is kept in hotTopics so
 * the share button can read its share block later, and until a load succeeds sharing does nothing.
 * Row taps open house details, dial a fixed number or open a web chat, and each call or consult
 * tap is logged first. The share dialog is built once in onCreate and closed whenever the screen
 * stops.
 */
package cn.lanmevio.module_home.controller;

import android.graphics.Bitmap;
import android.graphics.Color;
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
import cn.lanmevio.common.utils.ViewLogUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.ContentConstraintLayout;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.share.IShareListener;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.common.view.share.model.ShareContentBean;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_home.bean.HotTopicsBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import cn.lanmevio.module_home.R;
import androidx.core.content.ContextCompat;
import unnamed.HotTopicsAdapter;
import unnamed.HotTopicsPresenter;
import unnamed.HotTopicsView;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/home/home/HotTopics")
public class HotTopicsActivity extends BaseMVPActivity<HotTopicsView, HotTopicsPresenter>
        implements HotTopicsView, View.OnClickListener {

    /**
     * Filled from the "id" extra by ARouter's inject, and passed to the presenter on every
     * onStart.
     */
    @Autowired
    public long topicId;
    @Autowired
    public String title;

    public ContentConstraintLayout rootLayout;
    public AppCompatImageView titleBackButton;
    public AppCompatTextView titleText;
    public AppCompatImageView titleShareButton;
    public AppCompatImageView topImage;
    public RecyclerView houseList;
    public HotTopicsAdapter adapter;
    public AppCompatImageView bottomImage;

    public ShareDialog shareDialog;
    public HotTopicsBean hotTopics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.home_activity_hot_topics);
        // Injection must run before initData, which shows title, and before onStart, which loads
        // by topicId; otherwise both would still hold their defaults.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        rootLayout = findViewById(R.id.cl_hot_topics_layout_root);
        titleBackButton = findViewById(R.id.iv_hot_topics_title_back);
        titleText = findViewById(R.id.tv_hot_topics_title_content);
        titleShareButton = findViewById(R.id.iv_hot_topics_title_share);
        topImage = findViewById(R.id.iv_hot_topics_top_content);
        houseList = findViewById(R.id.rv_hot_topics_house_list);
        bottomImage = findViewById(R.id.iv_hot_topics_bottom_content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        houseList.setLayoutManager(layoutManager);
        // The adapter is created empty; rows arrive only through setData in showHotTopics.
        adapter = new HotTopicsAdapter(this);
        houseList.setAdapter(adapter);
        titleBackButton.setOnClickListener(this);
        titleShareButton.setOnClickListener(this);

        adapter.setListener(new HotTopicsAdapter.HouseClickListener() {
            @Override
            public void onItemClick(HotTopicsBean.ListHousesBean data) {
                // A null row is ignored rather than navigating with no id.
                if (null == data) {
                    return;
                }
                // Opens the house detail route keyed by the row's id under the extra name "id".
                ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", data.id).navigation();
            }

            @Override
            public void onCallClick(HotTopicsBean.ListHousesBean data) {
                // The tap is logged before dialing; unlike onItemClick there is no null check
                // here, so data must be non-null.
                ViewLogUtils.getInstance().logPut(HotTopicsActivity.this , "call", 1, String.valueOf(data.id), null);
                AppUtils.toDial(HotTopicsActivity.this, "400 000 0000,0");
            }

            @Override
            public void onMessageClick(HotTopicsBean.ListHousesBean data) {
                ViewLogUtils.getInstance().logPut(HotTopicsActivity.this , "consult", 1, String.valueOf(data.id), null);
                // Opens the in-app web page for the online consultation, titled with the
                // customer-service label.
                startActivity(WebActivity.newInstance(HotTopicsActivity.this,
                        "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android", "客服"));
            }
        });
    }

    private void initData() {
        titleText.setText(title);

        // share() calls initShare on this dialog, so it must exist before the share button can be
        // tapped; onStop also uses it.
        shareDialog = new ShareDialog(this, R.style.DialogTheme);
    }

    @Override
    public HotTopicsPresenter createPresenter() {
        return new HotTopicsPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not just on creation, so returning from a detail page reloads the
        // topic; the true flag is passed straight to the presenter.
        presenter.loadHotTopics(this, topicId, true);
    }

    @Override
    public void showHotTopics(HotTopicsBean bean) {
        // A null result leaves the current screen and hotTopics as they were.
        if (null == bean) {
            return;
        }
        hotTopics = bean;
        String center = null;
        // Without an info block, center stays null and thumb_type stays 0, and both still go to
        // getData and the adapter below.
        double thumb_type = 0;
        HotTopicsBean.InfoBean info = hotTopics.info;
        if (null != info) {
            center = info.background_image;
            thumb_type = info.thumb_type;
            // The server may send the colour with or without a leading '#'
            String backgroundColor = info.background_color;
            if (!TextUtils.isEmpty(backgroundColor)) {
                // Color.parseColor needs a leading '#' with six or eight hex digits. A value that
                // already has '#' is used only when longer than six characters, so "#FF8800" (7)
                // is applied while "#F80" (4) is skipped and the old background stays. A bare
                // "FF8800" becomes "#FF8800".
                if (backgroundColor.contains("#")) {
                    if (backgroundColor.length() > 6) {
                        rootLayout.setBackgroundColor(Color.parseColor(backgroundColor));
                    }
                } else {
                    rootLayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
                }
            } else {
                // An empty colour falls back to the c_F5F5F5 colour resource.
                rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.c_F5F5F5));
            }
            String topImg = info.main_image;
            // Each image view is shown only when its URL is non-empty, and is otherwise set to
            // GONE so it takes no layout space.
            if (!TextUtils.isEmpty(topImg)) {
                topImage.setVisibility(View.VISIBLE);
                GlideImgManager.glideView2(this, topImage, topImg);
            } else {
                topImage.setVisibility(View.GONE);
            }
            String bottomImg = info.bottom_image;
            if (!TextUtils.isEmpty(bottomImg)) {
                bottomImage.setVisibility(View.VISIBLE);
                GlideImgManager.glideView2(this, bottomImage, bottomImg);
            } else {
                bottomImage.setVisibility(View.GONE);
            }
        }

        // thumb_type comes from info, and center, the background image URL, goes to the adapter
        // with the rows; a null list leaves the previous rows on screen.
        List<HotTopicsBean.ListHousesBean> dataList =
                HotTopicsBean.getData(hotTopics, thumb_type);
        if (null == dataList) {
            return;
        }
        adapter.setData(dataList, center);
    }

    @Override
    public void showError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_hot_topics_title_back) {
            finish();
        } else if (id == R.id.iv_hot_topics_title_share) {
            // Before the first successful load, or if the topic has no share block, the share
            // button does nothing.
            if (null == hotTopics) {
                return;
            }
            HotTopicsBean.ShareBean shareBean = hotTopics.share;
            if (null == shareBean) {
                return;
            }
            share(shareBean.title, shareBean.cover_url, shareBean.link_url, shareBean.content);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the screen clears any loading state and closes the dialog so it is not left
        // showing over another screen.
        if (null == shareDialog) {
            return;
        }
        shareDialog.cancelLoading();
        shareDialog.dismiss();
    }

    /**
     * 分享
     */
    public void share(final String title, final String imgUrl, final String shareUrl, final String subTitle) {
        // Maps the four share values onto a ShareContentBean; subTitle becomes the description.
        ShareContentBean data = new ShareContentBean();
        data.title = title;
        data.shareImg = imgUrl;
        data.shareUrl = shareUrl;
        data.description = subTitle;
        shareDialog.initShare(data, new IShareListener() {
            @Override
            public void onPictureBackups(Bitmap bitmap) {
            }

            // Only success closes the dialog; onShareError and onShareCancel just show a toast and
            // leave it open.
            @Override
            public void onShareSuccess() {
                if (null == shareDialog) {
                    return;
                }
                ToastUtil.show(HotTopicsActivity.this,
                        R.mipmap.ic_toast_success,
                        "分享成功",
                        Toast.LENGTH_SHORT);
                shareDialog.dismiss();
            }

            @Override
            public void onShareError(String msg) {
                ToastUtil.show(HotTopicsActivity.this,
                        R.mipmap.ic_toast_error,
                        "分享失败",
                        Toast.LENGTH_SHORT);
            }

            @Override
            public void onShareCancel() {
                ToastUtil.show(HotTopicsActivity.this,
                        R.mipmap.ic_toast_error,
                        "取消分享",
                        Toast.LENGTH_SHORT);
            }

            @Override
            public void onShareStart() {
            }
        });
    }
}
