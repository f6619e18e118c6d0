/*
 * Shows one image full screen in a zoomable PhotoView, with a title and a parenthesised subtitle,
 * reached through the "/fast/NewHouseTypeBigPicture" route. onCreate sets the layout and lets
 * ARouter fill roomName, areaText and imageUrl from the intent. It then binds the views in
 * initView before initData writes the texts and loads the picture. A long press on the picture
 * opens a dialog offering to save the image to the gallery. The extra button dials a fixed number.
 */
package cn.lanmevio.module_fast.controller;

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

import cn.lanmevio.module_fast.R;
import unnamed.ImageLoader;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Description：新房户型大图展示页面
 */
@Route(path = "/fast/NewHouseTypeBigPicture")
public class NewHouseTypeBigPictureActivity extends BaseActivity
{
    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public AppCompatTextView subtitleView;
    public PhotoView pictureView;
    public AppCompatTextView customButton;

    /**
     * Filled from the "room", "area" and "url" extras. The detail screen passes its title, area
     * text and image address under exactly these keys.
     */
    @Autowired
    public String roomName;
    @Autowired
    public String areaText;
    @Autowired
    public String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, false);
        setContentView(R.layout.fast_activity_new_house_type_big_picture);
        // Injection must come after setContentView and before initData, which reads the injected
        // fields; calling initData first would see them null.
        ARouter.getInstance().inject(this);

        initView();
        initData();
    }

    private void initData()
    {
        titleView.setText(roomName);
        // Wraps the area text in parentheses, e.g. "89m²" becomes "(89m²)"; a missing extra is
        // null, which concatenation renders as "(null)".
        subtitleView.setText("(" + areaText + ")");

        // The texts are set even without an image. A null or empty URL skips both the zoom setup
        // and the load.
        if (TextUtils.isEmpty(imageUrl))
        {
            return;
        }

        // Allows zooming up to four times the fitted scale.
        pictureView.setMaximumScale(4);

        // The same default square drawable serves as both placeholder and error image.
        ImageLoader.load(this, imageUrl, R.drawable.ic_square_default, R.drawable.ic_square_default, pictureView);
    }

    private void initView()
    {
        backButton = findViewById(R.id.iv_new_house_type_big_picture_back);
        titleView = findViewById(R.id.tv_new_house_type_big_picture_title);
        subtitleView = findViewById(R.id.tv_new_house_type_big_picture_title2);
        pictureView = findViewById(R.id.v_new_house_type_big_picture_content);
        customButton = findViewById(R.id.tv_new_house_type_big_picture_custom);

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        pictureView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Builds a new confirm dialog on each long press; its cancel button only dismisses
                // it.
                final AppDialog dialog = new AppDialog(NewHouseTypeBigPictureActivity.this).builder();
                dialog.setTitle("提示");
                dialog.setContent("是否保存到相册？");
                dialog.setLeftButton("取消", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确认", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Without a URL, confirming does nothing and the dialog stays open.
                        if (TextUtils.isEmpty(imageUrl))
                        {
                            return;
                        }
                        ProduceImageUtils.saveUrlImage(NewHouseTypeBigPictureActivity.this, imageUrl);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return false;
            }
        });

        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.toDial(NewHouseTypeBigPictureActivity.this, "4001234567");
            }
        });
    }
}
