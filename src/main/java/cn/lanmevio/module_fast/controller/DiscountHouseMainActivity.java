/*
 * Shows the discount-house landing screen: onCreate sets the status bar, inflates the layout,
 * binds the clickable views, then loads a routed list fragment into the content container. All
 * clicks go through one onClick that dispatches on view id. The back icon finishes the activity,
 * the search and entrusted-disposal views open other routes, and the customer view opens a web
 * page. collapseAppBar is public so code holding this activity can collapse the app bar.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;

import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/fast/discountMain")
public class DiscountHouseMainActivity extends BaseActivity implements View.OnClickListener {

    public AppCompatImageView backIcon;
    public LinearLayoutCompat searchLayout;
    public LinearLayoutCompat entrustedDisposalLayout;
    public LinearLayoutCompat customerLayout;
    public AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_discount_house_main);
        // initView must run after setContentView, because findViewById only finds views once the
        // layout is inflated.
        initView();
        initData();
    }

    private void initView() {
        backIcon = findViewById(R.id.iv_discount_house_main_title_back);
        searchLayout = findViewById(R.id.ll_discount_house_main_search_layout);
        entrustedDisposalLayout = findViewById(R.id.ll_discount_house_main_entrusted_disposal);
        customerLayout = findViewById(R.id.ll_discount_house_main_customer);
        appBarLayout = findViewById(R.id.abl_discount_house_main_app_bar);

        backIcon.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        entrustedDisposalLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
    }

    private void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The list fragment is built through its ARouter path rather than a constructor, and the
        // cast assumes that route resolves to a Fragment; hintTitle ("为您推荐") is passed to it as a
        // string argument.
        Fragment houseFragment = (Fragment) ARouter.getInstance().build("/fast/discountHouseListMenu")
                .withString("hintTitle", "为您推荐")
                .navigation();
        // add is used rather than replace, so the fragment is placed into the container from the
        // layout.
        transaction.add(R.id.fl_discount_house_main_house_content, houseFragment).commit();
    }

    public void collapseAppBar() {
        // Passing false collapses the AppBarLayout.
        appBarLayout.setExpanded(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_discount_house_main_title_back) {
            finish();
        } else if (id == R.id.ll_discount_house_main_search_layout) {
            // 跳转到搜索
            ARouter.getInstance().build("/home/Search")
                    .withInt("typeIndex", 3)
                    .navigation();
        } else if (id == R.id.ll_discount_house_main_entrusted_disposal) {
            // comeRoute 2 is sent as an int extra, so the entrusted-disposal screen receives it
            // from this entry point.
            ARouter.getInstance().build("/fast/entrustedDisposal")
                    .withInt("comeRoute", 2)
                    .navigation();
        } else if (id == R.id.ll_discount_house_main_customer) {
            String zoosnetUrl = "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android";
            // WebActivity.newInstance builds the Intent from the chat URL and the page title "客服",
            // and this activity stays on the back stack underneath.
            startActivity(WebActivity.newInstance(this, zoosnetUrl, "客服"));
        }
    }
}
