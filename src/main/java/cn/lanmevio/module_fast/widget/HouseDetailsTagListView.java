/*
 * Shows an auction start time and house number in a banner row that is visible only for auction
 * houses. bindAuctionTag sets the texts and picks one of two banner backgrounds from the sampling
 * value.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HouseDetailsTagListView extends LinearLayoutCompat {
    public Context context;
    public LinearLayoutCompat timeLayout;
    public AppCompatTextView timeView, snView;

    public HouseDetailsTagListView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HouseDetailsTagListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.fast_view_house_details_tag_list, this, true);
        timeLayout = (LinearLayoutCompat) rootView.findViewById(R.id.ll_house_details_tag_list_time_layout);
        timeView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_details_tag_list_time);
        snView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_details_tag_list_sn);
    }

    /**
     * For a non-auction house the time row is hidden and the texts are left as they were. The
     * background switches at a sampling value of three: 3 or more uses the bg02 image, 0 to 2 use
     * the other.
     */
    public void bindAuctionTag(long sampling, boolean isAuction, String begin, long sn) {
        if (isAuction) {
            timeLayout.setVisibility(VISIBLE);
            // The begin string is appended after a fixed label. A null begin shows as the text
            // null through string concatenation.
            timeView.setText("开拍时间 " + begin);
            snView.setText("房源编号:" + sn);
            if (sampling >= 3) {
                timeLayout.setBackgroundResource(R.mipmap.fast_ic_house_details_time_auction_bg02);
            } else {
                timeLayout.setBackgroundResource(R.mipmap.fast_ic_house_details_time_auction_bg);
            }
        } else {
            timeLayout.setVisibility(GONE);
        }
    }
}
