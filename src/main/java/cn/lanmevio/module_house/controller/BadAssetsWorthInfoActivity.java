/*
 * Full-screen page that shows an HTML string, passed as the "data" extra, in an HtmlTextView with
 * a back button. Leaving by the button or by the system back key plays the same slide-down exit
 * animation.
 */
package cn.lanmevio.module_house.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_fast.utils.HtmlTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import cn.lanmevio.module_house.R;

@Route(path = "/fast/BadAssetsWorthInfo")
public class BadAssetsWorthInfoActivity extends BaseActivity {
    private HtmlTextView contentView;
    private AppCompatImageView backButton;

    @Autowired(name = "data")
    public String htmlContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_dialog_bad_assets_worth_view);
        // Injection must come before initData, which renders htmlContent.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initData() {
        contentView.setHtmlFromString(htmlContent);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_bad_assets_worth_info_back);
        contentView = findViewById(R.id.tv_bad_assets_worth_info_content);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish, so these animations replace the default exit
                // transition. onBackPressed does the same for the back key.
                overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
    }
}
