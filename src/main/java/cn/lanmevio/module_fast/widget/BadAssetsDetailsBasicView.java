/*
 * Inflates a fixed layout for an asset's basic details and fills it from a BadAssetsDetailsBean in
 * bindData. The state picks a background for the type badge or hides it, and the type picks the
 * price caption. Each of the two price strings is re-rendered in a posted runnable with its last
 * character at half the text size. Taps on the mark image and the interview button go to the
 * OnViewListener set through setOnViewListener. They are ignored while no listener is set.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.module_fast.R;

/**
 * 描述：坏资产详情基础信息View
 */
public class BadAssetsDetailsBasicView extends LinearLayoutCompat {

    /**
     * Kept from the constructor, for inflation and for the string lookup in bindData.
     */
    public Context context;
    public AppCompatTextView typeLabel;
    public AppCompatTextView nameLabel;
    public AppCompatTextView averagePriceNameLabel;
    public AppCompatTextView averagePriceLabel;
    public AppCompatTextView rateOfReturnLabel;
    public AppCompatImageView markImage;
    public AppCompatTextView interviewButton;
    public AppCompatTextView marketPriceLabel;

    public OnViewListener viewListener;

    public interface OnViewListener{
        void onMarkClick();
        void onInterviewClick();
    }

    public void setOnViewListener(OnViewListener viewListener){
        this.viewListener = viewListener;
    }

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

    /**
     * With attachToRoot set to true, inflate returns this view itself, so the lookups search its
     * newly added children. Both constructors call this, so every label field is set before
     * bindData can run.
     */
    private void initViews(){
        View itemView = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_details_basic,this,true);

        typeLabel = itemView.findViewById(R.id.tv_bad_assets_details_basic_type);
        nameLabel = itemView.findViewById(R.id.tv_bad_assets_details_basic_name);
        averagePriceNameLabel = itemView.findViewById(R.id.tv_bad_assets_details_basic_average_price_name);
        averagePriceLabel = itemView.findViewById(R.id.tv_bad_assets_details_basic_average_price);
        rateOfReturnLabel = itemView.findViewById(R.id.tv_bad_assets_details_basic_rate_of_return);
        markImage = itemView.findViewById(R.id.tv_bad_assets_details_basic_mark);
        interviewButton = itemView.findViewById(R.id.tv_bad_assets_details_basic_interview);
        marketPriceLabel = itemView.findViewById(R.id.tv_bad_assets_details_basic_market_price);
    }

    public void bindData(BadAssetsDetailsBean bean){
        // A null bean leaves every view as it was, including click listeners that have not been
        // attached yet.
        if(bean == null) return;
        typeLabel.setText(bean.state_name);
        // States 1, 2 and 3 show the badge with backgrounds bg02, bg01 and bg03 in that order. Any
        // other state hides the badge, although its text is still set above.
        if(bean.state == 1){
            typeLabel.setVisibility(View.VISIBLE);
            typeLabel.setBackgroundResource(R.drawable.shape_bad_assets_item_type_bg02);
        }
        else if(bean.state == 2){
            typeLabel.setVisibility(View.VISIBLE);
            typeLabel.setBackgroundResource(R.drawable.shape_bad_assets_item_type_bg01);
        }
        else if(bean.state == 3){
            typeLabel.setVisibility(View.VISIBLE);
            typeLabel.setBackgroundResource(R.drawable.shape_bad_assets_item_type_bg03);
        }
        else {
            typeLabel.setVisibility(View.GONE);
        }

        // City and title are joined by two spaces; a null field appears as "null" through string
        // concatenation.
        String name = bean.region_city + "  " +bean.title;
        nameLabel.setText(context.getString(R.string.fast_str_new_house_title3,name));

        // Types other than 1 and 2 keep whatever caption the layout or an earlier bind left.
        if(bean.type == 1){
            averagePriceNameLabel.setText("折扣价 ");
        }
        else if(bean.type == 2){
            averagePriceNameLabel.setText("意向价 ");
        }
        String discount_price =  bean.discount_price_wan_after ;
        // A null or empty price keeps the previous text. "面议" is shown plain, and every other
        // value gets the split sizing.
        if(!TextUtils.isEmpty(discount_price)){
            averagePriceLabel.setText(discount_price);
            if(!"面议".equals(discount_price)){
                // Runs later on the UI thread and reads the label's current text size in pixels.
                // With a size of 48 px and a 4-character string, characters 0 to 2 get 48 px and
                // character 3 gets 24 px.
                averagePriceLabel.post(new Runnable() {
                    @Override
                    public void run() {
                        int length = discount_price.length();
                        float priceWidth = averagePriceLabel.getTextSize();
                        SpannableString spanString = new SpannableString(discount_price);
                        AbsoluteSizeSpan textSpan01 = new AbsoluteSizeSpan((int) priceWidth, false);
                        spanString.setSpan(textSpan01, 0, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan textSpan02 = new AbsoluteSizeSpan((int) (priceWidth /2), false);
                        spanString.setSpan(textSpan02, length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        averagePriceLabel.setText(spanString);
                    }
                });

            }
        }

        String market_price_wan_after = bean.market_price_wan_after;
        if(!TextUtils.isEmpty(market_price_wan_after)){
            marketPriceLabel.setText(market_price_wan_after);

            if(!"面议".equals(market_price_wan_after)){
                // Gives the market price the same split sizing as the discounted price: the last
                // character is drawn at half the label's text size.
                marketPriceLabel.post(() -> {
                    int length = market_price_wan_after.length();
                    float priceWidth = marketPriceLabel.getTextSize();
                    SpannableString spanString = new SpannableString(market_price_wan_after);
                    AbsoluteSizeSpan textSpan01 = new AbsoluteSizeSpan((int) priceWidth, false);
                    spanString.setSpan(textSpan01, 0, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan textSpan02 = new AbsoluteSizeSpan((int) (priceWidth / 2), false);
                    spanString.setSpan(textSpan02, length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    marketPriceLabel.setText(spanString);
                });
            }

        }
        // Set as given, without the empty check the two prices get.
        rateOfReturnLabel.setText(bean.estimated_rate_after);

        // The listeners are created again on each bind and read viewListener when tapped, so a
        // listener set after bindData still receives taps.
        markImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewListener == null) return;
                viewListener.onMarkClick();
            }
        });

        interviewButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewListener == null) return;
                viewListener.onInterviewClick();
            }
        });

    }

}
