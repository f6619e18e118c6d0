/*
 * Shows loan estimates for one listing. onCreate lays out the screen, lets ARouter fill houseId
 * from the launch extras, binds the views and asks the presenter for loan data by that id.
 * onLoanData keeps the returned HouseLoanBean in loanBean, fills the basic view, draws the
 * first-loan list and shows or hides the agent bar. The two switch tabs restyle themselves and
 * redraw the cards from loanBean's first or second list, and their hint icons open a dialog with
 * the matching description. showLoanInfo puts each list entry onto the auction card (type 1) or
 * the second card (type 2), chosen by the entry's type.
 */
package cn.lanmevio.module_house.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_fast.bean.HouseLoanBean;
import cn.lanmevio.module_house.widget.HouseLoanBasicView;
import cn.lanmevio.module_house.widget.HouseLoanBottomView;
import cn.lanmevio.module_house.widget.RingProgressView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.HintDialog;
import unnamed.HouseLoanPresenter;
import unnamed.IHouseLoanView;
import cn.lanmevio.module_house.R;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.core.content.ContextCompat;

/**
 * <pre>
 *     desc   : 贷款
 * </pre>
 */
@Route(path = "/fast/HouseLoan")
public class HouseLoanActivity extends BaseMVPActivity<IHouseLoanView, HouseLoanPresenter> implements IHouseLoanView, View.OnClickListener {
    // 退出按钮
    public AppCompatImageView backButton;
    // 客服
    public AppCompatImageView customerButton;
    // 基础信息
    public HouseLoanBasicView basicView;
    // 左切换布局
    public LinearLayoutCompat leftSwitchLayout;
    // 首套贷款文本
    public AppCompatTextView leftSwitchText;
    // 首套贷款符号
    public AppCompatImageView leftSwitchHint;
    // 右切换布局
    public LinearLayoutCompat rightSwitchLayout;
    // 二套贷款文本
    public AppCompatTextView rightSwitchText;
    // 二套贷款符号
    public AppCompatImageView rightSwitchHint;
    // 拍卖布局
    public CardView auctionLayout;
    // 拍卖进度图
    public RingProgressView auctionProgress;
    // 拍卖月还款
    public AppCompatTextView auctionRepayment;
    // 拍卖期限
    public AppCompatTextView auctionYear;
    // 拍卖首付
    public AppCompatTextView auctionFirst;
    // 拍卖总额度
    public AppCompatTextView auctionRightAll;
    // 二套布局
    public CardView twoLayout;
    // 二套进度图
    public RingProgressView twoProgress;
    // 二套月还款
    public AppCompatTextView twoRepayment;
    // 二套期限
    public AppCompatTextView twoYear;
    // 二套首付
    public AppCompatTextView twoFirst;
    // 二套总额度
    public AppCompatTextView twoRightAll;
    // 底部拍卖首付
    public AppCompatTextView bottomAuctionFirst;
    // 底部拍卖总额度
    public AppCompatTextView bottomAuctionAll;
    // 底部二套首付
    public AppCompatTextView bottomTwoFirst;
    // 底部二套总额度
    public AppCompatTextView bottomTwoAll;
    // 底部
    public HouseLoanBottomView bottomView;
    // 贷款数据
    public HouseLoanBean loanBean;
    // 房源id
    @Autowired
    public long houseId;

    /**
     * The order of steps matters here. The layout must be set before initView looks up views. The
     * ARouter inject must run before initData, because initData sends houseId, which stays 0 if
     * the launch intent has no "id" extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_house_loan);
        // # 注入ARouter
        ARouter.getInstance().inject(this);
        // # 初始化布局
        initView();
        // # 初始化数据
        initData();
    }

    // --------------------- 业务类方法 -----------------------
    /**
     * 初始化布局
     */
    private void initView() {
        // 返回按钮
        backButton = (AppCompatImageView) findViewById(R.id.iv_house_loan_back);
        // 客服按钮
        customerButton = (AppCompatImageView) findViewById(R.id.iv_house_loan_customer);
        // 基础信息
        basicView = (HouseLoanBasicView) findViewById(R.id.v_house_loan_basic);
        // 左切换按钮
        leftSwitchLayout = (LinearLayoutCompat) findViewById(R.id.ll_house_loan_switch_left);
        // 左切换文本
        leftSwitchText = (AppCompatTextView) findViewById(R.id.tv_house_loan_switch_left);
        // 左切换按钮符号
        leftSwitchHint = (AppCompatImageView) findViewById(R.id.iv_house_loan_switch_left_hint);
        // 右切换按钮
        rightSwitchLayout = (LinearLayoutCompat) findViewById(R.id.ll_house_loan_switch_right);
        // 右切换文本
        rightSwitchText = (AppCompatTextView) findViewById(R.id.tv_house_loan_switch_right);
        // 右切换按钮符号
        rightSwitchHint = (AppCompatImageView) findViewById(R.id.iv_house_loan_switch_right_hint);
        // 拍卖布局
        auctionLayout = (CardView) findViewById(R.id.cv_house_loan_auction_layout);
        // 拍卖进度
        auctionProgress = (RingProgressView) findViewById(R.id.v_house_loan_auction_progress);
        // 拍卖月还款
        auctionRepayment = (AppCompatTextView) findViewById(R.id.tv_house_loan_auction_repayment);
        // 拍卖期限
        auctionYear = (AppCompatTextView) findViewById(R.id.tv_house_loan_auction_year);
        // 拍卖首付
        auctionFirst = (AppCompatTextView) findViewById(R.id.tv_house_loan_auction_first);
        // 拍卖总额度
        auctionRightAll = (AppCompatTextView) findViewById(R.id.tv_house_loan_auction_right_all);
        // 二套布局
        twoLayout = (CardView) findViewById(R.id.cv_house_loan_two_layout);
        // 二套进度
        twoProgress = (RingProgressView) findViewById(R.id.v_house_loan_two_progress);
        // 二套月还款
        twoRepayment = (AppCompatTextView) findViewById(R.id.tv_house_loan_two_repayment);
        // 二套期限
        twoYear = (AppCompatTextView) findViewById(R.id.tv_house_loan_two_year);
        // 二套首付
        twoFirst = (AppCompatTextView) findViewById(R.id.tv_house_loan_two_first);
        // 二套总额度
        twoRightAll = (AppCompatTextView) findViewById(R.id.tv_house_loan_two_right_all);
        // 底部拍卖首付
        bottomAuctionFirst = (AppCompatTextView) findViewById(R.id.tv_house_loan_bottom_auction_first);
        // 底部拍卖总额度
        bottomAuctionAll = (AppCompatTextView) findViewById(R.id.tv_house_loan_bottom_auction_all);
        // 底部二套首付
        bottomTwoFirst = (AppCompatTextView) findViewById(R.id.tv_house_loan_bottom_two_first);
        // 底部二套总额度
        bottomTwoAll = (AppCompatTextView) findViewById(R.id.tv_house_loan_bottom_two_all);
        // 底部view
        bottomView = (HouseLoanBottomView) findViewById(R.id.v_house_loan_bottom_view);
        // 设置点击事件
        backButton.setOnClickListener(this);
        // The header icon, both switch layouts and both hint icons share this activity's onClick,
        // which tells them apart by view id.
        customerButton.setOnClickListener(this);
        leftSwitchLayout.setOnClickListener(this);
        leftSwitchHint.setOnClickListener(this);
        rightSwitchLayout.setOnClickListener(this);
        rightSwitchHint.setOnClickListener(this);
        // 设置底部的监听器
        bottomView.setOnViewListener(bottomViewListener);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 请求贷款数据
        presenter.requestLoan(this, houseId, true);
    }

    // --------------------- 接口实现类方法 -----------------------
    @Override
    public void onLoanError(int code, String error) {
        // 错误不做提示
    }

    /**
     * Receives loan data as the IHouseLoanView side of the presenter. A null bean returns early
     * and keeps whatever loanBean and views were already shown. Otherwise the bean is stored in
     * loanBean so the switch tabs and hint dialogs can read it later, and the first-loan list is
     * drawn as the default.
     */
    @Override
    public void onLoanData(HouseLoanBean bean) {
        if (bean == null) {
            return;
        }
        // 保存数据
        loanBean = bean;
        // 设置基础信息
        basicView.setData(bean);
        // 此时默认首套贷款
        showLoanInfo(bean.fitst_loan);
        // 代理数据
        HouseLoanBean.AgentBean agent = bean.agent;
        // With no agent there is nothing to dial or show, so the whole bottom bar is hidden.
        // Otherwise it is made visible again, which matters if an earlier call had hidden it.
        if (agent == null) {
            // 隐藏底部
            bottomView.setVisibility(View.GONE);
        } else {
            // 显示底部
            bottomView.setVisibility(View.VISIBLE);
            // 设置代理数据
            bottomView.setAgent(agent);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids that match no branch fall through and do
        // nothing.
        int i = v.getId();
        if (i == R.id.iv_house_loan_back) {
            finish();
        } else if (i == R.id.iv_house_loan_customer) {
            // 跳转客服页面
            String serviceUrl = "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn";
            // Opens the customer service chat in WebActivity under this title. The bottom bar's
            // onServiceClick builds the same intent.
            String title = "客服";
            Intent intent = WebActivity.newInstance(this, serviceUrl, title);
            startActivity(intent);
        } else if (i == R.id.ll_house_loan_switch_left) {
            // 切换背景图
            leftSwitchLayout.setBackgroundResource(R.mipmap.fast_ic_house_loan_switch_item_bg);
            // The tab styling is applied before the loanBean check, so the left tab looks selected
            // even before any data has arrived. The right tab loses its background and gets grey
            // text and a grey hint icon.
            leftSwitchText.setTextColor(ContextCompat.getColor(this, R.color.c_333333));
            leftSwitchHint.setImageResource(R.mipmap.fast_ic_house_loan_black_hint);
            // 隐藏背景布局
            rightSwitchLayout.setBackgroundResource(0);
            rightSwitchText.setTextColor(ContextCompat.getColor(this, R.color.c_999999));
            rightSwitchHint.setImageResource(R.mipmap.fast_ic_house_loan_grey_hint);
            // 显示首套贷款
            if (loanBean == null) {
                return;
            }
            // If data has not arrived or the first list is null, the method stops before
            // redrawing. The cards then keep showing whatever the last showLoanInfo call drew,
            // even though the tab has switched.
            List<HouseLoanBean.LoanBean> fitst_loan = loanBean.fitst_loan;
            if (fitst_loan == null) {
                return;
            }
            // 显示首套贷款信息
            showLoanInfo(fitst_loan);
        } else if (i == R.id.iv_house_loan_switch_left_hint) {
            if (loanBean == null) {
                return;
            }
            // Shows the first-loan description in a HintDialog titled 首套贷款. No dialog opens until
            // loanBean has been set by onLoanData.
            HintDialog dialog = new HintDialog(this);
            dialog.setContent("首套贷款", loanBean.fitst_loan_des);
            dialog.show();
        } else if (i == R.id.ll_house_loan_switch_right) {
            // 隐藏左侧背景
            leftSwitchLayout.setBackgroundResource(0);
            // Mirrors the left branch. The left tab loses its background and turns grey, and the
            // right tab gets the selected background, dark text and the black hint icon.
            leftSwitchText.setTextColor(ContextCompat.getColor(this, R.color.c_999999));
            leftSwitchHint.setImageResource(R.mipmap.fast_ic_house_loan_grey_hint);
            // 显示右侧背景
            rightSwitchLayout.setBackgroundResource(R.mipmap.fast_ic_house_loan_switch_item_bg);
            rightSwitchText.setTextColor(ContextCompat.getColor(this, R.color.c_333333));
            rightSwitchHint.setImageResource(R.mipmap.fast_ic_house_loan_black_hint);
            // 显示二套贷款
            if (loanBean == null) {
                return;
            }
            // Uses the same early exits as the left tab, here for second_loan, so a null list
            // leaves the previous cards on screen.
            List<HouseLoanBean.LoanBean> second_loan = loanBean.second_loan;
            if (second_loan == null) {
                return;
            }
            // 显示二套贷款信息
            showLoanInfo(second_loan);
        } else if (i == R.id.iv_house_loan_switch_right_hint) {
            if (loanBean == null) {
                return;
            }
            // Works like the left hint, using the second-loan title and second_loan_des.
            HintDialog dialog = new HintDialog(this);
            dialog.setContent("二套贷款", loanBean.second_loan_des);
            dialog.show();
        }
    }

    @Override
    public HouseLoanPresenter createPresenter() {
        // Factory for the presenter type named in BaseMVPActivity's type arguments. The
        // requestLoan call in initData goes to the presenter field of that type.
        return new HouseLoanPresenter();
    }

    // --------------------- 自定义类方法 -----------------------
    /**
     * 贷款信息
     */
    private void showLoanInfo(List<HouseLoanBean.LoanBean> list) {
        // 数据是否为空
        if (list == null || list.size() <= 0) {
            // An empty or null list hides both cards and leaves their old text in place.
            auctionLayout.setVisibility(View.GONE);
            twoLayout.setVisibility(View.GONE);
        } else {
            // 列表不为空
            auctionLayout.setVisibility(View.GONE);
            // Both cards start hidden, so a card shows only if some entry in the list has its
            // type. For example, a list holding only a type 2 entry shows just the second card.
            twoLayout.setVisibility(View.GONE);
            // Only indexes 0 and 1 are read; at index 2 the method returns, so later entries are
            // never shown. Entries are matched by type, not position, so [type 2, type 1] fills
            // the second card and then the auction card. If both entries have the same type, the
            // second overwrites the first.
            for (int i = 0; i < list.size(); i++) {
                // 只处理前两条数据(1:竞拍，2：普通)
                if (i == 0) {
                    HouseLoanBean.LoanBean loanBean = list.get(i);
                    // Type 1 fills the auction card and the bottom auction texts. Any type other
                    // than 1 or 2 is skipped and touches no view.
                    if (loanBean.type == 1) {
                        auctionLayout.setVisibility(View.VISIBLE);
                        // 设置进度图
                        auctionProgress.setCurrentProgress(loanBean.getScale());
                        // 设置月还款
                        String month_payment_total = loanBean.month_payment_total;
                        // The repayment and term text sizes shrink as the repayment string gets
                        // longer. More than 9 chars uses w26 and w16, 7 to 9 chars uses w30 and
                        // w20, and up to 6 uses w40 and w32. For example, "12345.67" has 8 chars
                        // and gets w30 and w20. A null or empty string keeps the sizes from the
                        // previous call.
                        if (!TextUtils.isEmpty(month_payment_total)) {
                            if (month_payment_total.length() > 9) {
                                // 设置月还款
                                auctionRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w26));
                                // getDimension already returns pixels, so the sizes are applied
                                // with COMPLEX_UNIT_PX to avoid scaling them a second time.
                                auctionYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w16));
                            } else if (month_payment_total.length() > 6) {
                                // 设置月还款
                                auctionRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w30));
                                auctionYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w20));
                            } else {
                                // 设置月还款
                                auctionRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w40));
                                auctionYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w32));
                            }
                        }
                        // The repayment string is shown as received. year, first_payment and
                        // first_loan_total are numbers, turned into text with String.valueOf.
                        auctionRepayment.setText(loanBean.month_payment_total);
                        // 设置期限
                        auctionYear.setText(String.valueOf(loanBean.year));
                        // 设置首付
                        auctionFirst.setText(String.valueOf(loanBean.first_payment));
                        // 设置总贷款
                        auctionRightAll.setText(String.valueOf(loanBean.first_loan_total));
                        // 设置底部信息
                        bottomAuctionFirst.setText("首付 " + loanBean.first_payment + "万");
                        // The bottom bar repeats the figures with a label and a 万 suffix. For
                        // example, first_payment 30 gives "首付 30万".
                        bottomAuctionAll.setText("贷款总额 " + loanBean.first_loan_total + "万");
                    } else if (loanBean.type == 2) {
                        // Type 2 fills the second card with the same sizing rule and fields. Its
                        // total text also comes from first_loan_total.
                        twoLayout.setVisibility(View.VISIBLE);
                        // 设置进度图
                        twoProgress.setCurrentProgress(loanBean.getScale());
                        // 设置月还款
                        String month_payment_total = loanBean.month_payment_total;
                        if (!TextUtils.isEmpty(month_payment_total)) {
                            if (month_payment_total.length() > 9) {
                                // 设置月还款
                                twoRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w26));
                                twoYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w16));
                            } else if (month_payment_total.length() > 6) {
                                // 设置月还款
                                twoRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w30));
                                twoYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w20));
                            } else {
                                // 设置月还款
                                twoRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w40));
                                twoYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w32));
                            }
                        }
                        twoRepayment.setText(loanBean.month_payment_total);
                        // 设置期限
                        twoYear.setText(String.valueOf(loanBean.year));
                        // 设置首付
                        twoFirst.setText(String.valueOf(loanBean.first_payment));
                        // 设置总贷款
                        twoRightAll.setText(String.valueOf(loanBean.first_loan_total));
                        // 设置底部信息
                        bottomTwoFirst.setText("首付 " + loanBean.first_payment + "万");
                        bottomTwoAll.setText("贷款总额 " + loanBean.first_loan_total + "万");
                    }
                } else if (i == 1) {
                    // The entry at index 1 goes through the same type switch as index 0, so the
                    // two cards can be filled in either order.
                    HouseLoanBean.LoanBean loanBean = list.get(i);
                    if (loanBean.type == 1) {
                        auctionLayout.setVisibility(View.VISIBLE);
                        // 设置进度图
                        auctionProgress.setCurrentProgress(loanBean.getScale());
                        // 设置月还款
                        String month_payment_total = loanBean.month_payment_total;
                        if (!TextUtils.isEmpty(month_payment_total)) {
                            if (month_payment_total.length() > 9) {
                                // 设置月还款
                                auctionRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w26));
                                auctionYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w16));
                            } else if (month_payment_total.length() > 6) {
                                // 设置月还款
                                auctionRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w30));
                                auctionYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w20));
                            } else {
                                // 设置月还款
                                auctionRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w40));
                                auctionYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w32));
                            }
                        }
                        auctionRepayment.setText(loanBean.month_payment_total);
                        // 设置期限
                        auctionYear.setText(String.valueOf(loanBean.year));
                        // 设置首付
                        auctionFirst.setText(String.valueOf(loanBean.first_payment));
                        // 设置总贷款
                        auctionRightAll.setText(String.valueOf(loanBean.first_loan_total));
                        // 设置底部信息
                        bottomAuctionFirst.setText("首付 " + loanBean.first_payment + "万");
                        bottomAuctionAll.setText("贷款总额 " + loanBean.first_loan_total + "万");
                    } else if (loanBean.type == 2) {
                        twoLayout.setVisibility(View.VISIBLE);
                        // 设置进度图
                        twoProgress.setCurrentProgress(loanBean.getScale());
                        // 设置月还款
                        String month_payment_total = loanBean.month_payment_total;
                        if (!TextUtils.isEmpty(month_payment_total)) {
                            if (month_payment_total.length() > 9) {
                                // 设置月还款
                                twoRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w26));
                                twoYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w16));
                            } else if (month_payment_total.length() > 6) {
                                // 设置月还款
                                twoRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w30));
                                twoYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w20));
                            } else {
                                // 设置月还款
                                twoRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w40));
                                twoYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.common.R.dimen.w32));
                            }
                        }
                        twoRepayment.setText(loanBean.month_payment_total);
                        // 设置期限
                        twoYear.setText(String.valueOf(loanBean.year));
                        // 设置首付
                        twoFirst.setText(String.valueOf(loanBean.first_payment));
                        // 设置总贷款
                        twoRightAll.setText(String.valueOf(loanBean.first_loan_total));
                        // 设置底部信息
                        bottomTwoFirst.setText("首付 " + loanBean.first_payment + "万");
                        bottomTwoAll.setText("贷款总额 " + loanBean.first_loan_total + "万");
                    }
                } else {
                    // Reached at index 2; it ends both the loop and the method.
                    return;
                }
            }
        }
    }

    /**
     * 底部按钮事件回调
     */
    public HouseLoanBottomView.OnViewListener bottomViewListener = new HouseLoanBottomView.OnViewListener() {
        @Override
        public void onDialClick(HouseLoanBean.AgentBean agent) {
            // A null agent is ignored. Otherwise AppUtils.toDial receives this activity and the
            // agent's four_zero_zero value.
            if (agent == null) {
                return;
            }
            AppUtils.toDial(HouseLoanActivity.this, agent.four_zero_zero);
        }

        @Override
        public void onServiceClick() {
            // 跳转客服页面
            String serviceUrl = "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn";
            // Opens the same customer service page as the header's customer button.
            String title = "客服";
            Intent intent = WebActivity.newInstance(HouseLoanActivity.this, serviceUrl, title);
            startActivity(intent);
        }
    };
}
