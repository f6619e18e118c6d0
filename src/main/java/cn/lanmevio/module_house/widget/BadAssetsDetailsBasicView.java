/*
 * Header block of a bad-assets detail page that inflates a fixed layout into itself and fills its
 * text fields from one BadAssetsDetailsBean. The constructors inflate the layout and look up every
 * child view, so setDetails can be called any time after construction and again with new data.
 * Taps on the collateral text and the mark view are forwarded to the optional BasicViewListener,
 * which is read at tap time, so it may be registered before or after the data is bound.
 */
package cn.lanmevio.module_house.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_house.bean.BadAssetsDetailsBean;

import androidx.core.content.ContextCompat;
import cn.lanmevio.module_house.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BadAssetsDetailsBasicView extends LinearLayoutCompat {

    public Context context;
    public AppCompatTextView typeView;
    public AppCompatTextView nameView;
    public AppCompatTextView averagePriceNameView;
    public AppCompatTextView averagePriceView;
    public AppCompatTextView rateOfReturnView;
    public AppCompatImageView markView;
    /*市场价布局*/
    public LinearLayoutCompat marketPriceLayout;
    public AppCompatTextView marketPriceView;

    /*市场价布局2*/
    public LinearLayoutCompat marketPriceLayout2;

    /**
     * Mirrors marketPriceView; setDetails writes the same market price to both and shows only one
     * of the two surrounding layouts, depending on price length.
     */
    public AppCompatTextView marketPriceView2;

    public AppCompatTextView principalView;
    public AppCompatTextView interestView;
    public AppCompatTextView penaltyView;
    public AppCompatTextView collateralView;
    public AppCompatTextView dateView;

    public BadAssetsDetailsBasicView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BadAssetsDetailsBasicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Passing true attaches the inflated layout as this view's children, and the returned root
        // is this view itself, so the lookups below search the inflated tree.
        View rootView = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_details_basic, this, true);
        typeView = rootView.findViewById(R.id.tv_bad_assets_details_basic_type);
        nameView = rootView.findViewById(R.id.tv_bad_assets_details_basic_name);
        averagePriceNameView = rootView.findViewById(R.id.tv_bad_assets_details_basic_average_price_name);
        averagePriceView = rootView.findViewById(R.id.tv_bad_assets_details_basic_average_price);
        rateOfReturnView = rootView.findViewById(R.id.tv_bad_assets_details_basic_rate_of_return);
        markView = rootView.findViewById(R.id.tv_bad_assets_details_basic_mark);

        marketPriceLayout = rootView.findViewById(R.id.ll_bad_assets_details_basic_market_price_layout);
        marketPriceView = rootView.findViewById(R.id.tv_bad_assets_details_basic_market_price);

        marketPriceLayout2 = rootView.findViewById(R.id.ll_bad_assets_details_basic_market_price_layout2);
        marketPriceView2 = rootView.findViewById(R.id.tv_bad_assets_details_basic_market_price2);

        principalView = rootView.findViewById(R.id.tv_bad_assets_details_basic_principal);
        interestView = rootView.findViewById(R.id.tv_bad_assets_details_basic_interest);
        penaltyView = rootView.findViewById(R.id.tv_bad_assets_details_basic_penalty);
        collateralView = rootView.findViewById(R.id.tv_bad_assets_details_basic_collateral);
        dateView = rootView.findViewById(R.id.tv_bad_assets_details_basic_date);
        // This listener is bound once; whether it fires is decided by setEnabled in setDetails,
        // since a disabled view does not perform clicks.
        collateralView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener == null) return;
                viewListener.onCollateralClick();
            }
        });
    }

    public void setDetails(BadAssetsDetailsBean badAssetsDetailsBean) {
        // A null bean leaves every field as it was.
        if (badAssetsDetailsBean == null) return;
        /*类型*/
        typeView.setText(badAssetsDetailsBean.state_name);
        /*标题*/
        String city = badAssetsDetailsBean.region_city;
        String title = badAssetsDetailsBean.title;
        // City and title are joined by two spaces and then formatted into a string resource; a
        // null part is concatenated as the text null.
        String assetsName = city + "  " + title;
        nameView.setText(context.getString(R.string.fast_str_new_house_title3, assetsName));

        int type = badAssetsDetailsBean.type;
        // Only type 1 (discount price label) and type 2 (intended price label) change the label;
        // any other type keeps whatever text the label had.
        if (type == 1) {
            averagePriceNameView.setText("折扣价 ");
        } else if (type == 2) {
            averagePriceNameView.setText("意向价 ");
        }

        /*均价*/
        String saleValue = badAssetsDetailsBean.discount_price_wan_after;
        // A null price string counts as length 0 here, and the empty checks below skip it.
        int saleValueLength = saleValue == null ? 0 : saleValue.length();
        String bidValue = badAssetsDetailsBean.market_price_wan_after;
        int bidValueLength = bidValue == null ? 0 : bidValue.length();
        // Ten or more characters in either price switch to the alternate market-price layout, for
        // example "1234567.89" has length 10; shorter values show the first layout.
        if (saleValueLength >= 10 || bidValueLength >= 10) {
            marketPriceLayout.setVisibility(GONE);
            marketPriceLayout2.setVisibility(VISIBLE);
        } else {
            marketPriceLayout.setVisibility(VISIBLE);
            marketPriceLayout2.setVisibility(GONE);
        }

        // An empty price skips setText, so text from an earlier bind or from the layout stays on
        // screen.
        if (!TextUtils.isEmpty(saleValue)) {
            averagePriceView.setText(saleValue);
        }
        /*市场报价*/

        if (!TextUtils.isEmpty(bidValue)) {
            marketPriceView.setText(bidValue);
            marketPriceView2.setText(bidValue);
        }
        /*预计回报率*/
        rateOfReturnView.setText(badAssetsDetailsBean.estimated_rate_after);
        /*债权本金*/
        principalView.setText(badAssetsDetailsBean.principal_wan_after);
        /*债权利息*/
        interestView.setText(badAssetsDetailsBean.interest_wan_after);
        /*罚息*/
        penaltyView.setText(badAssetsDetailsBean.penalty_interest_wan_after);
        /*抵押物*/
        if ("暂无".equals(badAssetsDetailsBean.pawn_num_after)) {
            // When the collateral count is the placeholder meaning none yet, the view is disabled
            // so its tap does nothing and it takes the c_333333 color; any other value, including
            // null, re-enables it with c_307FE8.
            collateralView.setEnabled(false);
            collateralView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
        } else {
            collateralView.setEnabled(true);
            collateralView.setTextColor(ContextCompat.getColor(context, R.color.c_307FE8));
        }
        collateralView.setText(badAssetsDetailsBean.pawn_num_after);
        /*数据日期*/
        dateView.setText(badAssetsDetailsBean.base_date_after);

        // Each call installs a new listener object; it reads viewListener when tapped, so a later
        // setOnViewListener still takes effect.
        markView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener == null) return;
                viewListener.onMarkClick();
            }
        });
    }

    /**
     * Optional receiver for mark and collateral taps; while null, both taps do nothing.
     */
    public BasicViewListener viewListener;

    public void setOnViewListener(BasicViewListener listener) {
        this.viewListener = listener;
    }

    public interface BasicViewListener {

        void onMarkClick();

        void onCollateralClick();//抵押物
    }
}
