/*
 * Title bar that shows either a plain title or two switchable tabs, plus one of three right-side
 * operation styles: a single icon, a text button, or a pair of icons. Taps on the controls are
 * routed through onClick to an OnTitleClickListener. Tab taps are the exception: they first go
 * through updateTitle, so the tab styling changes before the listener is told. mFunType, set by
 * the icon form of setOperation, decides whether the single icon reports a share or a generic
 * operation. mTitleType records the current title mode, so a repeated request for the same mode
 * does nothing.
 */
package cn.lanmevio.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanmevio.common.R;

import androidx.core.content.ContextCompat;

/**
 * @function description:  H5页面 自定义标题
 */

public class WebTitleView extends ConstraintLayout implements View.OnClickListener {

    public Context mContext;

    public AppCompatImageView mIVTitleViewBack;
    public AppCompatImageView mIVWebTitleFinish;
    public LinearLayoutCompat mLLTitleViewTab;
    public AppCompatTextView mTVTitleViewTab01;
    public AppCompatTextView mTVTitleViewTab02;
    public AppCompatTextView mTVTitleViewTitle;
    public AppCompatImageView mIVTitleViewOperation;
    public AppCompatTextView mTVTitleViewOperation;
    public LinearLayoutCompat mLLWebTitleTwoOperationLayout;
    public AppCompatImageView mIVWebTitleAppFunLeft;
    public AppCompatImageView mIVWebTitleAppFunRight;

    /**
     * May be null; each click branch then returns early, though tab taps still restyle the tabs
     * first.
     */
    public OnTitleClickListener mOnTitleClickListener;
    /**
     * Starts at 0, which matches none of the title constants, so the first updateTitle call with
     * any of them is always applied.
     */
    public int mTitleType;
    /**
     * Defaults to the app-function kind, so the single operation icon reports onOperationClick
     * until setOperation passes the share kind.
     */
    public int mFunType = 0x1001; // APP 功能
    /**
     * Operation kinds stored in mFunType; only the share kind changes behaviour in onClick.
     */
    public final static int VALUE_INT_APP_FUN_TYPE = 0x1001;
    public final static int VALUE_INT_SHARE_FUN_TYPE = 0x1002;
    /**
     * Title modes for updateTitle: plain text, left tab selected, right tab selected.
     */
    public final static int VALUE_INT_TITLE_TEXT_TYPE = 0x1003;
    public final static int VALUE_INT_TITLE_TAB_LEFT_TYPE = 0x1004;
    public final static int VALUE_INT_TITLE_TAB_RIGHT_TYPE = 0x1005;

    public WebTitleView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public WebTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Attached to this view, so every lookup below finds a child of this title bar.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.my_view_web_title_layout, this, true);
        mIVTitleViewBack = rootView.findViewById(R.id.iv_title_view_back);
        mIVWebTitleFinish = rootView.findViewById(R.id.iv_web_title_finish);
        mLLTitleViewTab = rootView.findViewById(R.id.ll_title_view_tab);
        mTVTitleViewTab01 = rootView.findViewById(R.id.tv_title_view_tab01);
        mTVTitleViewTab02 = rootView.findViewById(R.id.tv_title_view_tab02);
        mTVTitleViewTitle = rootView.findViewById(R.id.tv_title_view_title);
        mIVTitleViewOperation = rootView.findViewById(R.id.iv_title_view_operation);
        mTVTitleViewOperation = rootView.findViewById(R.id.tv_title_view_operation);
        mLLWebTitleTwoOperationLayout = rootView.findViewById(R.id.ll_web_title_two_operation_layout);
        mIVWebTitleAppFunLeft = rootView.findViewById(R.id.iv_web_title_app_fun_left);
        mIVWebTitleAppFunRight = rootView.findViewById(R.id.iv_web_title_app_fun_right);
        mIVTitleViewBack.setOnClickListener(this);
        mIVWebTitleFinish.setOnClickListener(this);
        mIVTitleViewOperation.setOnClickListener(this);
        mTVTitleViewOperation.setOnClickListener(this);
        mIVWebTitleAppFunLeft.setOnClickListener(this);
        mIVWebTitleAppFunRight.setOnClickListener(this);
        mTVTitleViewTab01.setOnClickListener(this);
        mTVTitleViewTab02.setOnClickListener(this);
    }

    /**
     * Hides all three operation styles at once; any setOperation variant brings one back.
     */
    public void hideOperation() {
        mIVTitleViewOperation.setVisibility(View.GONE);
        mTVTitleViewOperation.setVisibility(View.GONE);
        mLLWebTitleTwoOperationLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        int vID = v.getId();
        if (vID == R.id.iv_title_view_back) {
            if (null == mOnTitleClickListener) {
                return;
            }
            mOnTitleClickListener.onBackClick();
        } else if (vID == R.id.iv_web_title_finish) {
            if (null == mOnTitleClickListener) {
                return;
            }
            mOnTitleClickListener.onFinishClick();
        } else if (vID == R.id.iv_title_view_operation) {
            if (null == mOnTitleClickListener) {
                return;
            }
            // Only the share kind gives onShareClick; the app-function kind and any other value
            // fall through to onOperationClick, the same callback the text button uses.
            if (mFunType == VALUE_INT_SHARE_FUN_TYPE) {
                mOnTitleClickListener.onShareClick(); // 分享
            } else {
                mOnTitleClickListener.onOperationClick();
            }
        } else if (vID == R.id.tv_title_view_operation) {
            if (null == mOnTitleClickListener) {
                return;
            }
            mOnTitleClickListener.onOperationClick();
        } else if (vID == R.id.iv_web_title_app_fun_left) {
            if (null == mOnTitleClickListener) {
                return;
            }
            mOnTitleClickListener.onOperationLeftClick();
        } else if (vID == R.id.iv_web_title_app_fun_right) {
            if (null == mOnTitleClickListener) {
                return;
            }
            mOnTitleClickListener.onOperationRightClick();
        } else if (vID == R.id.tv_title_view_tab01) {
            // Tab taps pass isClick true so the listener is told. Tapping the tab that is already
            // selected stops at the equality check in updateTitle and reports nothing.
            updateTitle(VALUE_INT_TITLE_TAB_LEFT_TYPE, true);
        } else if (vID == R.id.tv_title_view_tab02) {
            updateTitle(VALUE_INT_TITLE_TAB_RIGHT_TYPE, true);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.mOnTitleClickListener = onTitleClickListener;
    }

    /**
     * Each operation setter shows its own style and hides the other two, so only one style is
     * visible at a time.
     */
    public void setOperation(int operationResId, int funType) {
        // Stored before the icon is shown, so the next tap on it is routed by this kind; the text
        // and two-icon setters leave mFunType unchanged.
        this.mFunType = funType;
        mIVTitleViewOperation.setVisibility(View.VISIBLE);
        mTVTitleViewOperation.setVisibility(View.GONE);
        mLLWebTitleTwoOperationLayout.setVisibility(View.GONE);
        mIVTitleViewOperation.setImageResource(operationResId);
    }

    public void setOperation(String title) {
        mIVTitleViewOperation.setVisibility(View.GONE);
        mLLWebTitleTwoOperationLayout.setVisibility(View.GONE);
        mTVTitleViewOperation.setVisibility(View.VISIBLE);
        mTVTitleViewOperation.setText(title);
    }

    /**
     * These two icons report onOperationLeftClick and onOperationRightClick regardless of
     * mFunType.
     */
    public void setOperationTow(int leftResId, int rightResId) {
        mIVTitleViewOperation.setVisibility(View.GONE);
        mTVTitleViewOperation.setVisibility(View.GONE);
        mLLWebTitleTwoOperationLayout.setVisibility(View.VISIBLE);
        mIVWebTitleAppFunLeft.setImageResource(leftResId);
        mIVWebTitleAppFunRight.setImageResource(rightResId);
    }

    public void setTitle(String title) {
        if (null == mTVTitleViewTitle) {
            return;
        }
        mTVTitleViewTitle.setText(title);
    }

    /**
     * 切换标题
     */
    public void updateTitle(final int viewTitleTyep, final boolean isClick) {
        // Asking for the same mode twice does nothing, which keeps a tap on the selected tab from
        // sending onTabSwitchClick again.
        if (mTitleType == viewTitleTyep) {
            return;
        }
        // 赋值标题类型
        this.mTitleType = viewTitleTyep;
        // Text mode hides the tab row but leaves the tab text styles as they were. A value other
        // than the three title constants is still stored but changes no views.
        if (mTitleType == VALUE_INT_TITLE_TEXT_TYPE) {
            mTVTitleViewTitle.setVisibility(View.VISIBLE);
            mLLTitleViewTab.setVisibility(GONE);
        } else if (mTitleType == VALUE_INT_TITLE_TAB_LEFT_TYPE) {
            mTVTitleViewTitle.setVisibility(View.GONE);
            mLLTitleViewTab.setVisibility(VISIBLE);
            // 选中
            mTVTitleViewTab01.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mTVTitleViewTab01.setTextColor(ContextCompat.getColor(mContext,R.color.common_c333333));
            mTVTitleViewTab01.setTypeface(null, Typeface.BOLD);
            // 未选中
            mTVTitleViewTab02.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTVTitleViewTab02.setTextColor(ContextCompat.getColor(mContext,R.color.common_999999));
            mTVTitleViewTab02.setTypeface(null, Typeface.NORMAL);
            // 点击时切换
            if (isClick) {
                if (null == mOnTitleClickListener) {
                    return;
                }
                mOnTitleClickListener.onTabSwitchClick(mTitleType);
            }
        } else if (mTitleType == VALUE_INT_TITLE_TAB_RIGHT_TYPE) {
            mTVTitleViewTitle.setVisibility(View.GONE);
            mLLTitleViewTab.setVisibility(VISIBLE);
            // 选中
            mTVTitleViewTab02.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mTVTitleViewTab02.setTextColor(ContextCompat.getColor(mContext,R.color.common_c333333));
            mTVTitleViewTab02.setTypeface(null, Typeface.BOLD);
            // 未选中
            mTVTitleViewTab01.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTVTitleViewTab01.setTextColor(ContextCompat.getColor(mContext,R.color.common_999999));
            mTVTitleViewTab01.setTypeface(null, Typeface.NORMAL);
            // 点击时切换
            if (isClick) {
                if (null == mOnTitleClickListener) {
                    return;
                }
                mOnTitleClickListener.onTabSwitchClick(mTitleType);
            }
        }
    }

    /**
     * onTabSwitchClick receives the left or right tab constant; text mode never triggers it.
     */
    public interface OnTitleClickListener {
        void onBackClick();

        void onFinishClick();

        void onShareClick();

        void onOperationClick();

        void onOperationLeftClick();

        void onOperationRightClick();

        void onTabSwitchClick(int tabType);
    }


}
