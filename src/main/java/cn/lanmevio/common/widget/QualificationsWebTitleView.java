/*
 * Title bar with a back icon, a close icon and a title text, forwarding icon taps to an
 * OnTitleClickListener. updateTitleButton stores a type and picks one of four icon arrangements,
 * and onClick reads that stored type so that in type 4 the close icon reports onGoFinishClick
 * instead of onFinishClick. Taps made while no listener is set are ignored.
 */
package cn.lanmevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanmevio.common.R;

/**
 * @function description:  资质包 H5 页面 自定义标题
 */

public class QualificationsWebTitleView extends ConstraintLayout implements View.OnClickListener {

    public Context mContext;

    public AppCompatImageView mIVQualificationsWebTitleViewBack;
    public AppCompatImageView mIVQualificationsWebTitleFinish;
    public AppCompatTextView mTVQualificationsWebTitleViewTitle;

    /**
     * May stay null; each click branch checks it and then does nothing.
     */
    public OnTitleClickListener mOnTitleClickListener;

    /**
     * Last type passed to updateTitleButton; it starts at 0, which matches no branch, so the close
     * icon reports onFinishClick until type 4 is set.
     */
    public int mType;

    public QualificationsWebTitleView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public QualificationsWebTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // ConstraintLayout and rootView is this view.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_qualifications_web_title_layout, this, true);
        mIVQualificationsWebTitleViewBack = rootView.findViewById(R.id.iv_qualifications_web_title_view_back);
        mIVQualificationsWebTitleFinish = rootView.findViewById(R.id.iv_qualifications_web_title_finish);
        mTVQualificationsWebTitleViewTitle = rootView.findViewById(R.id.tv_qualifications_web_title_view_title);
        // Only the two icons get click handlers; the title text is not clickable.
        mIVQualificationsWebTitleViewBack.setOnClickListener(this);
        mIVQualificationsWebTitleFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        if (vID == R.id.iv_qualifications_web_title_view_back) {
            if (null == mOnTitleClickListener) {
                return;
            }
            mOnTitleClickListener.onBackClick();
        } else if (vID == R.id.iv_qualifications_web_title_finish) {
            if (null == mOnTitleClickListener) {
                return;
            }
            // Type 4 shows the same single back-arrow icon as type 1, so only this stored type
            // tells them apart: 4 goes to onGoFinishClick, any other value to onFinishClick.
            if (mType == 4) {
                mOnTitleClickListener.onGoFinishClick();
            } else {
                mOnTitleClickListener.onFinishClick();
            }
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.mOnTitleClickListener = onTitleClickListener;
    }

    public void setTitle(String title) {
        if (null == mTVQualificationsWebTitleViewTitle) {
            return;
        }
        mTVQualificationsWebTitleViewTitle.setText(title);
    }

    public void updateTitleButton(final int type) {
        // Stored at once, before the posted icon change, so a tap that arrives before the Runnable
        // runs already takes the new route in onClick.
        this.mType = type;
        // Posted through the title view, so the icon changes run on the UI thread, and if the view
        // is not yet attached they wait until it is.
        mTVQualificationsWebTitleViewTitle.post(new Runnable() {
            @Override
            public void run() {
                // Example: type 1 hides the back icon and shows the close icon with the back-arrow
                // image, while type 3 shows both icons; any value outside 1 to 4 leaves the icons
                // unchanged.
                if (type == 1) {
                    mIVQualificationsWebTitleViewBack.setVisibility(View.GONE);
                    mIVQualificationsWebTitleFinish.setVisibility(View.VISIBLE);
                    mIVQualificationsWebTitleFinish.setImageResource(R.mipmap.ic_back);
                } else if (type == 2) {
                    mIVQualificationsWebTitleViewBack.setVisibility(View.GONE);
                    mIVQualificationsWebTitleFinish.setVisibility(View.VISIBLE);
                    mIVQualificationsWebTitleFinish.setImageResource(R.mipmap.ic_app_back_x);
                } else if (type == 3) {
                    mIVQualificationsWebTitleViewBack.setVisibility(View.VISIBLE);
                    mIVQualificationsWebTitleFinish.setVisibility(View.VISIBLE);
                    mIVQualificationsWebTitleViewBack.setImageResource(R.mipmap.ic_back);
                    mIVQualificationsWebTitleFinish.setImageResource(R.mipmap.ic_app_back_x);
                } else if (type == 4) {
                    mIVQualificationsWebTitleViewBack.setVisibility(View.GONE);
                    mIVQualificationsWebTitleFinish.setVisibility(View.VISIBLE);
                    mIVQualificationsWebTitleFinish.setImageResource(R.mipmap.ic_back);
                }
            }
        });
    }

    /**
     * Implemented by the hosting screen; which finish callback fires depends on the type last
     * passed to updateTitleButton.
     */
    public interface OnTitleClickListener {
        void onBackClick();

        void onFinishClick();

        void onGoFinishClick();
    }
}
