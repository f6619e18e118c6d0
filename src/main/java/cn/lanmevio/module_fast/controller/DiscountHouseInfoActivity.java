/*
 * Shows one house's details from a JSON string passed in the intent. ARouter injection fills
 * jsonData, and initData parses it with Gson into a DiscountHouseDetailsBean and writes each field
 * into its TextView. Unit price, area and build year get a unit suffix unless they are empty or a
 * placeholder word; the other fields are shown as given. The back button and the underlined
 * consult link share onClick, which either closes the screen or opens the customer-service chat
 * page.
 */
package cn.lanmevio.module_fast.controller;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_fast.bean.DiscountHouseDetailsBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 房屋信息
 */
@Route(path = "/fast/discountHouseDetailInfo")
public class DiscountHouseInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set during ARouter.inject in onCreate from the intent extra "jsonData". It stays null when
     * the extra is absent.
     */
    @Autowired
    public String jsonData;                         // 数据
    /**
     * Null until initData parses jsonData, and it stays null when jsonData is empty.
     */
    public DiscountHouseDetailsBean detailsBean;
    public AppCompatImageView backButton;          // 返回按钮

    public AppCompatTextView unitPriceText;        // 单价
    public AppCompatTextView areaText;             // 面积
    public AppCompatTextView buildYearText;        // 建成年份
    public AppCompatTextView heatingText;          // 采暖方式
    public AppCompatTextView floorText;            // 楼层
    public AppCompatTextView purposeText;          // 房屋用途
    public AppCompatTextView orientationText;      // 房屋朝向
    public AppCompatTextView renovationTypeText;   // 装修类型
    public AppCompatTextView buildTypeText;        // 建筑类型
    public AppCompatTextView structureText;        // 建筑结构
    public AppCompatTextView liftText;             // 电梯
    public AppCompatTextView belongingText;        // 所属
    public AppCompatTextView leaseText;            // 租赁
    public AppCompatTextView yearText;             // 年限
    public AppCompatTextView debtsText;            // 债务
    public AppCompatTextView registerText;         // 注册
    public AppCompatTextView onlyText;             // 唯一
    public AppCompatTextView consultText;          // 客服


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_discount_house_info);
        // Injection must come before initData, because initData reads jsonData.
        ARouter.getInstance().inject(this);

        initView();
        initData();
    }

    /** 初始化控件 */
    private void initView() {
        backButton = findViewById(R.id.iv_discount_house_info_back);
        unitPriceText = findViewById(R.id.tv_discount_house_info_unit_price);
        areaText = findViewById(R.id.tv_discount_house_info_area);
        buildYearText = findViewById(R.id.tv_discount_house_info_build_year);
        heatingText = findViewById(R.id.tv_discount_house_info_heating);
        floorText = findViewById(R.id.tv_discount_house_info_floor);
        purposeText = findViewById(R.id.tv_discount_house_info_purpose);
        orientationText = findViewById(R.id.tv_discount_house_info_orientation);
        renovationTypeText = findViewById(R.id.tv_discount_house_info_renovation_type);
        buildTypeText = findViewById(R.id.tv_discount_house_info_build_type);
        structureText = findViewById(R.id.tv_discount_house_info_build_structure);
        liftText = findViewById(R.id.tv_discount_house_info_lift);
        belongingText = findViewById(R.id.tv_discount_house_info_belonging);
        leaseText = findViewById(R.id.tv_discount_house_info_lease);
        yearText = findViewById(R.id.tv_discount_house_info_year);
        debtsText = findViewById(R.id.tv_discount_house_info_debts);
        registerText = findViewById(R.id.tv_discount_house_info_register);
        onlyText = findViewById(R.id.tv_discount_house_info_only);
        consultText = findViewById(R.id.tv_discount_house_info_consult);
        // setFlags replaces all the paint flags and so clears anti-aliasing, which is why the next
        // line turns anti-aliasing back on.
        consultText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        consultText.getPaint().setAntiAlias(true);//抗锯齿
        backButton.setOnClickListener(this);
        consultText.setOnClickListener(this);
    }

    /** 初始化数据 */
    private void initData() {
        // With no JSON, every TextView keeps the text from its layout.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        detailsBean = new Gson().fromJson(jsonData, DiscountHouseDetailsBean.class);
        // Gson can return null here, for example when the JSON text is the literal null.
        if (detailsBean == null) {
            return;
        }
        // 单价
        if (TextUtils.isEmpty(detailsBean.unit_sale_price) || "面议".equals(detailsBean.unit_sale_price) || "暂无信息".equals(detailsBean.unit_sale_price) || "暂无".equals(detailsBean.unit_sale_price)) {
            // Empty values and placeholder words (面议, 暂无信息, 暂无) are shown without a unit. Any other
            // value gets one, e.g. "8500" becomes "8500元/㎡".
            unitPriceText.setText(detailsBean.unit_sale_price);
        }
        else {
            unitPriceText.setText(detailsBean.unit_sale_price + "元/㎡");
        }
        // 面积
        if (TextUtils.isEmpty(detailsBean.floor_area) || "暂无信息".equals(detailsBean.floor_area)) {
            // Only an empty value or 暂无信息 skips the unit; for example, "89.5" becomes "89.5㎡".
            areaText.setText(detailsBean.floor_area);
        }
        else {
            areaText.setText(detailsBean.floor_area + "㎡");
        }
        // 建成年份
        if (TextUtils.isEmpty(detailsBean.build_year) || "暂无信息".equals(detailsBean.build_year)) {
            buildYearText.setText(detailsBean.build_year);
        }
        else {
            // For example, "2008" is shown as "2008年".
            buildYearText.setText(detailsBean.build_year + "年");
        }
        // 采暖方式
        heatingText.setText(detailsBean.heat_method_text);
        // 楼层
        floorText.setText(detailsBean.floors_display);
        // 房屋用途
        purposeText.setText(detailsBean.usage_property_text);
        // 房屋朝向
        orientationText.setText(detailsBean.orientation_text);
        // 装修类型
        renovationTypeText.setText(detailsBean.interior_finish_text);
        // 建筑类型
        buildTypeText.setText(detailsBean.arch_form_text);
        // 建筑结构
        structureText.setText(detailsBean.structure_text);
        // 电梯
        liftText.setText(detailsBean.elevator_info);
        // 所属
        belongingText.setText(detailsBean.owner_info);
        // 租赁
        leaseText.setText(detailsBean.rent_info_text);
        // 年限
        yearText.setText(detailsBean.hold_time_text);
        // 债务
        debtsText.setText(detailsBean.pledge_info);
        // 注册
        registerText.setText(detailsBean.property_date);
        // 唯一
        onlyText.setText(detailsBean.bj_more_house_text);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_discount_house_info_back) {
            finish();
        }
        else if (viewId == R.id.tv_discount_house_info_consult) {
            // Opens the same customer-service chat page, titled 客服, that the discount home screen
            // uses.
            startActivity(WebActivity.newInstance(this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=CHAT_ACCOUNT_ID&lng=cn&e=android", "客服"));
        }
    }
}
