/*
 * Shows a property card inside a chat message. bindHouse fills the cover, title, a joined
 * description line and the start and market prices from one DataBean. For messages the user sent,
 * it also shows a send-status area driven by setLoadState. The bound bean is kept in houseData, so
 * tapping the fail icon can resend it as Gson JSON through HouseClickListener; tapping the root
 * reports onRootClick.
 */
package com.lanmevio.im.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.RoundedImageView;

import com.lanmevio.im.bean.IMMessageBean;
import com.google.gson.Gson;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanmevio.im.R;

public class ChatItemHouseView extends LinearLayoutCompat {
    public Context context;
    // 房源封面
    public RoundedImageView coverImage;
    // 房源起始价
    public AppCompatTextView startPriceText;
    // 房源起始均价
    public AppCompatTextView startPriceUnitText;
    // 房源市场价
    public AppCompatTextView marketPriceText;
    // 房源市场均价
    public AppCompatTextView marketPriceUnitText;
    // 点击事件
    public HouseClickListener listener;
    // 状态布局
    public FrameLayout statusLayout;
    // 根部布局
    public LinearLayoutCompat rootLayout;;
    // 加载条
    public ProgressBar loadingBar;
    // 加载失败图标
    public AppCompatImageView failIcon;
    // 房源标题
    public AppCompatTextView titleText;
    // 房源描述
    public AppCompatTextView describeText;
    // 起始价名称
    public AppCompatTextView startPriceNameText;
    // 房源信息
    public IMMessageBean.IMHouseBean.DataBean houseData;

    public ChatItemHouseView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ChatItemHouseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.im_view_chat_item_house, this, true);
        rootLayout = view.findViewById(R.id.ll_chat_item_house_root);
        statusLayout = view.findViewById(R.id.fl_chat_item_house_status);
        loadingBar = view.findViewById(R.id.pb_chat_item_house_loading);
        failIcon = view.findViewById(R.id.iv_chat_item_house_message_fail);
        coverImage = view.findViewById(R.id.iv_chat_item_house_image);
        titleText = view.findViewById(R.id.tv_chat_item_house_title);
        describeText = view.findViewById(R.id.tv_chat_item_house_describe);
        startPriceNameText = view.findViewById(R.id.tv_chat_item_house_start_price_name);
        startPriceText = view.findViewById(R.id.tv_chat_item_house_start_price);
        startPriceUnitText = view.findViewById(R.id.tv_chat_item_house_start_price_unit);
        marketPriceText = view.findViewById(R.id.tv_chat_item_house_market_price);
        marketPriceUnitText = view.findViewById(R.id.tv_chat_item_house_market_price_unit);

        // 根部点击
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) return;
                listener.onRootClick();
            }
        });

        // 重新发送
        failIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) return;
                if (houseData == null) return;
                // A new Gson instance serializes the last bound bean at tap time, so the payload
                // always reflects what bindHouse stored most recently.
                listener.onResend(new Gson().toJson(houseData));
            }
        });

    }

    public void setOnViewClickListener(HouseClickListener listener) {
        this.listener = listener;
    }

    public void bindHouse(boolean isSelfSend, int sendState, IMMessageBean.IMHouseBean.DataBean data) {
        // A null bean returns before anything changes, so the card keeps its previous data and
        // status.
        if (data == null) return;
        if (isSelfSend) {
            statusLayout.setVisibility(VISIBLE);
            // setLoadState runs only for the user's own messages. For others the status area is
            // hidden and its children keep their last visibility.
            setLoadState(sendState);
        } else {
            statusLayout.setVisibility(GONE);
        }

        // Stored only after the null check, so houseData stays null until the first non-null bind,
        // and a fail-icon tap before then does nothing. Each later bind overwrites it.
        this.houseData = data;

        // 封面
        GlideImgManager.glideFitCenter(context, coverImage, data.cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        // 标题
        titleText.setText(data.title);
        // 描述
        StringBuffer describeBuilder = new StringBuffer();
        // Builds the description from area, house type and facing. Parts that are empty or the
        // placeholder "--" are skipped, and " | " goes only between parts that are present. For
        // example, area "89m²", house type "--" and facing "South" give "89m² | South", and all
        // three missing give an empty line.
        if (!TextUtils.isEmpty(data.area) && !"--".equals(data.area)) {
            describeBuilder.append(data.area);
        }
        if (!TextUtils.isEmpty(data.house_type) && !"--".equals(data.house_type)) {
            // TextUtils.isEmpty takes the StringBuffer as a CharSequence, so this checks whether
            // any part has been appended yet.
            if (TextUtils.isEmpty(describeBuilder)) {
                describeBuilder.append(data.house_type);
            } else {
                describeBuilder.append(" | ");
                describeBuilder.append(data.house_type);
            }
        }
        if (!TextUtils.isEmpty(data.face) && !"--".equals(data.face)) {
            if (TextUtils.isEmpty(describeBuilder)) {
                describeBuilder.append(data.face);
            } else {
                describeBuilder.append(" | ");
                describeBuilder.append(data.face);
            }
        }
        describeText.setText(describeBuilder.toString());
        // 起始价
        startPriceText.setText(data.begin_price);
        // The start price and both average prices are shown as they arrive. Only the market price
        // line below gets the 万 suffix appended.
        startPriceUnitText.setText(data.begin_avg_price);
        // 市场价
        marketPriceText.setText(data.market_price + "万");
        marketPriceUnitText.setText(data.market_avg_price);
    }

    // 加载状态：0 发送成功，1 发送中，2 发送失败
    public void setLoadState(int state) {
        // Any state other than 0, 1 or 2 changes nothing, so the bar and icon keep their last
        // visibility.
        if (state == 0) {
            loadingBar.setVisibility(GONE);
            failIcon.setVisibility(GONE);
        } else if (state == 1) {
            loadingBar.setVisibility(VISIBLE);
            failIcon.setVisibility(GONE);

        } else if (state == 2) {
            loadingBar.setVisibility(GONE);
            failIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Host callbacks; onResend receives the JSON form of houseData.
     */
    public interface HouseClickListener {
        // 根部点击
        void onRootClick();
        // 重新发送
        void onResend(String obj);
    }
}
