/*
 * Presents a set of tool buttons, routed at /my/purchaseUtils, and opens a web page for each one:
 * purchase qualifications, tax calculation, house evaluation, an encyclopedia and nearby schools.
 * Unlike the other screens in this package, it has no presenter. onCreate sets a white status bar,
 * inflates the layout and injects ARouter fields. initView then looks up the six image buttons and
 * makes the activity their single click listener, and onClick picks the action by the clicked
 * view's id.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.web.EncyclopediasWebActivity;
import cn.lanmevio.common.web.EvaluationWebActivity;
import cn.lanmevio.common.web.QualificationsWebActivity;
import cn.lanmevio.common.web.SchoolWebActivity;
import cn.lanmevio.common.web.TaxationWebActivity;
import cn.lanmevio.library_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.lanmevio.module_my.R;
import com.alibaba.android.arouter.launcher.ARouter;

/***
 * 功能描述：工具收纳盒
 */
@Route(path = "/my/purchaseUtils")
public class PurchaseUtilsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All six buttons share this activity as their listener, so each must keep a distinct id for
     * onClick to tell them apart.
     */
    public AppCompatImageView backButton;
    public AppCompatImageView qualificationsButton;
    public AppCompatImageView taxationButton;
    public AppCompatImageView evaluationButton;
    public AppCompatImageView encyclopediasButton;
    public AppCompatImageView peripherySchoolButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        // This must come before initView, whose findViewById calls need the inflated layout in
        // place.
        setContentView(R.layout.my_activity_purchase_utils);
        ARouter.getInstance().inject(this);
        initView();

    }

    private void initView() {
        backButton = (AppCompatImageView) findViewById(R.id.iv_purchase_utils_back);
        qualificationsButton = (AppCompatImageView) findViewById(R.id.iv_purchase_utils_purchase_qualifications);
        taxationButton = (AppCompatImageView) findViewById(R.id.iv_purchase_utils_taxation);
        evaluationButton = (AppCompatImageView) findViewById(R.id.iv_purchase_utils_evaluation);
        peripherySchoolButton = (AppCompatImageView) findViewById(R.id.iv_purchase_utils_periphery_school);
        encyclopediasButton = (AppCompatImageView) findViewById(R.id.iv_purchase_utils_encyclopedias);

        backButton.setOnClickListener(this);
        qualificationsButton.setOnClickListener(this);
        taxationButton.setOnClickListener(this);
        evaluationButton.setOnClickListener(this);
        peripherySchoolButton.setOnClickListener(this);
        encyclopediasButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The branches compare the id one case at a time, and a click on a view whose id matches
        // none of them does nothing.
        int id = view.getId();
        if (id == R.id.iv_purchase_utils_back) {
            finish();
        } else if (id == R.id.iv_purchase_utils_purchase_qualifications) {
            // Each web branch builds its Intent through the target activity's newInstance factory
            // with a fixed page address. Only the qualifications page also passes a title string
            // as a third argument.
            startActivity(QualificationsWebActivity.newInstance(this, "https://m.estate-auction.example/homebuyersQAHome",
                    "购房资质"));
        } else if (id == R.id.iv_purchase_utils_evaluation) {
            startActivity(EvaluationWebActivity.newInstance(this, "https://m.estate-auction.example/assessHouse/assessHouseIndex"));
        } else if (id == R.id.iv_purchase_utils_taxation) {
            startActivity(TaxationWebActivity.newInstance(this, "https://m.estate-auction.example/taxCount"));
        } else if (id == R.id.iv_purchase_utils_encyclopedias) {
            startActivity(EncyclopediasWebActivity.newInstance(this, "https://m.estate-auction.example/encyclopedias/index"));
        } else if (id == R.id.iv_purchase_utils_periphery_school) {
            startActivity(SchoolWebActivity.newInstance(this, "https://m.estate-auction.example/schoolsAround"));
        }
    }
}
