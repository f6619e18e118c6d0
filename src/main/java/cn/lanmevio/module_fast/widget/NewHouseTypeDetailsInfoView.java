/*
 * Shows the project a floor plan belongs to and opens that project's details when its name is
 * tapped. setData stores the info bean, which the click handler reads, so a tap before setData
 * does nothing. The tap routes to /fast/newHouseDetail with the project's building_new_id, id_code
 * and region_1 under the keys id, id_code and region1.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.NewHouseTypeDetailsBean;

/**
 * "楼盘信息" of a floor plan: its project with prices, opening, rights and developer; the
 * project name opens the project details.
 */
public class NewHouseTypeDetailsInfoView extends LinearLayoutCompat {
    public AppCompatTextView nameView;
    public AppCompatTextView priceView;
    public AppCompatTextView openDayView;
    public AppCompatTextView rightView;
    public AppCompatTextView developersView;
    /**
     * Set by setData and null until then, which the name click checks before routing.
     */
    public NewHouseTypeDetailsBean.RealEstateInfoBean info;

    public NewHouseTypeDetailsInfoView(@NonNull Context context) {
        this(context, null);
    }

    public NewHouseTypeDetailsInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.fast_view_new_house_type_details_info, this, true);
        nameView = findViewById(R.id.tv_new_house_type_details_info_name);
        priceView = findViewById(R.id.tv_new_house_type_details_info_price);
        openDayView = findViewById(R.id.tv_new_house_type_details_info_open_day);
        rightView = findViewById(R.id.tv_new_house_type_details_info_right);
        developersView = findViewById(R.id.tv_new_house_type_details_info_developers);
        nameView.setOnClickListener(v -> {
            if (info == null)
                return;
            // The extra keys and their types (long id, String id_code, int region1) must match
            // what the target page reads.
            ARouter.getInstance().build("/fast/newHouseDetail")
                    .withLong("id", info.building_new_id)
                    .withString("id_code", info.id_code)
                    .withInt("region1", info.region_1)
                    .navigation();
        });
    }

    /**
     * info must not be null, because its fields are read directly.
     */
    public void setData(NewHouseTypeDetailsBean.RealEstateInfoBean info) {
        this.info = info;
        nameView.setText(info.name);
        // The average price text and the total price text share one line, separated by two spaces.
        priceView.setText(info.reference_avg_price_text + "  " + info.total_price_text);
        openDayView.setText(info.open_day_text);
        rightView.setText(info.property_right_text);
        developersView.setText(info.developers);
    }
}
