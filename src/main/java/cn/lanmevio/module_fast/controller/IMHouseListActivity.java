/*
 * Hosts a listing-list fragment loaded from the router and a search bar that opens a search screen
 * for a result. When that search returns RESULT_OK, the "house_data" string is copied into a new
 * result intent, passed back to this screen's caller, and the screen finishes. The back button
 * simply finishes without a result.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import androidx.fragment.app.FragmentTransaction;
import androidx.annotation.Nullable;
import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * IM房源列表界面
 */
@Route(path = "/fast/imHouseList")
public class IMHouseListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that ties the search screen's result back to onActivityResult.
     */
    public static final int REQUEST_SEARCH = 1200;

    public AppCompatImageView backButton;
    public LinearLayoutCompat searchLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_im_house_list);
        ARouter.getInstance().inject(this);
        this.initView();
    }

    private void initView() {
        this.backButton = this.findViewById(R.id.iv_im_house_list_back);
        this.searchLayout = this.findViewById(R.id.ll_im_house_list_search_layout);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The router builds the fragment from its path with a "hintTitle" argument. The result is
        // cast to Fragment.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/fast/imHouseListContent").withString("hintTitle", "为您推荐").navigation();
        fragmentTransaction.add(R.id.fl_im_house_list_content, fragment).commit();

        this.backButton.setOnClickListener(this);
        this.searchLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_im_house_list_back) {
            this.finish();
        } else if (v.getId() == R.id.ll_im_house_list_search_layout) {
            // Opened for a result so the chosen listing comes back under REQUEST_SEARCH.
            ARouter.getInstance().build("/fast/imHouseSearchList").withString("hintTitle", "为您推荐"). navigation(this, REQUEST_SEARCH);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, and so are requests other than
        // REQUEST_SEARCH.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SEARCH) {
            // Returns if the result intent carries no extras.
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // The JSON string is passed on unchanged, and the screen closes so the caller receives
            // it directly.
            String houseDataJson = bundle.getString("house_data");
            Intent intent = new Intent();
            intent.putExtra("house_data", houseDataJson);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
