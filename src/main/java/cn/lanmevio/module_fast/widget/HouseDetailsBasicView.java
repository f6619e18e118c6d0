/*
 * Compound view that shows the basic-info block of a house detail page and reports user actions
 * and the end of an auction countdown. Construction inflates the layout, looks up every child and
 * routes clicks from five views through onClick. bindDetails then fills texts, visibility and
 * backgrounds from a HouseDetailsBean and may start a CountDownTimer that rewrites sellTimeText
 * every 100 ms. setRemindState later restyles only the reminder button, and cancelTimer stops the
 * countdown. The hint button is handled here with a dialog, while the other four clicks and the
 * countdown end go to the ViewListener when one is set.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.PriceUtils;
import cn.lanmevio.module_fast.bean.HouseDetailsBean;
import cn.lanmevio.module_fast.bean.HouseDetailsTagsBean;

import java.util.List;

import androidx.core.content.ContextCompat;
import cn.lanmevio.module_fast.R;
import unnamed.HouseTagAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.TipDialog;

/**
 * 房源详情-基础信息
 */
public class HouseDetailsBasicView extends LinearLayoutCompat implements View.OnClickListener {
    /**
     * Kept from the constructor for inflation, strings, colors and the hint dialog.
     */
    public Context context;
    public AppCompatTextView nameText;     //房源名称/小区名称
    public AppCompatTextView typeText;     //房源类型
    public RecyclerView tagList;           //标签列表
    /**
     * Created once in initViews and reused; bindDetails only hands it a new tag list.
     */
    public HouseTagAdapter tagAdapter;

    public AppCompatTextView startingPriceNameText;    //起拍价/变卖价
    public AppCompatTextView startingPriceText;        //起拍价/变卖价
    public AppCompatTextView marketPriceText;          //市场价
    public AppCompatImageView hintButton;          //提示按钮

    public AppCompatTextView houseTypeText;        //房型
    public AppCompatTextView orientationText;      //朝向
    public AppCompatTextView areaText;             //面积
    public AppCompatTextView sellTimeNameText;     //拍卖时间标题
    public AppCompatTextView sellTimeText;         //拍卖时间/倒计时
    public LinearLayoutCompat remindLayout;  //提醒布局
    public AppCompatImageView remindIcon;          //提醒
    public AppCompatTextView remindText;           //是否提醒

    public AppCompatTextView unitPriceText;        //本轮起拍单价
    public AppCompatTextView orientation02Text;    //朝向
    public AppCompatTextView storeyText;           //楼层
    public AppCompatTextView stageText;            //所处阶段
    public AppCompatTextView bondNameText;         //保证金/预缴款
    public AppCompatTextView bondText;             //保证金/预缴款
    public AppCompatTextView regionText;           //区域
    public AppCompatTextView purposeText;          //用途
    public AppCompatTextView yearText;             //年代
    public AppCompatTextView natureText;           //产权性质

    public LinearLayoutCompat communityLayout;   //小区布局
    public AppCompatTextView communityNameText;    //小区名称

    public LinearLayoutCompat calculatorLayout;  //房贷计算器布局
    public LinearLayoutCompat budgetLayout;      //预算清单
    public AppCompatTextView budgetText;           //预算说明

    public LinearLayoutCompat sellLayout;        //拍卖时间布局

    /**
     * At most one live timer: startCountDown cancels the previous one before replacing it. The
     * field is null until the first countdown starts.
     */
    public CountDownTimer countDownTimer;          //倒计时
    /**
     * Optional; while null, the four listener clicks and the countdown end do nothing.
     */
    public ViewListener viewListener;

    /**
     * Both constructors inflate immediately, so every view field is set once construction
     * finishes.
     */
    public HouseDetailsBasicView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HouseDetailsBasicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Inflating with attachToRoot true adds the layout under this view and returns this view as
     * root. The tag list scrolls horizontally. Click listeners are attached only after every
     * lookup has finished.
     */
    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fast_view_house_details_basic, this, true);
        nameText = rootView.findViewById(R.id.tv_house_details_basic_name);
        typeText = rootView.findViewById(R.id.tv_house_details_basic_type);
        tagList = rootView.findViewById(R.id.rv_house_details_tag_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagList.setLayoutManager(manager);
        tagAdapter = new HouseTagAdapter(context);
        tagList.setAdapter(tagAdapter);

        startingPriceNameText = rootView.findViewById(R.id.tv_house_details_basic_starting_price_name);
        startingPriceText = rootView.findViewById(R.id.tv_house_details_basic_starting_price);
        marketPriceText = rootView.findViewById(R.id.tv_house_details_basic_market_price);
        hintButton = rootView.findViewById(R.id.iv_house_details_basic_hint_button);

        houseTypeText = rootView.findViewById(R.id.tv_house_details_basic_house_type);
        orientationText = rootView.findViewById(R.id.tv_house_details_basic_orientation);
        areaText = rootView.findViewById(R.id.tv_house_details_basic_area);
        sellTimeNameText = rootView.findViewById(R.id.tv_house_details_basic_sell_time_name);
        sellTimeText = rootView.findViewById(R.id.tv_house_details_basic_sell_time);
        remindLayout = rootView.findViewById(R.id.ll_house_details_basic_remind_layout);
        remindIcon = rootView.findViewById(R.id.iv_house_details_basic_remind_icon);
        remindText = rootView.findViewById(R.id.tv_house_details_basic_remind);

        unitPriceText = rootView.findViewById(R.id.tv_house_details_basic_unit_price);
        orientation02Text = rootView.findViewById(R.id.tv_house_details_basic_orientation02);
        storeyText = rootView.findViewById(R.id.tv_house_details_basic_storey);
        stageText = rootView.findViewById(R.id.tv_house_details_basic_stage);
        bondNameText = rootView.findViewById(R.id.tv_house_details_basic_bond_name);
        bondText = rootView.findViewById(R.id.tv_house_details_basic_bond);
        regionText = rootView.findViewById(R.id.tv_house_details_basic_region);
        purposeText = rootView.findViewById(R.id.tv_house_details_basic_purpose);
        yearText = rootView.findViewById(R.id.tv_house_details_basic_year);
        natureText = rootView.findViewById(R.id.tv_house_details_basic_nature);

        communityLayout = rootView.findViewById(R.id.ll_house_details_basic_community_layout);
        communityNameText = rootView.findViewById(R.id.tv_house_details_basic_community_name);

        calculatorLayout = rootView.findViewById(R.id.ll_house_details_basic_calculator_layout);
        budgetLayout = rootView.findViewById(R.id.ll_house_details_basic_budget_layout);
        budgetText = rootView.findViewById(R.id.tv_house_details_basic_budget);

        sellLayout = rootView.findViewById(R.id.ll_house_details_basic_sell_layout);

        hintButton.setOnClickListener(this);
        remindLayout.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
        calculatorLayout.setOnClickListener(this);
        budgetLayout.setOnClickListener(this);
    }

    /**
     * A null bean returns early and leaves the previously bound content on screen. Every section
     * below overwrites its views, except the community name, so binding again refreshes the block.
     */
    public void bindDetails(HouseDetailsBean detailsBean) {
        if (detailsBean == null) {
            return;
        }
        // type_id 6 hides the calculator and budget rows; any other value shows both again, which
        // matters when the view is rebound.
        if (detailsBean.type_id == 6L) {
            //type_id为6时不显示：房贷计算器、预算清单
            calculatorLayout.setVisibility(GONE);
            budgetLayout.setVisibility(GONE);
        } else {
            calculatorLayout.setVisibility(VISIBLE);
            budgetLayout.setVisibility(VISIBLE);
        }
        //起拍价/变卖价的显示
        if (detailsBean.stage == 4) {
            // Stage 4 changes both the price caption and the deposit caption; any other stage uses
            // the auction captions.
            startingPriceNameText.setText("变卖价");
            bondNameText.setText("预缴款");
        } else {
            startingPriceNameText.setText("起拍价");
            bondNameText.setText("保证金");
        }

        //标题，小区
        if (detailsBean.is_mansion == 1) {
            // is_mansion 1 shows typeText and puts the region title into the
            // fast_str_house_base_title format string; any other value hides typeText and shows
            // the bare title.
            typeText.setVisibility(View.VISIBLE);
            nameText.setText(context.getString(R.string.fast_str_house_base_title, detailsBean.getRegionTitle()));
        } else {
            typeText.setVisibility(View.GONE);
            nameText.setText(detailsBean.getRegionTitle());
        }

        //标签
        List<HouseDetailsTagsBean> listTags = detailsBean.tags;
        // A null or empty tag list hides the row, even when a discount exists. With tags, a
        // non-empty discount other than "0" is inserted at index 0 as a tag with id -101 and text
        // discount + "折". For example, "8.5" becomes "8.5折". The insert changes the bean's own
        // list.
        if (listTags != null && listTags.size() > 0) {
            tagList.setVisibility(View.VISIBLE);
            String beginPriceDiscount = detailsBean.begin_price_discount;
            if (!TextUtils.isEmpty(beginPriceDiscount) && !"0".equals(beginPriceDiscount)) {
                HouseDetailsTagsBean tagsBean = new HouseDetailsTagsBean();
                tagsBean.tag_id = -101L;
                tagsBean.tag_name = beginPriceDiscount + "折";
                listTags.add(0, tagsBean);
            }
            tagAdapter.setTags(listTags);
        } else {
            tagList.setVisibility(View.GONE);
        }

        //起拍价和市场价
        startingPriceText.setText(detailsBean.begin_price_wan + "万");
        // Both prices come straight from the bean's wan values with a 万 suffix added; no other
        // formatting is applied.
        marketPriceText.setText(detailsBean.market_price_wan + "万");

        //房屋信息：房型、朝向、面积、拍卖时间、提醒
        houseTypeText.setText(detailsBean.huxing);
        orientationText.setText(detailsBean.face);
        // area_type 1 shows area_super and any other value shows 暂无; the unit price further down
        // follows the same rule.
        if (detailsBean.area_type == 1) {
            areaText.setText(detailsBean.area_super);
        } else {
            areaText.setText("暂无");
        }

        //拍卖时间
        if (detailsBean.surplus == 0 && detailsBean.condition >= 3) {
            // Finished auction: surplus 0 with condition 3 or higher gives a grey background, the
            // caption 拍卖结束, the end_time text and no reminder button.
            sellLayout.setBackgroundResource(R.drawable.fast_shape_item_grey_bg);
            sellTimeNameText.setVisibility(VISIBLE);
            sellTimeNameText.setText("拍卖结束");
            sellTimeText.setVisibility(VISIBLE);
            sellTimeText.setText(detailsBean.end_time);
            remindLayout.setVisibility(GONE);
        } else {
            // Conditions 1 and 2 both show a pink background, the time and the reminder button,
            // and start a countdown from surplus seconds times 1000. For example, surplus 3600
            // gives 3600000 ms. The two differ only in the caption: condition 2 with stage 4 shows
            // 预缴款截止.
            if (detailsBean.condition == 1) {
                // When surplus is 0 here, startCountDown returns at once, so no timer starts and
                // sellTimeText keeps its earlier text.
                sellLayout.setBackgroundResource(R.drawable.fast_shape_item_pink_bg);
                sellTimeNameText.setVisibility(VISIBLE);
                sellTimeNameText.setText(detailsBean.surplus_name);
                sellTimeText.setVisibility(VISIBLE);
                remindLayout.setVisibility(VISIBLE);
                //surplus 单位秒
                startCountDown(detailsBean.surplus * 1000);
            } else if (detailsBean.condition == 2) {
                if (detailsBean.stage == 4) {
                    sellTimeNameText.setText("预缴款截止");
                } else {
                    sellTimeNameText.setText(detailsBean.surplus_name);
                }
                sellLayout.setBackgroundResource(R.drawable.fast_shape_item_pink_bg);
                sellTimeNameText.setVisibility(VISIBLE);
                sellTimeText.setVisibility(VISIBLE);
                remindLayout.setVisibility(VISIBLE);
                //surplus 单位秒
                startCountDown(detailsBean.surplus * 1000);
            } else {
                // Any other condition hides the time captions and the reminder button on a grey
                // background.
                sellLayout.setBackgroundResource(R.drawable.fast_shape_item_grey_bg);
                sellTimeNameText.setVisibility(GONE);
                sellTimeText.setVisibility(GONE);
                remindLayout.setVisibility(GONE);
            }
        }

        // is_remind 1 gives the 取消提醒 styling and any other value gives 设置提醒. These are the same
        // visuals as states 1 and 2 of setRemindState.
        if (detailsBean.is_remind == 1) {
            remindLayout.setBackgroundResource(R.drawable.fast_shape_app_grey_line_white_bg02);
            remindIcon.setImageResource(R.mipmap.fast_ic_house_details_remind02);
            remindText.setTextColor(ContextCompat.getColor(context, R.color.c_999999));
            remindText.setText("取消提醒");
        } else {
            remindLayout.setBackgroundResource(R.drawable.fast_shape_app_grey_line_2dp_white_bg);
            remindIcon.setImageResource(R.mipmap.fast_ic_house_details_remind03);
            remindText.setTextColor(ContextCompat.getColor(context, R.color.c_white));
            remindText.setText("设置提醒");
        }

        /*房屋简介：本轮起拍单价、朝向、楼层、所处阶段、区域、用途、年代、产权性质*/
        if (detailsBean.area_type == 1) {
            unitPriceText.setText(detailsBean.begin_unit_price);
        } else {
            unitPriceText.setText("暂无");
        }
        // The summary orientation uses the same face field as the header row.
        orientation02Text.setText(detailsBean.face);
        storeyText.setText(detailsBean.floor);
        stageText.setText(detailsBean.stage_name);
        // The deposit is shown in 万, like the prices.
        bondText.setText(detailsBean.deposits_wan + "万");
        regionText.setText(detailsBean.region_1_name);
        purposeText.setText(detailsBean.type_name);
        yearText.setText(detailsBean.build_year);
        natureText.setText(detailsBean.cate_name);

        /*小区*/
        HouseDetailsBean.XiaoquBean xiaoquBean = detailsBean.xiaoqu;
        // A missing xiaoqu leaves the previous community name unchanged.
        if (xiaoquBean != null) {
            communityNameText.setText(xiaoquBean.title);
        }

        //首付
        budgetText.setText("首付约" + PriceUtils.subZeroAndDot(detailsBean.down_payment) + "万，咨询月供税费");
    }

    /**
     * State 1 shows the cancel style and state 2 the set style; any other value leaves the button
     * as it is. In bindDetails, by contrast, every value other than 1 gives the set style.
     */
    public void setRemindState(int state) {
        if (state == 1) {
            remindLayout.setBackgroundResource(R.drawable.fast_shape_app_grey_line_white_bg02);
            remindIcon.setImageResource(R.mipmap.fast_ic_house_details_remind02);
            remindText.setTextColor(ContextCompat.getColor(context, R.color.c_999999));
            remindText.setText("取消提醒");
        } else if (state == 2) {
            remindLayout.setBackgroundResource(R.drawable.fast_shape_app_grey_line_2dp_white_bg);
            remindIcon.setImageResource(R.mipmap.fast_ic_house_details_remind03);
            remindText.setTextColor(ContextCompat.getColor(context, R.color.c_white));
            remindText.setText("设置提醒");
        }
    }


    //倒计时
    private void startCountDown(long time) {
        // time is in milliseconds. Zero or negative returns before the cancel below, so a timer
        // that is already running keeps running.
        if (time <= 0) {
            return;
        }
        // Cancelling first keeps two timers from writing to sellTimeText at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The 100 ms interval lets the tenths-of-a-second digit change on each tick.
        countDownTimer = new CountDownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: 90061500 ms gives minute 1501 and hour 25, so day 1, then hour 1
                // and minute 1. The seconds value s = 900615 % 600 = 15 tenths. The text is
                // 1天01小时01分1.5秒.
                long minute = (millisUntilFinished) / 1000 / 60;
                long hour = minute / 60;
                long day = hour / 24;
                //一分钟内剩余的十分之一秒数
                long s = (millisUntilFinished / 100) % 600;
                //小时:hour%24
                hour = hour % 24;
                //分钟：minute %60;
                minute = minute % 60;
                // Turns tenths into seconds with one decimal, e.g. 15 becomes 1.5; values range
                // from 0.0 to 59.9.
                float sd = s / 10.0f;
                StringBuffer sb = new StringBuffer();
                sb.append(day).append("天");
                // Hours and minutes are padded to two digits by prepending 0; days are not padded.
                if (hour < 10) {
                    sb.append(0).append(hour).append("小时");
                } else {
                    sb.append(hour).append("小时");
                }
                if (minute < 10) {
                    sb.append(0).append(minute).append("分");
                } else {
                    sb.append(minute).append("分");
                }
                sb.append(String.format("%.1f", sd)).append("秒");
                sellTimeText.setText(sb.toString());
            }

            @Override
            public void onFinish() {
                // Only notifies the listener; sellTimeText keeps the last text written by onTick.
                if (viewListener == null) {
                    return;
                }
                viewListener.onCountDownFinish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Stops the timer without clearing the field; it does nothing when no countdown was ever
     * started.
     */
    public void cancelTimer() {
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Each of the four listener branches returns
        // when no listener is set.
        int viewId = v.getId();
        if (viewId == R.id.ll_house_details_basic_remind_layout) {
            if (viewListener == null) {
                return;
            }
            viewListener.onRemindClick();
        } else if (viewId == R.id.ll_house_details_basic_community_layout) {
            if (viewListener == null) {
                return;
            }
            viewListener.onCommunityClick();
        } else if (viewId == R.id.ll_house_details_basic_calculator_layout) {
            if (viewListener == null) {
                return;
            }
            viewListener.onCalculatorClick();
        } else if (viewId == R.id.ll_house_details_basic_budget_layout) {
            if (viewListener == null) {
                return;
            }
            viewListener.onBudgetClick();
        } else if (viewId == R.id.iv_house_details_basic_hint_button) {
            // Needs no listener; a new TipDialog is created on each tap.
            TipDialog dialog = new TipDialog(context);
            dialog.setTitleAndContent("特别提示", "起拍价和市场价均取整展示，拍卖时请以实际拍卖为准");
            dialog.show();
        }
    }

    /**
     * Callbacks for the four clickable rows and for the end of the countdown.
     */
    public interface ViewListener {
        //点击小区
        void onCommunityClick();

        //点击房屋提醒
        void onRemindClick();

        //倒计时结束
        void onCountDownFinish();

        //点击预算清单
        void onBudgetClick();

        //点击房贷计算器
        void onCalculatorClick();
    }

    /**
     * Keeps one listener; a later call replaces it.
     */
    public void setOnViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }
}
