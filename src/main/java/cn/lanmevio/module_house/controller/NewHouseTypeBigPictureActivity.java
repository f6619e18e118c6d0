/*
 * Shows one floor-plan image full screen, zoomable, with the room name and area that ARouter
 * passes in the route. Long-pressing the image opens a dialog that offers to save it to the
 * gallery. The service label dials a fixed phone line, and the back button closes the screen.
 */
package cn.lanmevio.module_house.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.ProduceImageUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.library_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import uk.co.senab.photoview.PhotoView;

import unnamed.ImageLoader;
import cn.lanmevio.module_house.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 户型大图
 */
@Route(path = "/fast/NewHouseTypeBigPicture")
public class NewHouseTypeBigPictureActivity extends BaseActivity {

    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public AppCompatTextView subtitleView;
    public PhotoView photoView;
    public AppCompatTextView customerServiceView;

    /**
     * 房型名称
     */
    @Autowired
    public String roomName;

    /**
     * 面积
     */
    @Autowired
    public String area;

    /**
     * 图片Url
     */
    @Autowired
    public String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, false);
        setContentView(R.layout.fast_activity_new_house_type_big_picture);
        // Fills roomName, area and imageUrl from the route, which initData needs, so it has to run
        // before initData.
        ARouter.getInstance().inject(this);

        // Views are found and wired first, because initData writes into them.
        initView();
        initData();
    }

    /**
     * 初始化-布局
     */
    private void initView() {
        backButton = findViewById(R.id.iv_new_house_type_big_picture_back);
        titleView = findViewById(R.id.tv_new_house_type_big_picture_title);
        subtitleView = findViewById(R.id.tv_new_house_type_big_picture_title2);
        photoView = findViewById(R.id.v_new_house_type_big_picture_content);
        customerServiceView = findViewById(R.id.tv_new_house_type_big_picture_custom);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each long press builds and shows a new confirmation dialog.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final AppDialog dialog = new AppDialog(NewHouseTypeBigPictureActivity.this)
                        .builder();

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
                        // With no URL the confirm button does nothing and the dialog stays open.
                        if (TextUtils.isEmpty(imageUrl)) {
                            return;
                        }

                        // Saves the image from its URL, not from the pixels on screen, so it works
                        // even if loading failed.
                        ProduceImageUtils.saveUrlImage(NewHouseTypeBigPictureActivity.this, imageUrl);

                        dialog.dismiss();
                    }
                });

                dialog.show();

                // Returns false, so the long click is reported as not consumed.
                return false;
            }
        });

        customerServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer for the fixed customer service number through AppUtils.
                AppUtils.toDial(NewHouseTypeBigPictureActivity.this, "4000000000");
            }
        });
    }

    /**
     * 初始化-数据
     */
    private void initData() {
        titleView.setText(roomName);
        // The area is wrapped in parentheses, and a null area shows as "(null)" because Java
        // string concatenation writes null as text.
        subtitleView.setText("(" + area + ")");

        // Without a URL the zoom limit is not set and no image is loaded, so the view keeps what
        // the layout gave it.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // Lets the user pinch-zoom up to four times the fitted size.
        photoView .setMaximumScale(4);

        // The same default square image serves as both the placeholder and the error image.
        ImageLoader.load(this, imageUrl, R.mipmap.ic_square_default, R.mipmap.ic_square_default,
                photoView);
    }
}
