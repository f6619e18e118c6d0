/*
 * Shows a read-only sheet of one new-house project's details taken from a single JSON string that
 * ARouter injects as jsonData. onCreate injects the extra, initView binds every text view and the
 * two click listeners, and initData parses the JSON into NewHouseDetailsBean and copies its fields
 * into the views. Tapping the address opens the surrounding-area route with the project name and
 * coordinates, and the back button closes the screen.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_fast.bean.NewHouseDetailsBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 新房详情信息界面
 */
@Route(path = "/fast/newHouseDetailInfo")
public class NewHouseInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null when jsonData is empty or parses to nothing; onClick checks it before opening the
     * area page.
     */
    public NewHouseDetailsBean detailsBean;
    /**
     * Serialized NewHouseDetailsBean handed over by the previous screen.
     */
    @Autowired
    public String jsonData;

    public AppCompatImageView backButton;
    /**
     * Each of these text views shows one bean field and is written once in initData; if parsing
     * fails they keep their layout contents.
     */
    public AppCompatTextView titleView;
    public AppCompatTextView licenseView;
    public AppCompatTextView salesStatusView;
    public AppCompatTextView startTimeView;
    public AppCompatTextView averagePriceView;
    public AppCompatTextView totalPriceView;
    public AppCompatTextView houseTypeView;
    public AppCompatTextView builtUpAreaView;
    public AppCompatTextView renovationView;
    public AppCompatTextView yearsView;
    public AppCompatTextView landTimeView;
    public AppCompatTextView buildTimeView;
    public AppCompatTextView developersView;
    public AppCompatTextView regionView;
    public AppCompatTextView addressView;
    public AppCompatTextView greeningRateView;
    public AppCompatTextView plotRatioView;
    public AppCompatTextView deliverTimeView;
    public AppCompatTextView allFloorView;
    public AppCompatTextView estimateNumView;
    public AppCompatTextView propertyView;
    public AppCompatTextView propertyFeeView;
    public AppCompatTextView parkingSpaceView;
    public AppCompatTextView typeInfoView;
    public AppCompatTextView featureView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_new_house_info);
        // Injection must come before initData so jsonData is populated when it is read.
        ARouter.getInstance().inject(this);
        // initView runs first because initData writes into the views it looks up.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        backButton = findViewById(R.id.iv_new_house_info_back);
        titleView = findViewById(R.id.tv_new_house_info_title);
        licenseView = findViewById(R.id.tv_new_house_info_licence);
        salesStatusView = findViewById(R.id.tv_new_house_info_sales_status);
        startTimeView = findViewById(R.id.tv_new_house_info_start_time);
        averagePriceView = findViewById(R.id.tv_new_house_info_average_price);
        totalPriceView = findViewById(R.id.tv_new_house_info_all_price);
        houseTypeView = findViewById(R.id.tv_new_house_info_house_type);
        builtUpAreaView = findViewById(R.id.tv_new_house_info_built_up_area);
        renovationView = findViewById(R.id.tv_new_house_info_renovation_type);
        yearsView = findViewById(R.id.tv_new_house_info_years);
        landTimeView = findViewById(R.id.tv_new_house_info_land_time);
        buildTimeView = findViewById(R.id.tv_new_house_info_build_time);
        developersView = findViewById(R.id.tv_new_house_info_developers);
        regionView = findViewById(R.id.tv_new_house_info_region);
        addressView = findViewById(R.id.tv_new_house_info_address);
        greeningRateView = findViewById(R.id.tv_new_house_info_greening_rate);
        plotRatioView = findViewById(R.id.tv_new_house_info_plot_ratio);
        deliverTimeView = findViewById(R.id.tv_new_house_info_deliver_time);
        allFloorView = findViewById(R.id.tv_new_house_info_all_floor);
        estimateNumView = findViewById(R.id.tv_new_house_info_estimate_num);
        propertyView = findViewById(R.id.tv_new_house_info_property);
        propertyFeeView = findViewById(R.id.tv_new_house_info_property_fee);
        parkingSpaceView = findViewById(R.id.tv_new_house_info_parking_space);
        typeInfoView = findViewById(R.id.tv_new_house_info_type_info);
        featureView = findViewById(R.id.tv_new_house_info_feature);

        // 监听
        backButton.setOnClickListener(this);
        // Only the back button and the address line react to taps.
        addressView.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // An empty extra leaves detailsBean null, so the address tap later does nothing.
        if (TextUtils.isEmpty(jsonData)) return;
        Gson gson = new Gson();
        // Gson fills bean fields whose names match the JSON keys, such as sell_state_name or
        // region_1_name.
        detailsBean = gson.fromJson(jsonData, NewHouseDetailsBean.class);
        if (detailsBean == null) return;
        titleView.setText(detailsBean.title);
        licenseView.setText(detailsBean.license_app);
        salesStatusView.setText(detailsBean.sell_state_name);
        startTimeView.setText(detailsBean.open_day);
        averagePriceView.setText(detailsBean.reference_avg_price_app);
        totalPriceView.setText(detailsBean.building_total_price_app);
        houseTypeView.setText(detailsBean.property_type_name);
        builtUpAreaView.setText(detailsBean.building_area);
        renovationView.setText(detailsBean.decoration_state_name);
        yearsView.setText(detailsBean.property_right_app);
        landTimeView.setText(detailsBean.take_year_app);
        buildTimeView.setText(detailsBean.build_year_app);
        developersView.setText(detailsBean.developers_app);
        // Region is the two level names joined by a hyphen; region_1_name "A" with region_2_name
        // "B" reads "A-B".
        regionView.setText(detailsBean.region_1_name + "-" + detailsBean.region_2_name);
        addressView.setText(detailsBean.address);
        greeningRateView.setText(detailsBean.greening_ratio);
        plotRatioView.setText(detailsBean.plot_ratio);
        deliverTimeView.setText(detailsBean.close_day);
        allFloorView.setText(detailsBean.floor_total);
        estimateNumView.setText(detailsBean.plan_number_app);
        propertyView.setText(detailsBean.property_company_app);
        propertyFeeView.setText(detailsBean.property_fee);
        parkingSpaceView.setText(detailsBean.parking_spot_app);
        typeInfoView.setText(detailsBean.rooms_str);
        featureView.setText(detailsBean.program_feature_app);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_new_house_info_back) {
            // Back simply finishes the activity, returning to the previous screen.
            finish();
        } else if (id == R.id.tv_new_house_info_address) {
            // 没有详情数据时不跳转
            if (detailsBean == null) return;
            // The surrounding-area page gets the project title as name and the bean's latitude and
            // longitude as doubles.
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name", detailsBean.title)
                    .withDouble("lat", detailsBean.getLat())
                    .withDouble("lng", detailsBean.getLng())
                    .navigation();
        }
    }
}
