/*
 * Shows the basic facts of a house on loan: a name line, the starting and market prices, layout,
 * orientation and area. bindLoan copies the bean's fields into six text views that initView looked
 * up once after inflating the layout.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.bean.HouseLoanBean;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HouseLoanBasicView extends LinearLayoutCompat {
    public Context context;
    public AppCompatTextView nameView, startingPriceView, marketPriceView;
    public AppCompatTextView houseTypeView, orientationView, areaView;

    public HouseLoanBasicView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HouseLoanBasicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.fast_view_house_loan_basic, this, true);
        nameView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_loan_basic_name);
        startingPriceView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_loan_basic_starting_price);
        marketPriceView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_loan_basic_market_price);
        houseTypeView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_loan_basic_house_type);
        orientationView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_loan_basic_orientation);
        areaView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_loan_basic_area);
    }

    /**
     * A null bean returns early and keeps whatever the views showed before.
     */
    public void bindLoan(HouseLoanBean houseDetailsBean) {
        if (houseDetailsBean == null) {
            return;
        }
        // The name line is the region name, a space and the title. A null region or title prints
        // as the word null through string concatenation.
        String name = houseDetailsBean.region_1_name + " " + houseDetailsBean.title;
        nameView.setText(name);
        // The price fields are passed to setText as they are, so any formatting must already be
        // present in the bean.
        startingPriceView.setText(houseDetailsBean.begin_price_wan);
        marketPriceView.setText(houseDetailsBean.market_price_wan);
        houseTypeView.setText(houseDetailsBean.huxing);
        orientationView.setText(houseDetailsBean.face);
        areaView.setText(houseDetailsBean.area_super);
    }
}
