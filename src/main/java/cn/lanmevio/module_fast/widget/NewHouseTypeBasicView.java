/*
 * Formats a floor plan's title, features, area and price figures into five text views. setData is
 * the only way to fill them and reads the bean's fields directly, so the bean must not be null.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.NewHouseTypeDetailsBean;

/**
 * Basic facts of a floor plan: name, features, area, total price, down payment and loan.
 */
public class NewHouseTypeBasicView extends LinearLayoutCompat {
    public AppCompatTextView titleView;
    public AppCompatTextView featureView;
    public AppCompatTextView areaView;
    public AppCompatTextView priceView;
    public AppCompatTextView paymentView;

    public NewHouseTypeBasicView(@NonNull Context context) {
        this(context, null);
    }

    public NewHouseTypeBasicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.fast_view_new_house_type_basic, this, true);
        titleView = findViewById(R.id.tv_new_house_type_basic_title);
        featureView = findViewById(R.id.tv_new_house_type_basic_feature);
        areaView = findViewById(R.id.tv_new_house_type_basic_area);
        priceView = findViewById(R.id.tv_new_house_type_basic_price);
        paymentView = findViewById(R.id.tv_new_house_type_basic_payment);
    }

    public void setData(NewHouseTypeDetailsBean bean) {
        titleView.setText(bean.title);
        // feature_text entries are joined by " | ", so [南北通透, 朝南] gives "南北通透 | 朝南". A null list
        // gives an empty line.
        featureView.setText(bean.feature_text == null ? "" : TextUtils.join(" | ", bean.feature_text));
        areaView.setText(bean.area_text);
        // The total price is wrapped as 总价约…万; an empty or null total_price blanks the line
        // instead.
        priceView.setText(TextUtils.isEmpty(bean.total_price) ? "" : "总价约" + bean.total_price + "万");
        // Only down_payment decides whether this line shows, and loan is appended as given. For
        // example, 30 and 70 give "首付约30万  贷款约70万".
        paymentView.setText(TextUtils.isEmpty(bean.down_payment) ? "" : "首付约" + bean.down_payment + "万  贷款约" + bean.loan + "万");
    }
}
